package com.alterel.ui.widget;

import android.content.DialogInterface;

/**
 * Drops the closed share list, so the next showShareListDialog builds it again.
 */
class ShareListDismissListener implements DialogInterface.OnDismissListener {
    final PublicShareDialog dialog;

    ShareListDismissListener(PublicShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.shareListDialog = null;
    }
}
