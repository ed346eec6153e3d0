package com.alterel.process.abnormaldetection;

/**
 * Wraps text in HTML colour markup, for strings shown through Html.fromHtml.
 */
public class TextHighlighter {
	static final String HIGHLIGHT_COLOR = "#FF8A00";

	public static String highlight(String text) {
		return colorize(HIGHLIGHT_COLOR, text);
	}

	public static String colorize(String color, String text) {
		return "<font color=\"" + color + "\">" + text + "</font>";
	}
}
