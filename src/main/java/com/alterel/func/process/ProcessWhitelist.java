/*
 * Decides which packages are protected. When requested and found, that is a single top package;
 * otherwise it is a set supplied by TopAppProvider.
 */
package com.alterel.func.process;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.common.TopAppProvider;

import java.util.HashSet;
import java.util.Set;

public class ProcessWhitelist {

	private Set<String> whitelistedPackages = new HashSet<String>();
	private String whitelistedPackage = null;

	public ProcessWhitelist(Context context, boolean checkTopApp) {
		if (checkTopApp) {
			whitelistedPackage = TopAppProvider.getTopPackage(context);
		}
		// The set is loaded only when no single top package is known, and in that case
		// isWhitelisted matches against the set instead of testing exact equality.
		if (TextUtils.isEmpty(whitelistedPackage)) {
			whitelistedPackages = TopAppProvider.getPackages(context);
			// This one package stays in the set only if the provider reports it as its current
			// package name.
			if (whitelistedPackages.contains("com.lbe.security")) {
				if (!"com.lbe.security"
						.equals(TopAppProvider.getInstance().getPackageName(false))) {
					whitelistedPackages.remove("com.lbe.security");
				}
			}
		}
	}

	public boolean isWhitelisted(String packageName) {
		if (!TextUtils.isEmpty(whitelistedPackage)) {
			return whitelistedPackage.equals(packageName);
		}
		return whitelistedPackages.contains(packageName);
	}
}
