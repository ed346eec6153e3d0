package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.alterel.util.ShareHelper;
import com.alterel.util.ShareItem;
import com.drarivik.cleaner.adapter.AboutShareAdapter;

/**
 * A tap on a chat target of the share list: the page's title, text and link go to that target
 * and the list closes.
 */
class ShareListItemClickListener implements AdapterView.OnItemClickListener {
    final PublicShareDialog dialog;
    final Context context;
    final String title;
    final String url;
    final String text;
    final Bitmap image;

    ShareListItemClickListener(PublicShareDialog dialog, Context context, String title, String url,
            String text, Bitmap image) {
        this.dialog = dialog;
        this.context = context;
        this.title = title;
        this.url = url;
        this.text = text;
        this.image = image;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem item = ((AboutShareAdapter) parent.getAdapter()).getItemAt(position);
        if (item == null) {
            return;
        }
        String content = url == null ? text : (text == null ? url : text + " " + url);
        ShareHelper.shareToTarget(context, item.shareType, title, content, null);
        if (dialog.shareListDialog != null) {
            dialog.shareListDialog.dismiss();
        }
    }
}
