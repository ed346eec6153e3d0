/*
 * Builds group header rows for the ranking list in code. Both entry points return null for a null
 * context and share createGroupLayout, which differs between them only in background: white for
 * normal groups, a fixed parsed color for the gray variant. Each header is a vertical LinearLayout
 * whose first child is a thin divider and whose second is the title TextView.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

/** View构造工具
 */
public final class AbnormalRankingViews {

    public static LinearLayout createGroupView(Context context) {
        if (null == context) {
            return null;
        }
        return createGroupLayout(context, true);
    }

    static LinearLayout createGrayGroupView(Context context) {
        if (null == context) {
            return null;
        }
        return createGroupLayout(context, false);
    }

    private static LinearLayout createGroupLayout(Context context, boolean isNormal) {
        if (null == context) {
            return null;
        }

        LinearLayout groupLayout = new LinearLayout(context);
        // AbsListView params fit the row as a list child; the height is dp2px(40.0f), and padding
        // is dp2px(16.0f) on the left and right and none on the top and bottom.
        groupLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(40.0f)));
        int paddingLeft = ViewUtils.dp2px(16.0f);
        int paddingTop = 0;
        int paddingRight = paddingLeft;
        int paddingBottom = 0;
        groupLayout.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        if (isNormal) {
            groupLayout.setBackgroundColor(Color.WHITE);
        } else {
            groupLayout.setBackgroundColor(Color.parseColor("#ffededed"));
        }
        groupLayout.setOrientation(LinearLayout.VERTICAL);

        // The divider is added first so it runs along the top edge of each header, dp2px(0.5f)
        // thick.
        View sepalineView = new View(context);
        sepalineView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(0.5f)));
        sepalineView.setBackgroundColor(Color.parseColor("#28263238"));
        groupLayout.addView(sepalineView);

        TextView tvGroup = new TextView(context);
        // Callers find the title through this id, so no other child of the row may reuse it.
        tvGroup.setId(R.id.abnormal_ranking_list_group_tv);
        // MATCH_PARENT height in a vertical LinearLayout gives the text the height left below the
        // divider, and CENTER_VERTICAL centers it there.
        tvGroup.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tvGroup.setGravity(Gravity.CENTER_VERTICAL);
        tvGroup.setCompoundDrawablePadding(ViewUtils.dp2px(5.0f));
        tvGroup.setSingleLine(true);
        tvGroup.setTextColor(Color.parseColor("#96999B"));
        // The float overload of setTextSize takes scaled pixels, so the title follows the user's
        // font size setting.
        tvGroup.setTextSize(14.0f);
        groupLayout.addView(tvGroup);
        return groupLayout;
    }

}
