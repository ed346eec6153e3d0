/*
 * Handles package broadcasts that carry a package URI. Each one is passed to NotificationHelper. A
 * fresh install then clears that package's CPU history on the background thread, and a removal
 * that is not part of a replacement posts PackageRemovedTask there.
 */
package com.drarivik.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.notification.NotificationHelper;
import com.alterel.watcher.BackgroundThread;

public class UninstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Broadcasts without a data URI carry no package name and are dropped.
            if (intent.getData() == null) {
                return;
            }

            // For a URI such as package:com.example, the scheme-specific part is the bare package
            // name.
            String pkgName = intent.getData().getSchemeSpecificPart();

            if (!TextUtils.isEmpty(pkgName)) {
                // During an update the platform sends removal and add with this extra set to true.
                // The update therefore skips both the removal work and the fresh-install work.
                boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                // NotificationHelper is called for every action with a package name, before the
                // add and remove checks.
                NotificationHelper.getInstance().sendData(pkgName, action);

                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    if (replacing) {
                        onPackageReplaced(context, pkgName, intent);
                    } else {
                        BackgroundThread.getHandler().post(
                                new CpuHistoryClearTask(this, pkgName));
                        onPackageInstalled(context, pkgName, intent);
                    }

                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!replacing) {
                        BackgroundThread.getHandler().post(new PackageRemovedTask(this, pkgName));
                    }
                }
            }
        }
    }

    private void onPackageInstalled(Context context, String pkg, Intent intent) {

    }

    private void onPackageReplaced(Context context, String pkg, Intent intent) {
    }
}
