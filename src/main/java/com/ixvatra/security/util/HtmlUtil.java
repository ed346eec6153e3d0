package com.ixvatra.security.util;

import android.text.Html;
import android.text.Spanned;

/**
 * Builds the small HTML texts of buttons and labels: coloured parts, line breaks as tags, and the
 * Spanned text a view shows.
 */
public class HtmlUtil {

	/**
	 * Colours for colored parts of a text.
	 */
	public enum Color {
		White("#ffffff");

		private final String value;

		Color(String value) {
			this.value = value;
		}
	}

	public static String colorText(String text, Color color) {
		return "<font color='" + color.value + "'>" + text + "</font>";
	}

	public static String colored(String text, Color color) {
		return colorText(text, color);
	}

	/**
	 * The text as HTML: line breaks become br tags; tags already in it stay.
	 */
	public static String toHtml(CharSequence text) {
		return text == null ? "" : text.toString().replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	public static String toHtmlString(CharSequence text) {
		return toHtml(text);
	}

	public static String toHtmlText(CharSequence text) {
		return toHtml(text);
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(CharSequence html) {
		return Html.fromHtml(html == null ? "" : html.toString());
	}

	public static Spanned fromHtmlText(CharSequence html) {
		return fromHtml(html);
	}
}
