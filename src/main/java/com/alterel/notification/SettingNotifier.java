package com.alterel.notification;

import android.content.Context;

import com.alterel.notification.normal.NotifyCallback;
import com.alterel.prefs.AppSettings;

/**
 * The prompts that lead to a settings page: at most one a day, counted from the time recorded
 * when one was shown.
 */
public class SettingNotifier extends PromptNotifier {

    private static final long MIN_INTERVAL = 24L * 60 * 60 * 1000;
    private static final String KEY_TIME = "setting_notify_time";

    public SettingNotifier(Context context) {
        super(context);
    }

    public boolean canNotify(int id) {
        long last = AppSettings.getInstance(context).getLong2(KEY_TIME, 0);
        return Math.abs(System.currentTimeMillis() - last) >= MIN_INTERVAL;
    }

    public void recordTime(long time) {
        AppSettings.getInstance(context).putLong(KEY_TIME, time);
    }

    /** The system notification has a single look, so every style is shown the same way. */
    public boolean show(int id, int style, CharSequence title, CharSequence content, NotifyCallback callback) {
        return post(id, title, content, null, callback);
    }

    public void cancel(int id) {
        remove(id);
    }
}
