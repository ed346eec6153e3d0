/*
 * Static entry points that open the boost screen with fixed arguments, and the feedback screen
 * through an intent started by SizeFormatter.
 */
package com.alterel.ui.resultpage;

import android.content.Context;
import android.content.Intent;

import com.alterel.base.SizeFormatter;
import com.alterel.functionactivity.FeedBackActivity;
import com.alterel.ui.boost.BoostMainActivity;

public class ResultLauncher {
    public static void launchBoost(Context context) {
        BoostMainActivity.startBoostActivity(context, 2, 101, false);
    }
    
    public static void launchFeedback(Context context){
    	Intent intent = FeedBackActivity.createIntent(context, 4);
    	SizeFormatter.startActivity(context, intent);
    }
}
