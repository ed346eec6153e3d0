/*
 * Runs on the main thread the actions that the page's LocalJSNotify bridge requests as messages.
 * Each message code maps to one activity action: opening feedback with a slide animation, sharing
 * with an image when the NameSettings feature is enabled, or running a wizard action string. Codes
 * not listed are ignored.
 */
package com.alterel.ui.app.market.activity;

import static com.alterel.ui.app.market.activity.MarketAppWebActivity.MSG_RUN_WIZARD_ACTION;
import static com.alterel.ui.app.market.activity.MarketAppWebActivity.MSG_SHARE_WITH_IMAGE;
import static com.alterel.ui.app.market.activity.MarketAppWebActivity.MSG_TO_FEEDBACK;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alterel.boost.R;
import com.alterel.functionactivity.FeedBackActivity;
import com.product.config.NameSettings;

class MainHandler extends Handler {

	final MarketAppWebActivity activity;

	/**
	 * The no-argument super constructor binds to the creating thread's Looper; this handler is
	 * built as an activity field initializer, which runs on the main thread.
	 */
	MainHandler(MarketAppWebActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
		    case MSG_TO_FEEDBACK:
		    	Intent feedIntent = FeedBackActivity.createIntent(activity);
				activity.startActivity(feedIntent);
				activity.overridePendingTransition(R.anim.move_in,R.anim.move_out);
			    break;
		    case MSG_SHARE_WITH_IMAGE:
		    	if (NameSettings.isFeatureEnabled()){
		    		activity.shareWithImage();
		    	}
			    break;
		    case MSG_RUN_WIZARD_ACTION:
		    	// msg.obj carries the raw string passed to LocalJSNotify.webaction;
		    	// handleWizardAction ignores it when empty.
		    	String action = (String) msg.obj;
		    	activity.handleWizardAction(action);
		    	break;
	    }
	}

}
