/*
 * Runs on the background handler after the init thread's delay and asks that thread to add a
 * launcher shortcut for the app, unless the device check reports a restriction or a shortcut with
 * the app name and target already exists.
 */
package com.ixvatra.security.main;

import android.content.Context;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.ixvatra.security.util.DeviceCapabilityChecker;

class DelayedShortcutTask implements Runnable {
    final MainActivityInitThread owner;
    final Context context;

    DelayedShortcutTask(MainActivityInitThread owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // True only for channel id 100008; passed on so createShortcut can add an extra to the
        // launch intent.
        boolean fromMiui = SizeFormatter.getChannelId() == 100008;
        // Only add the launcher shortcut when none exists yet
        if (!DeviceCapabilityChecker.isRestricted() && !SizeFormatter.hasShortcut(this.context, this.context.getString(R.string.app_name), TopAppProvider.getShortcutTarget())) {
            this.owner.createShortcut(this.context.getString(R.string.app_name), R.drawable.main_icon, fromMiui);
        }
    }
}
