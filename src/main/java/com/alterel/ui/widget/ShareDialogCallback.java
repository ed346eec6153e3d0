package com.alterel.ui.widget;

/**
 * Told by PublicShareDialog when the user picked a share target.
 */
public interface ShareDialogCallback {
    void onShareClicked(int shareType);
}
