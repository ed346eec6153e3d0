/*
 * Handles title-bar clicks for the held activity: BACK closes it, MENU opens the feedback screen
 * with the slide animations, and other click types do nothing.
 */
package com.alterel.settings;

import com.alterel.boost.R;
import com.alterel.functionactivity.FeedBackActivity;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

class TitleBarListener implements TitleClickListener {
    final LocalWebActivity activity;

    TitleBarListener(LocalWebActivity paramLocalWebActivity) {
        this.activity = paramLocalWebActivity;
    }

    @Override
    public void onTitleClick(FlatTitleLayout.ClickType paramClickType) {
        switch (paramClickType) {
            case BACK:
                this.activity.finish();
                break;
            case MENU:
                this.activity.startActivity(FeedBackActivity
                        .createIntent(this.activity));
                // Must follow startActivity so this transition replaces the default one.
                this.activity.overridePendingTransition(R.anim.move_in,
                        R.anim.move_out);
                break;
        }
    }
}
