package com.sharing.config;

/**
 * Sharing settings of this edition: text shares to the chat timeline are offered in the China
 * edition only. init reads the edition once; isSupported reads it on first use otherwise.
 */
public class NameSettings {
	private static Boolean supported;

	public static void init() {
		supported = com.base.config.NameSettings.isCnVersion();
	}

	public static boolean isSupported() {
		if (supported == null) {
			init();
		}
		return supported;
	}
}
