package com.alterel.cleancloud;

/**
 * Cloud junk paths may name an app's folder by its label: the mark "${label}" stands for it until
 * the label of the installed app is known.
 */
public class CloudPathUtil {

	static final String LABEL_MARK = "${label}";

	public static boolean needsLabel(String cloudPath) {
		return cloudPath != null && cloudPath.contains(LABEL_MARK);
	}

	public static String applyLabel(String cloudPath, String label) {
		return cloudPath.replace(LABEL_MARK, label);
	}
}
