package com.alterel.base;

import java.util.Locale;

/**
 * The query part of the app's help links: the page's subject and, if asked, the user's language.
 */
public class UrlParams {
	public static String build(String subject, boolean withLanguage) {
		StringBuilder sb = new StringBuilder("?sub=").append(subject);
		if (withLanguage) {
			sb.append("&lang=").append(Locale.getDefault().getLanguage());
		}
		return sb.toString();
	}
}
