package com.alterel.util;

/**
 * What ShareHelper shares: an image or plain text; it picks the apps that accept that type.
 */
public enum ShareHelper$TYPE {
	IMAGE,
	TEXT
}
