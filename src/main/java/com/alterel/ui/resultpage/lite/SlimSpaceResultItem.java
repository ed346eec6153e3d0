/*
 * Builds the storage-space card, loading space data in its constructor and choosing texts from one
 * entry's free percent. SpaceInfoLoader.load fills spaceInfos and returns a key that is looked up
 * in it. onInflate hides every icon except the percent circle, sets its progress from freePercent
 * and hides the content line when its text is empty. The two factories differ only in posId: 2000
 * goes to BoostItemClickHandler and 3000 to ProcessItemClickHandler, and both open "space".
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.space.info.SpaceInfo;
import com.alterel.ui.space.info.SpaceInfoLoader;
import com.ixvatra.security.MoSecurityApplication;

import java.util.LinkedHashMap;

public class SlimSpaceResultItem extends BaseResultItem {

    private String titleText;
    private String contentText;
    private String buttonText;
    private int spaceKey;
    private LinkedHashMap<Integer, SpaceInfo> spaceInfos = new LinkedHashMap<Integer, SpaceInfo>();
    /**
     * Stays 0 when the loader's key is missing, which picks the same texts as a truly full store.
     */
    private int freePercent;

    public SlimSpaceResultItem() {
        final Context context = MoSecurityApplication.getInstance();
        spaceInfos.clear();
        spaceKey = SpaceInfoLoader.load(spaceInfos, false);
        if (spaceInfos.containsKey(spaceKey)) {
            freePercent = spaceInfos.get(spaceKey).getPercent();
        }

        // Three bands: 0 uses the space_full title and 1 to 15 the plain slim title. Above 15 the
        // title is formatted with 100 minus freePercent, so 40 free gives 60.
        if (freePercent == 0) {
            titleText = context.getString(R.string.result_page_slim_space_full);
            contentText = context.getString(R.string.result_page_slim_content);
        } else if (freePercent <= 15) {
            titleText = context.getString(R.string.result_page_slim_title);
            contentText = context.getString(R.string.result_page_slim_content);
        } else {
            titleText = context.getString(R.string.result_page_slim_space_left,
                    100 - freePercent);
            contentText = context.getString(R.string.result_page_slim_content_r1);
        }

        buttonText = context.getString(R.string.result_page_slim_button);
    }

    @Override
    public void onInflate(LayoutInflater inflater) {
        holder.animator.setDisplayedChild(1);
        holder.normalIcon.setVisibility(View.GONE);
        holder.fourIcons.setVisibility(View.GONE);
        holder.smallIcon.setVisibility(View.GONE);
        holder.boostIcon.setVisibility(View.GONE);
        holder.normalIconPercent.setVisibility(View.VISIBLE);
        // The progress shows the used share, the same 100 minus freePercent used in the title.
        holder.normalIconPercent.setProgress(100 - freePercent);

        holder.normalTitle.setText(titleText);
        // Empty content text hides the line instead of leaving a blank row. Non-empty text sets it
        // visible again, so a line hidden earlier reappears.
        if (TextUtils.isEmpty(contentText)) {
            holder.normalContent.setVisibility(View.GONE);
        } else {
            holder.normalContent.setVisibility(View.VISIBLE);
            holder.normalContent.setText(contentText);
        }

        holder.normalButton.setText(buttonText);
        holder.normalButton.setVisibility(View.VISIBLE);
        styleActionButton();

    }

    /**
     * Differs from createAppMgrItem only in posId.
     */
    public static ResultItemBase updateDividers() {
        SlimSpaceResultItem item = new SlimSpaceResultItem();
        item.posId = 2000;
        return item;
    }

    public static ResultItemBase createAppMgrItem() {
        SlimSpaceResultItem item = new SlimSpaceResultItem();
        item.posId = 3000;
        return item;
    }

}
