package com.alterel.functionactivity;

/**
 * Tag of a detail row's white-list button: the entry it belongs to and whether the entry was put
 * on the white list on this screen.
 */
class ChildViewTag {
	Object item;
	boolean whiteListed;
}
