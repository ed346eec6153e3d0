package com.alterel.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alterel.util.ShareHelper;
import com.alterel.util.ShareItem;
import com.drarivik.cleaner.adapter.AboutShareAdapter;

/**
 * A tap on a share target: the content goes to that target, the dialog closes and its owner is
 * told.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final PublicShareDialog dialog;
    final AboutShareAdapter adapter;
    final Context context;
    final int shareType;
    final String content;

    ShareItemClickListener(PublicShareDialog dialog, AboutShareAdapter adapter, Context context,
            int shareType, String content) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.context = context;
        this.shareType = shareType;
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem item = adapter.getItemAt(position);
        if (item == null) {
            return;
        }
        dialog.pendingShare = true;
        ShareHelper.shareToTarget(context, item.shareType, null, content, null);
        if (dialog.shareDialog != null) {
            dialog.shareDialog.dismiss();
        }
        if (dialog.shareCallback != null) {
            dialog.shareCallback.onShareClicked(shareType);
        }
    }
}
