package com.alterel.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;

import com.alterel.boost.R;
import com.alterel.notification.normal.NotifyCallback;

/**
 * Posts the prompt notifications of ShortNotifier and SettingNotifier and reports them to their
 * callback: state 1 when shown, state 2 when tapped (the tap comes back as a broadcast to this
 * process).
 */
class PromptNotifier {

    static final String ACTION_CLICK = "com.alterel.notification.PROMPT_CLICK";
    private static final String EXTRA_ID = "prompt_id";
    private static final String CHANNEL_ID = "prompt";

    /** Callbacks of every prompt on screen, by notification id. */
    private static final SparseArray<NotifyCallback> callbacks = new SparseArray<NotifyCallback>();
    private static BroadcastReceiver clickReceiver = null;

    final Context context;

    PromptNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    final boolean post(int id, CharSequence title, CharSequence text, Bitmap icon, NotifyCallback callback) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        registerClickReceiver();
        Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra(EXTRA_ID, id);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new android.app.NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.main_icon).setContentTitle(title).setContentText(text)
                .setContentIntent(pending).setAutoCancel(true);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        synchronized (callbacks) {
            callbacks.put(id, callback);
        }
        nm.notify(id, builder.build());
        if (callback != null) {
            callback.onNotifyStateChanged(id, 1);
        }
        return true;
    }

    final void remove(int id) {
        synchronized (callbacks) {
            callbacks.remove(id);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    private void registerClickReceiver() {
        synchronized (callbacks) {
            if (clickReceiver != null) {
                return;
            }
            clickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    int id = intent.getIntExtra(EXTRA_ID, 0);
                    NotifyCallback callback;
                    synchronized (callbacks) {
                        callback = callbacks.get(id);
                        callbacks.remove(id);
                    }
                    if (callback != null) {
                        callback.onNotifyStateChanged(id, 2);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_CLICK);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(clickReceiver, filter);
            }
        }
    }
}
