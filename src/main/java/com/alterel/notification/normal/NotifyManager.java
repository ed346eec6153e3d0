/*
 * Serves the INotifyManager binder interface by forwarding nearly every call to one
 * NotificationPolicy instance owned by this object, so all callers share its shown lists and guard
 * state. Low-battery calls go instead to the LowBatteryPermanentNotification singleton, and
 * notifyShort first turns an icon resource or URL into a Bitmap before the policy gets it.
 */
package com.alterel.notification.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alterel.boost.lowbattery.LowBatteryPermanentNotification;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.synipc.IBinderService;
import com.alterel.synipc.INotifyManager;
import com.ixvatra.security.MoSecurityApplication;

public class NotifyManager extends INotifyManager.Stub implements IBinderService  {
    private NotificationPolicy policy = new NotificationPolicy();

    @Override
    public void cancelNotification(int id) {
        // Passing true cancels the system notification as well as dropping the id from the
        // policy's lists.
        policy.removeNotification(true, id);
    }

    @Override
    public void removeNotification(int id) {
        // Passing false only drops the id from the policy's lists; the posted notification stays.
        policy.removeNotification(false, id);
    }

    @Override
    public void cancelAll() {
        policy.cancelAll();
    }

    @Override
    public boolean showNotification(NotificationSetting setting) {
        // The boolean is the policy's approval result; a null setting returns false.
        return policy.showNotification(setting);
    }

    @Override
    public boolean isShown(int id) {
        return policy.isShown(id);
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean isMguardInstalled() {
        return policy.isMguardInstalled();
    }

    @Override
    public void onPackageEvent(String packageName, String action) {
        policy.onPackageEvent(packageName, action);
    }

    @Override
    public boolean canShowShortAt(int id) {
        return policy.canShowShortAt(id);
    }

    @Override
    public void setMguardActive(String packageName) {
        policy.setMguardActive(packageName);
    }

    @Override
    public boolean notifySetting(int id, CharSequence title, CharSequence text, Intent intent) {
        return policy.notifySetting(id, title, text, intent);
    }

    @Override
    public boolean cancelSettingNotification(int id) {

        policy.cancelSettingNotification(id);
        // Always reports success, because the policy call returns nothing.
        return true;
    }

    @Override
    public void startLowBatteryNotification() {
        LowBatteryPermanentNotification.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext()).start();
    }

    @Override
    public void stopLowBatteryNotification() {
        LowBatteryPermanentNotification.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext()).stop();

    }

    @Override
    public void setLowBatteryMode(int mode) {
        LowBatteryPermanentNotification.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext()).setModeAndShow(mode);
    }

    @Override
    public boolean notifyShort(int id, CharSequence title, int iconRes, String iconUrl, Intent intent) {
        Bitmap bitmap = null;
        // A resource id of 0 skips decoding. The URL is tried only when no bitmap came from the
        // resource, and a null bitmap is still passed on to the policy.
        if (iconRes != 0) {
            bitmap = BitmapFactory.decodeResource(MoSecurityApplication.getInstance().getResources(),
                    iconRes);
        }
        if (bitmap == null && !TextUtils.isEmpty(iconUrl)) {
            bitmap = BitmapLoader.getInstance().loadBitmap(iconUrl);
        }
        return policy.notifyShort(id, title, bitmap, intent);
    }

    @Override
    public void setLaunchMode(int launchMode) {
        policy.setLaunchMode(launchMode);
    }

    @Override
    public boolean isShortNotifiable(int id) {
        return policy.isShortNotifiable(id);
    }

    @Override
    public boolean canShowSettingNotification(int id) {
        return policy.canShowSettingNotification(id);
    }

    @Override
    public void recordSettingTime(long time) {
        policy.recordSettingTime(time);
    }
}
