/*
 * Does one-time startup work for the main screen off the UI thread. run first performs a once-only
 * default-package migration guarded by a stored flag, then may schedule a DelayedShortcutTask on
 * the background handler. That task later calls back into createShortcut, which broadcasts a
 * launcher install-shortcut request.
 */
package com.ixvatra.security.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.alterel.prefs.AppSettings;
import com.alterel.service.MiscPreferences;
import com.alterel.ui.process.ProcessManagerActivity;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

public class MainActivityInitThread extends Thread {
    public void run() {
        setName("MainActivityInitThread");
        // This block runs once per stored flag: the flag is set after the block whether or not the
        // migration ran, so later launches go straight to the shortcut check.
        if (!AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).isAppStandbyShortcutSet()) {
            String pkgName = TopAppProvider.getInstance().getDefaultPackage(false);
            // Migration applies only when a default package is recorded, the preferences still
            // report new, and that package's type is 1.
            if (!TextUtils.isEmpty(pkgName) && MiscPreferences.getInstance().isNew() && 1 == TopAppProvider.getInstance().getPackageType(pkgName)) {
                try {
                    if (SizeFormatter.isBoostEnabled()) {
                        ProcessManagerActivity.setNeedRefresh(true);
                    }
                    // The steps run in order: reset, mark as not new, then store the same package
                    // name again with true. An exception anywhere in this sequence is printed and
                    // swallowed, and the flag below is still set.
                    TopAppProvider.getInstance().reset();
                    MiscPreferences.getInstance().markNotNew();
                    TopAppProvider.getInstance().setDefaultPackage(pkgName, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).markAppStandbyShortcutSet();
        }
        scheduleShortcutCheck();
    }

    /**
     * Builds a MAIN, LAUNCHER-category intent for NewMainActivity and wraps it in an
     * install-shortcut broadcast with name, icon resource and duplicate set to false. Nothing is
     * sent when canCreateShortcut returns false.
     */
    final void createShortcut(String appName, int iconResource, boolean fromMiui) {
        if (SizeFormatter.canCreateShortcut()) {
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            Intent shortcutIntent = new Intent(context, NewMainActivity.class);
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");
            if (fromMiui) {
                shortcutIntent.putExtra("miui_source", true);
            }
            Intent.ShortcutIconResource iconResource2 = Intent.ShortcutIconResource.fromContext(context, iconResource);
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource2);
            addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            context.sendBroadcast(addShortcutIntent);
        }
    }

    private void scheduleShortcutCheck() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        // The first-install flag is consumed here, so the delayed check is queued only when the
        // flag was still pending; the task runs 2000 ms later on the shared background handler,
        // not on this thread.
        if (AppSettings.getInstance(context).consumeFirstInstallShortCut()) {
            BackgroundThread.getHandler().postDelayed(new DelayedShortcutTask(this, context), 2000);
        }
    }
}
