/*
 * Builds and shows two share pickers in a custom alert dialog: a general share-target grid and a
 * chat-target grid. Each is inflated from result_share_layout and held in its own field, so a
 * second call while that field is non-null shows nothing new. Item taps and dismissal go to
 * separate listener objects that receive this instance. The two static helpers produce share text
 * for callers. setShareInfo and setSummaryHidden only record state, and setSummaryHidden must come
 * before showShareDialog because the summary is hidden only while the dialog is built.
 */
package com.alterel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sharing.config.NameSettings;
import com.alterel.boost.R;
import com.alterel.process.abnormaldetection.AbnormalNotifyActivity;
import com.alterel.util.ShareHelper;
import com.alterel.util.ShareItem;
import com.alterel.util.UsageReporter;
import com.alterel.util.ViewUtils;
import com.drarivik.cleaner.adapter.AboutShareAdapter;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.util.MyAlertDialog;

import java.util.List;

public class PublicShareDialog {
    /**
     * Non-null while a share dialog built here is held; showShareDialog does nothing until it is
     * null again.
     */
    MyAlertDialog shareDialog;
    /**
     * Plays the same blocking role for showShareListDialog that shareDialog plays for
     * showShareDialog.
     */
    MyAlertDialog shareListDialog;
    ShareDialogCallback shareCallback;
    boolean pendingShare;

	private String shareTitle = ""; 
    private String shareSummary = ""; 
    private String shareLink = ""; 
    private String shareImagePath = ""; 
    /**
     * Set by every setShareInfo call, even when all four arguments are empty.
     */
    private boolean configured = false;
	private boolean summaryHidden = false; 
    
    public void setSummaryHidden(boolean source) {
        this.summaryHidden = source;
    }
    
    /**
     * Returns without building for a null context, a finishing activity, an existing dialog, or no
     * visible share target. The dialog is created and shown here.
     */
    public void showShareDialog(Context context, int shareType,
            int requestWidth, CharSequence title, CharSequence summary,
            String shareContent) {
        // A null context skips everything, and a finishing activity is rejected so no dialog is
        // attached to a window that is going away.
        if (context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Both conditions are needed: a held dialog blocks a duplicate, and with zero visible
            // targets no dialog is built at all.
            if (shareDialog == null && ShareHelper.getVisibleTargetCount() > 0) {
                ShareHelper.resetTargets();
                LayoutInflater inflater = LayoutInflater.from(context);
                ViewGroup layout = (ViewGroup) inflater.inflate(
                        R.layout.result_share_layout, null);

                if (!TextUtils.isEmpty(title)) {
                    ((TextView) layout.findViewById(R.id.title)).setText(title);
                }

                ((TextView) layout.findViewById(R.id.summary)).setText(summary);
                // 8 is View.GONE, so the summary takes no space rather than just becoming
                // invisible.
                if (this.summaryHidden) {
                    ((TextView) layout.findViewById(R.id.summary)).setVisibility(8);
                }

                GridView gridView = (GridView) layout.findViewById(R.id.gridview);
                List<ShareItem> items = ShareHelper.getShareTargets(true);
                AboutShareAdapter adapter = new AboutShareAdapter(context, items,false);
                gridView.setAdapter(adapter);
                int span = 3;
                // Rows needed for three columns, capped at two. For example, 7 items give (6/3)+1
                // = 3, trimmed to 2, so the grid is 180dp tall. An empty list gives (-1/3)+1 = 1
                // because integer division truncates toward zero.
                int rows = (int) ((items.size() - 1) / span) + 1;
                if (rows > 2)
                    rows = 2;
                ViewUtils.setGridLayout(gridView, -3,
                        ViewUtils.dp(90f) * rows);
                gridView.setOnItemClickListener(new ShareItemClickListener(this,
                        adapter, context, shareType,shareContent));

                AlertDialogBuilder adb = new AlertDialogBuilder(context)
                        .setView(layout);
                adb.setCancelable(true);
                shareDialog = adb.create(true);
                shareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
                shareDialog.show();
            }

        }
    }

