package com.sharing.config;

/**
 * Sharing settings of this edition: text shares to the chat timeline are offered in the China
 * edition only.
 */
public class NameSettings {

	public static boolean isSupported() {
		return com.base.config.NameSettings.isCnVersion();
	}
}
