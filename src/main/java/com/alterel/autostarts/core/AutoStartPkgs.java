package com.alterel.autostarts.core;

/**
 * Well-known apps that start themselves in the background. Callers pick entries by position.
 */
public class AutoStartPkgs {
	public static final String[] PKG_NAMES = {
		"com.facebook.katana",
		"com.facebook.orca",
		"com.whatsapp",
		"com.instagram.android",
		"com.twitter.android",
		"com.skype.raider",
		"com.viber.voip",
		"jp.naver.line.android",
		"com.snapchat.android",
		"com.google.android.gms",
		"com.android.vending",
		"com.tencent.mm",
	};
}
