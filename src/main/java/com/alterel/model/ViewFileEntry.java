package com.alterel.model;

/**
 * A file or folder to show in a file browser: its name, size, title, path and the screen that
 * asks.
 */
public class ViewFileEntry {
	public final String name;
	public final long size;
	public final String title;
	public final String path;
	public final String from;

	public ViewFileEntry(String name, long size, String title, String path, String from) {
		this.name = name;
		this.size = size;
		this.title = title;
		this.path = path;
		this.from = from;
	}
}