    /**
     * Only an AbnormalNotifyActivity context gets text; every other context, including null, gets
     * null.
     */
    public static String getNotifyShareText(Context c, int type) {
        if (c instanceof AbnormalNotifyActivity) {
            return UsageReporter.getShareText(1003);
        }
        return null;
    }

    /**
     * Types 1, 2, 3 and 6 pick a format string from resources. Type 7 and any other type keep the
     * summary as given, with null or empty becoming "".
     * With a pattern and a non-null summary the result is String.format(pattern, summary). With a
     * null summary the pattern is returned unformatted.
     */
    public static String buildShareContent(Context c, int type, int arg, String summary) {
        NameSettings.init();
        String content = null;
        switch (type) {
        case 1:
            content = c.getResources().getString(R.string.result_page_junk_share_dialog_summary);
            break;
        case 2:
            content = c.getResources().getString(R.string.result_page_boost_share_content);
            break;
        case 3:
            content = c.getResources().getString(R.string.result_page_memory_share_content_internal);
            break;
        case 6:
            content = c.getResources().getString(R.string.result_page_cpu_normal_share_content);
            break;
        case 7:
            content = null;
            break;
        }
        // Example: type 2 with summary "45%" returns the boost pattern formatted with "45%", while
        // type 5, which has no case, leaves content null and returns the summary unchanged.
        if (content == null) {
            if (TextUtils.isEmpty(summary)) {
                summary = "";
            }
        } else if (summary != null) {
            summary = String.format(content, summary);
        } else {
            summary = content;
        }
        return summary;
    }
    
    public void setShareInfo(String title, String summary, String link,String imagePath){
        // Each field is overwritten only by a non-empty value, so passing null or "" keeps the
        // earlier value rather than clearing it.
        if(!TextUtils.isEmpty(title)){
            shareTitle = title;
        }
        if(!TextUtils.isEmpty(summary)){
            shareSummary = summary;
        }
        if(!TextUtils.isEmpty(link)){
            shareLink = link;
        }
        if(!TextUtils.isEmpty(imagePath)){
            shareImagePath = imagePath;
        }
        configured = true;
    }
    
    public void showShareListDialog(Context c, String resultShare, String key, String shareText, Bitmap shareImage) {

        if (c != null) {
            if (c instanceof Activity && ((Activity) c).isFinishing()) {
                return;
            }
            if (shareListDialog == null) {
                List<ShareItem> chatShares = ShareHelper.getChatTargets();
                // Unlike showShareDialog, the target check comes after the held-dialog check and
                // also covers a null list.
                if (chatShares == null  || chatShares.isEmpty()) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(c);
                
                ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.result_share_layout, null);
                ((TextView)layout.findViewById(R.id.summary)).setText(shareText);
                GridView gridView = (GridView)layout.findViewById(R.id.gridview);
                gridView.setAdapter(new AboutShareAdapter(c, chatShares,true));
                int span = 3;
                // This uses the same row rule as showShareDialog. The early return above
                // guarantees at least one entry, so rows is 1 or 2.
                int rows = (int) ((chatShares.size() - 1) / span)+1;
	            if (rows > 2) rows = 2;
                ViewUtils.setGridLayout(gridView, -3, ViewUtils.dp(90F) * rows);
                // The listener is given everything needed to share, including the bitmap, and this
                // class does not store any of it.
                gridView.setOnItemClickListener(new ShareListItemClickListener(this,c, resultShare, key, shareText, shareImage));
                AlertDialogBuilder adb = new AlertDialogBuilder(c).setView(layout);
                adb.setCancelable(true);
                shareListDialog = adb.create(true);
                shareListDialog.setOnDismissListener(new ShareListDismissListener(this));
                shareListDialog.show();
            }

        }
    }
}
