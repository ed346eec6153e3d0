package com.alterel.channel;

/**
 * The distribution channel this build is published through.
 */
public class AppChannel {

	private static final String NAME = "official";

	public static String getName() {
		return NAME;
	}
}
