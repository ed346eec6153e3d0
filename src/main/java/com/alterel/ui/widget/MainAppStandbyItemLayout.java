/*
 * Builds a main-list row for the standby feature: a standby icon, a title and a description, plus
 * a fixed-size green action button. After cleaning, updateContent swaps the description to report
 * how many apps were affected, using the count stored in AppSettings.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

public class MainAppStandbyItemLayout extends BaseMainItemLayout {

    public MainAppStandbyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        icon = new MainStandbyIcon(context);
        setIcon(icon);

        setTitle(context.getString(R.string.main_result_force_boost_item_title_main_list_item));
        setLeftContent(context.getString(R.string.main_result_force_boost_item_content_main_list_item), false);

        // initButton must run before getButton, and the cast assumes the button sits in a
        // RelativeLayout. The button is then resized to 68 by 32 dp, converted to pixels.
        initButton();
        TextView btn = getButton(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        layoutParams.width = ViewUtils.dpToPx(68.0f);
        layoutParams.height = ViewUtils.dpToPx(32.0f);
        btn.setTextColor(context.getResources().getColor(R.color.white));
        btn.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
        btn.setText(context.getString(R.string.main_result_force_boost_item_right_btn_text));
    }

    public void updateContent(boolean cleanDone) {
        int appCount = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastAppStandbyAppCount();

        // The count text is used only when cleaning has finished and at least one app was
        // recorded. A count of 3 is passed as the string "3", while a count of 0 falls back to the
        // generic text.
        if (cleanDone && appCount > 0) {
            setLeftContent(context.getString(R.string.main_result_force_boost_item_boosted_content, "" + appCount), false);
        } else {
            setLeftContent(context.getString(R.string.main_result_force_boost_item_content), false);
        }
    }
}
