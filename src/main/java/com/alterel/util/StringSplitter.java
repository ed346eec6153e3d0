/*
 * Splits src on each literal occurrence of the string regex and passes the tokens, in order, to
 * the callback. Nothing is called when src, regex or the callback is empty or null.
 */
package com.alterel.util;

import android.text.TextUtils;

public class StringSplitter {

	public static void split(final String src, final String regex,
			final TokenCallback callback) {
		if (TextUtils.isEmpty(src) || TextUtils.isEmpty(regex)
				|| null == callback)
			return;
		String temp = src;
		int startIndex = 0;
		final int regexLen = regex.length();

		do {
			int index = temp.indexOf(regex, startIndex);
			if (index == -1) {
				if (startIndex < src.length())
					callback.onToken(src.substring(startIndex));
				return;
			}
			String token = src.substring(startIndex, index);
			// Moves past the separator, so startIndex becomes index plus the separator length. For
			// example, "a,,b" split on "," gives "a", "", "b", and a trailing separator yields no
			// empty last token.
			startIndex += index - startIndex + regexLen;
			callback.onToken(token);
		} while (true);
	}
}
