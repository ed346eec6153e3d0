/*
 * Handles only message code 0, which opens the feedback screen from the held activity with a slide
 * animation; any other code is ignored.
 */
package com.alterel.settings;

import android.os.Handler;
import android.os.Message;

import com.alterel.boost.R;
import com.alterel.functionactivity.FeedBackActivity;

class FeedbackHandler extends Handler {
    final LocalWebActivity activity;

    FeedbackHandler(LocalWebActivity paramLocalWebActivity) {
        this.activity = paramLocalWebActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                this.activity.startActivity(FeedBackActivity
                        .createIntent(this.activity));
                // Must come right after startActivity so this transition replaces the default one.
                this.activity.overridePendingTransition(R.anim.move_in,
                        R.anim.move_out);
                break;
        }
    }

}
