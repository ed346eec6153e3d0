package com.alterel.service;

import client.core.model.RequestSource;

/**
 * The in-process side of the app's requests: the source its engines sign their events with, and
 * the request types they use.
 */
public class LocalService {
	/** Type of the items the app standby screen sends when it has put apps to standby. */
	public static final int TYPE_FORCE_BOOST = 6;

	public static RequestSource requestSource = new RequestSource("local");
}
