package com.base.process;

/**
 * Names that tie a component to the edition it runs in.
 */
public class ProcessInfo {

	/**
	 * Suffix of the authorities of this edition's providers (the "_boost" classes), so that two
	 * editions on one phone never claim the same authority.
	 */
	public static String getProcessSuffix() {
		return com.build.edition.NameSettings.getProviderSuffix();
	}
}
