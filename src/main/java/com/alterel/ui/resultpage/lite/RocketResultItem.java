/*
 * Builds the boost recommendation card, whose posId 1305 makes JunkItemClickHandler launch boost
 * through ResultLauncher.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;

import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 火箭推荐项.
 *
 */
public class RocketResultItem extends BaseResultItem {

    /**
     * Sole factory; it sets only posId, so started keeps its default.
     */
    public static RocketResultItem updateDividers(){
        RocketResultItem item = new RocketResultItem();
        item.posId = 1305;
        return item;
    }

    @Override
    public void onInflate(LayoutInflater inflater) {
        // Fills both layouts. boostIcon gets a type 1 ResultIcon with empty text, and normalIcon
        // uses the same drawable, so either layout shows that image.
        holder.animator.setDisplayedChild(1);
        showBoostLayout();
        styleActionButton();
        ResultIcon ri= new ResultIcon(MoSecurityApplication.getInstance(),
                1, R.drawable.cm_home_icon_rocket, "");
        holder.boostIcon.removeAllViews();
        holder.boostIcon.addView(ri, -1, -1);
        holder.normalIcon.setBackgroundResource(R.drawable.cm_home_icon_rocket);
        holder.normalTitle.setText(R.string.result_show_to_speed_title);
        holder.normalContent.setText(R.string.result_show_to_speed_summery);
        holder.normalButton.setText(R.string.result_show_to_speed_bt);

    }
}
