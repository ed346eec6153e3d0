package com.alterel.ui.widget;

import android.content.DialogInterface;

/**
 * Drops the closed share dialog, so the next showShareDialog builds it again.
 */
class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final PublicShareDialog dialog;

    ShareDialogDismissListener(PublicShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.shareDialog = null;
        dialog.pendingShare = false;
    }
}
