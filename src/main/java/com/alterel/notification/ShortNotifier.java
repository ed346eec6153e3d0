package com.alterel.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.alterel.boost.R;
import com.alterel.notification.normal.NotifyCallback;
import com.alterel.prefs.AppSettings;

import java.util.Calendar;

/**
 * The short prompts (styles 2 and 3): one line and an icon. The same prompt is shown at most once
 * a day, only in the daytime, and only a few prompts a day.
 */
public class ShortNotifier extends PromptNotifier {

    private static final long MIN_INTERVAL = 24L * 60 * 60 * 1000;

    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 22;

    private int shownToday = 0;
    private int countDay = -1;

    public ShortNotifier(Context context) {
        super(context);
    }

    public boolean canNotify(int id) {
        long last = AppSettings.getInstance(context).getLong2("short_notify_time_" + id, 0);
        return Math.abs(System.currentTimeMillis() - last) >= MIN_INTERVAL;
    }

    /** hour is the hour of the day (0-23) at which the prompt would show. */
    public synchronized boolean canShow(int hour, int maxPerDay) {
        resetOnNewDay();
        return hour >= FIRST_HOUR && hour < LAST_HOUR && shownToday < maxPerDay;
    }

    public boolean show(int id, CharSequence content, Bitmap icon, NotifyCallback callback) {
        if (!post(id, context.getString(R.string.app_name), content, icon, callback)) {
            return false;
        }
        AppSettings.getInstance(context).putLong("short_notify_time_" + id, System.currentTimeMillis());
        synchronized (this) {
            resetOnNewDay();
            shownToday++;
        }
        return true;
    }

    private void resetOnNewDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != countDay) {
            countDay = today;
            shownToday = 0;
        }
    }
}
