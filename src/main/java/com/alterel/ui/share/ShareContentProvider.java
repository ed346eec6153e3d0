package com.alterel.ui.share;

/**
 * The texts and links a share posts.
 */
public interface ShareContentProvider {
	String getImageUrl();

	String getTitle();

	String getLinkUrl();

	String getContent();
}
