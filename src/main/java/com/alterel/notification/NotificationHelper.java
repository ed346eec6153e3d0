/*
 * Builds and posts status-bar notifications for the app, and forwards notification calls to a
 * separate notify service fetched through IpcServiceManager. postNotification picks a layout from
 * the setting's styleType. Type 1 goes through postLegacyNotification with the platform's standard
 * layout; every other type fills a custom RemoteViews and ends in showNotification. Before
 * anything is posted, checkSetting asks the notify service for approval, so nothing appears when
 * that service is missing or the call fails. Below API 21 the lock-screen and heads-up forms are
 * handed to the notify service; from 21 they use public visibility and headsUpContentView.
 */
package com.alterel.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

import com.alterel.boost.R;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.synipc.INotifyManager;
import com.alterel.synipc.IpcServiceManager;
import com.ixvatra.security.MoSecurityApplication;

public class NotificationHelper {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * locking.
     */
    private static NotificationHelper instance = new NotificationHelper();
    private SparseArray<Runnable> pendingTasks = new SparseArray<>();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    /**
     * Looks up the notify service on every call; if it is absent the event is dropped, and a
     * RemoteException is swallowed, so callers get no sign of failure.
     */
    public void sendData(String type, String data) {
        try {
            INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
            if (iNotifyManager != null) {
                iNotifyManager.onPackageEvent(type, data);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Same lookup-and-forward pattern as sendData, but it calls setMguardActive with the single
     * string.
     */
    public void sendSingleData(String data) {
        try {
            INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
            if (iNotifyManager != null) {
                iNotifyManager.setMguardActive(data);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * The notify service decides whether a notification may be shown; a missing service or a
     * RemoteException counts as refusal, which blocks both posting paths.
     */
    private boolean checkSetting(NotificationSetting notificationSetting) {
        try {
            INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
            return iNotifyManager != null ? iNotifyManager.showNotification(notificationSetting) : false;
        } catch (RemoteException e) {
            return false;
        }
    }

    private void onPosted(NotificationContent notificationContent) {
    }

    /**
     * Cancellation is done by the notify service, not by the local NotificationManager; with no
     * service bound, nothing is removed.
     */
    public void removeNotification(int notifyId) {
        try {
            INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
            if (iNotifyManager != null) {
                iNotifyManager.cancelNotification(notifyId);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Posts a notification whose body is the given RemoteViews, or no custom body if remoteViews
     * is null; returns true only once the notify call has been attempted.
     */
    public boolean showNotification(NotificationSetting notificationSetting, NotificationContent notificationContent, RemoteViews remoteViews) {
        // Content needs either a raw intent or a ready PendingIntent, because createContentIntent
        // builds the tap action from one of them.
        if (notificationSetting != null && notificationContent != null && (notificationContent.intent != null || notificationContent.contentPendingIntent != null)) {
            if (!checkSetting(notificationSetting)) {
                return false;
            }
            // Marks the launch intent so the receiver can tell it came through this path; it must
            // be set before createContentIntent wraps the intent.
            if (notificationContent.intent != null) {
                notificationContent.intent.putExtra("notify_style_type", (byte) 1);
            }
            Context applicationContext = MoSecurityApplication.getInstance();
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
            Notification createNotification = createNotification(applicationContext, notificationContent, notificationSetting.highPriority, notificationSetting.showOnLockScreen);
            // statusBarIcon is true here, so for iconType 1 or 2 getIconResource returns
            // main_icon_48_danger, and 0 for any other type.
            createNotification.icon = getIconResource(notificationContent.iconType, false, true);
            // Can be null when intentType is neither 1 nor 2 and no contentPendingIntent was
            // supplied.
            createNotification.contentIntent = createContentIntent(applicationContext, notificationSetting.intentType, notificationContent);
            createNotification.tickerText = notificationContent.tickerText;
            createNotification.contentView = remoteViews;
            // From API 21 the lock-screen case needs no extra step, since createNotification
            // already gave the notification public visibility.
            if (notificationSetting.showOnLockScreen || notificationSetting.headsUp) {
                // Before Lollipop the lock screen and heads-up views are shown by the notify service
                if (Build.VERSION.SDK_INT < 21) {
                    try {
                        INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
                        if (iNotifyManager != null) {
                            if (notificationSetting.showOnLockScreen) {
                                // The notify service draws its own lock-screen view from the
                                // lockScreen fields, using the same id as the status-bar
                                // notification.
                                iNotifyManager.showLockScreenNotify(notificationSetting.id, notificationContent.lockScreenIcon, notificationContent.lockScreenTitle, notificationContent.lockScreenText, notificationContent.intent);
                            }
                            if (notificationSetting.headsUp) {
                                // The heads-up config is sent before the show call so the service
                                // uses it for this notification.
                                iNotifyManager.setHeadsUpConfig(notificationSetting.headsUpConfig);
                                iNotifyManager.showHeadsUpNotify(notificationSetting.id, notificationContent.title, notificationContent.content, notificationContent.intent);
                            }
                        }
                    } catch (RemoteException e) {
                    }
                } else if (notificationSetting.headsUp) {
                    // Reuses the same custom layout as the heads-up view; with a null remoteViews
                    // nothing changes.
                    setHeadsUpView(remoteViews, createNotification);
                }
            }
            // Posting happens after the IPC calls, and a SecurityException here is swallowed, so
            // the method still returns true.
            notifySafely(notificationManager, notificationSetting.id, createNotification);
            onPosted(notificationContent);
            return true;
        }
        return false;
    }

    @SuppressLint({"NewApi"})
    private void setHeadsUpView(RemoteViews remoteViews, Notification notification) {
        // Guards on API 21 because headsUpContentView does not exist on older platforms, which is
        // why NewApi is suppressed.
        if (remoteViews != null && notification != null && Build.VERSION.SDK_INT >= 21) {
            notification.headsUpContentView = remoteViews;
        }
    }

    /**
     * Entry point that checks the inputs, asks the notify service, then routes by styleType.
     */
    public boolean postNotification(NotificationSetting notificationSetting, NotificationContent notificationContent) {
        if (notificationSetting != null && notificationContent != null && (notificationContent.intent != null || notificationContent.contentPendingIntent != null)) {
            if (!checkSetting(notificationSetting)) {
                return false;
            }
            // Style 1 uses the platform's built-in title and text layout, so no RemoteViews is
            // built.
            if (notificationSetting.styleType == 1) {
                if (!checkSetting(notificationSetting)) {
                    return false;
                }
                if (notificationContent.intent != null) {
                    notificationContent.intent.putExtra("notify_style_type", (byte) 1);
                }
                // The highPriority, lock-screen and heads-up flags are passed on to
                // postLegacyNotification as separate arguments.
                postLegacyNotification(notificationSetting.id, notificationSetting.intentType, notificationContent, notificationSetting.highPriority, notificationSetting.showOnLockScreen, notificationSetting.headsUp);
                onPosted(notificationContent);
                return true;
            }
            // Styles 2 to 6 each map to one layout builder; any other value leaves remoteViews
            // null, so showNotification posts without a custom body.
            RemoteViews remoteViews = null;
            if (notificationSetting.styleType == 2) {
                remoteViews = buildPushLayout(notificationContent);
            } else if (notificationSetting.styleType == 3) {
                remoteViews = buildCleanLayout(notificationContent);
            } else if (notificationSetting.styleType == 4) {
                remoteViews = buildAbnormalAppLayout(notificationContent);
            } else if (notificationSetting.styleType == 5) {
                remoteViews = buildBlackLayout(notificationContent);
            } else if (notificationSetting.styleType == 6) {
                remoteViews = buildWhiteLayout(notificationContent);
            }
            return showNotification(notificationSetting, notificationContent, remoteViews);
        }
        return false;
    }

    /**
     * Fills the dark layout; a visibility of 8 hides a view, so empty fields collapse instead of
     * showing blank space.
     */
    private RemoteViews buildBlackLayout(NotificationContent notificationContent) {
        Context context = MoSecurityApplication.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_04_black);
        if (!TextUtils.isEmpty(notificationContent.title)) {
            remoteViews.setTextViewText(R.id.content_title, notificationContent.title);
        } else {
            remoteViews.setViewVisibility(R.id.content_title, 8);
        }
        if (!TextUtils.isEmpty(notificationContent.content)) {
            remoteViews.setTextViewText(R.id.content_text, notificationContent.content);
            // The app icon appears only when there is content text and appIcon is non-null; with
            // no text both are hidden.
            if (notificationContent.appIcon == null) {
                remoteViews.setViewVisibility(R.id.game_icon, 8);
            } else {
                remoteViews.setImageViewBitmap(R.id.game_icon, notificationContent.appIcon);
            }
        } else {
            remoteViews.setViewVisibility(R.id.game_icon, 8);
            remoteViews.setViewVisibility(R.id.content_text, 8);
        }
        // Icon source order is URI, then bitmap, then a resource from getIconResource with both
        // flags false; for iconType 1 that gives main_icon.
        if (notificationContent.iconUri != null) {
            remoteViews.setImageViewUri(R.id.notif_logo_iv, notificationContent.iconUri);
        } else if (notificationContent.iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notif_logo_iv, notificationContent.iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.notif_logo_iv, getIconResource(notificationContent.iconType, false, false));
        }
        // The button text and button icon are hidden independently, so the button can show text
        // only, icon only, both or neither.
        if (!TextUtils.isEmpty(notificationContent.buttonText)) {
            remoteViews.setTextViewText(R.id.boost_btn_text, notificationContent.buttonText);
        } else {
            remoteViews.setViewVisibility(R.id.boost_btn_text, 8);
        }
        // Resource ids are positive, so zero or a negative value means no button icon.
        if (notificationContent.buttonIconRes > 0) {
            remoteViews.setImageViewResource(R.id.boost_btn_drawable, notificationContent.buttonIconRes);
        } else {
            remoteViews.setViewVisibility(R.id.boost_btn_drawable, 8);
        }
        return remoteViews;
    }

    /**
     * Same rules as the dark layout for title, content and app icon, but on a different layout
     * with its own view ids and no button.
     */
    private RemoteViews buildAbnormalAppLayout(NotificationContent notificationContent) {
        Context context = MoSecurityApplication.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_03_white);
        if (!TextUtils.isEmpty(notificationContent.title)) {
            remoteViews.setTextViewText(R.id.notify_content_title, notificationContent.title);
        } else {
            remoteViews.setViewVisibility(R.id.notify_content_title, 8);
        }
        if (!TextUtils.isEmpty(notificationContent.content)) {
            remoteViews.setTextViewText(R.id.notify_content_text, notificationContent.content);
            if (notificationContent.appIcon == null) {
                remoteViews.setViewVisibility(R.id.abnormal_app_icon, 8);
            } else {
                remoteViews.setImageViewBitmap(R.id.abnormal_app_icon, notificationContent.appIcon);
            }
        } else {
            remoteViews.setViewVisibility(R.id.notify_content_text, 8);
            remoteViews.setViewVisibility(R.id.abnormal_app_icon, 8);
        }
        if (notificationContent.iconUri != null) {
            remoteViews.setImageViewUri(R.id.notify_icon, notificationContent.iconUri);
        } else if (notificationContent.iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notify_icon, notificationContent.iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.notify_icon, getIconResource(notificationContent.iconType, false, false));
        }
        return remoteViews;
    }

    /**
     * Title, text and icon only; the app icon and buttons are not part of this layout.
     */
    private RemoteViews buildWhiteLayout(NotificationContent notificationContent) {
        Context context = MoSecurityApplication.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_05_white);
        if (!TextUtils.isEmpty(notificationContent.title)) {
            remoteViews.setTextViewText(R.id.notify_content_title, notificationContent.title);
        } else {
            remoteViews.setViewVisibility(R.id.notify_content_title, 8);
        }
        if (!TextUtils.isEmpty(notificationContent.content)) {
            remoteViews.setTextViewText(R.id.notify_content_text, notificationContent.content);
        } else {
            remoteViews.setViewVisibility(R.id.notify_content_text, 8);
        }
        // Unlike the other builders, a URI is used only if its path is non-empty; otherwise it
        // falls back to the bitmap or resource icon.
        if (notificationContent.iconUri != null && !TextUtils.isEmpty(notificationContent.iconUri.getPath())) {
            remoteViews.setImageViewUri(R.id.notify_icon, notificationContent.iconUri);
        } else if (notificationContent.iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notify_icon, notificationContent.iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.notify_icon, getIconResource(notificationContent.iconType, false, false));
        }
        return remoteViews;
    }

    /**
     * Like the dark layout, but the app icon is not part of it and the button views are clean_text
     * and clean_btn.
     */
    private RemoteViews buildCleanLayout(NotificationContent notificationContent) {
        Context context = MoSecurityApplication.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_02);
        if (!TextUtils.isEmpty(notificationContent.title)) {
            remoteViews.setTextViewText(R.id.content_title, notificationContent.title);
        } else {
            remoteViews.setViewVisibility(R.id.content_title, 8);
        }
        if (!TextUtils.isEmpty(notificationContent.content)) {
            remoteViews.setTextViewText(R.id.content_text, notificationContent.content);
        } else {
            remoteViews.setViewVisibility(R.id.content_text, 8);
        }
        if (notificationContent.iconUri != null) {
            remoteViews.setImageViewUri(R.id.notif_logo_iv, notificationContent.iconUri);
        } else if (notificationContent.iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notif_logo_iv, notificationContent.iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.notif_logo_iv, getIconResource(notificationContent.iconType, false, false));
        }
        if (!TextUtils.isEmpty(notificationContent.buttonText)) {
            remoteViews.setTextViewText(R.id.clean_text, notificationContent.buttonText);
        } else {
            remoteViews.setViewVisibility(R.id.clean_text, 8);
        }
        if (notificationContent.buttonIconRes > 0) {
            remoteViews.setImageViewResource(R.id.clean_btn, notificationContent.buttonIconRes);
        } else {
            remoteViews.setViewVisibility(R.id.clean_btn, 8);
        }
        return remoteViews;
    }

    /**
     * The simplest custom layout: title, text and logo, each hidden or falling back by the same
     * rules as the other builders.
     */
    private RemoteViews buildPushLayout(NotificationContent notificationContent) {
        Context context = MoSecurityApplication.getInstance();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_01);
        if (!TextUtils.isEmpty(notificationContent.title)) {
            remoteViews.setTextViewText(R.id.push_notify_content_title, notificationContent.title);
        } else {
            remoteViews.setViewVisibility(R.id.push_notify_content_title, 8);
        }
        if (!TextUtils.isEmpty(notificationContent.content)) {
            remoteViews.setTextViewText(R.id.push_notify_content_text, notificationContent.content);
        } else {
            remoteViews.setViewVisibility(R.id.push_notify_content_text, 8);
        }
        if (notificationContent.iconUri != null) {
            remoteViews.setImageViewUri(R.id.push_notif_logo_iv, notificationContent.iconUri);
        } else if (notificationContent.iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.push_notif_logo_iv, notificationContent.iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.push_notif_logo_iv, getIconResource(notificationContent.iconType, false, false));
        }
        return remoteViews;
    }

    /**
     * Standard-layout path for style 1; unlike showNotification it sets no contentView and uses
     * the regular icon, with statusBarIcon false.
     */
    @SuppressLint({"NewApi"})
    private void postLegacyNotification(int notifyId, int intentType, NotificationContent notificationContent, boolean highPriority, boolean showOnLockScreen, boolean headsUp) {
        Context context = MoSecurityApplication.getInstance();
        // Built first because setLatestEventInfo below takes it as the tap action.
        PendingIntent createContentIntent = createContentIntent(MoSecurityApplication.getInstance().getApplicationContext(), intentType, notificationContent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification createNotification = createNotification(context, notificationContent, highPriority, showOnLockScreen);
        createNotification.tickerText = notificationContent.tickerText;
        createNotification.icon = getIconResource(notificationContent.iconType, false, false);
        // On API 11 to 20 the same drawable is also decoded as the large icon.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 21) {
            createNotification.largeIcon = BitmapFactory.decodeResource(MoSecurityApplication.getInstance().getResources(), getIconResource(notificationContent.iconType, false, false));
        }
        createNotification.setLatestEventInfo(context, notificationContent.title, notificationContent.content, createContentIntent);
        // The notification is posted before the notify service is asked for the lock-screen or
        // heads-up views.
        notifySafely(notificationManager, notifyId, createNotification);
        if ((showOnLockScreen || headsUp) && Build.VERSION.SDK_INT < 21) {
            try {
                INotifyManager iNotifyManager = (INotifyManager) IpcServiceManager.getInstance().getService(IpcServiceManager.notifyServiceName);
                if (iNotifyManager != null) {
                    if (showOnLockScreen) {
                        iNotifyManager.showLockScreenNotify(notifyId, notificationContent.lockScreenIcon, notificationContent.lockScreenTitle, notificationContent.lockScreenText, notificationContent.intent);
                    }
                    if (headsUp) {
                        // Unlike showNotification, no heads-up config is sent first, so the
                        // service uses whatever config it already has.
                        iNotifyManager.showHeadsUpNotify(notifyId, notificationContent.title, notificationContent.content, notificationContent.intent);
                    }
                }
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * A SecurityException from notify is swallowed, so callers cannot tell that nothing was
     * posted.
     */
    private void notifySafely(NotificationManager notificationManager, int notifyId, Notification notification) {
        try {
            notificationManager.notify(notifyId, notification);
        } catch (SecurityException e) {
        }
    }

    /**
     * Creates the base notification shared by both posting paths; publicVisibility comes from
     * showOnLockScreen.
     */
    @SuppressLint({"NewApi"})
    private Notification createNotification(Context context, NotificationContent notificationContent, boolean highPriority, boolean publicVisibility) {
        Notification build;
        // Visibility 1 marks the notification public, so its full content can show on the lock
        // screen from API 21.
        if (Build.VERSION.SDK_INT >= 21 && publicVisibility) {
            build = new Notification.Builder(context).setVisibility(1).build();
        } else {
            build = new Notification();
        }
        // Assigns FLAG_AUTO_CANCEL, replacing any flags set by the builder, so a tap dismisses the
        // notification.
        build.flags = 16;
        // Zero defaults means no default sound, vibration or lights.
        build.defaults = 0;
        if (highPriority) {
            // Priority is set by reflection so it also works against older SDK stubs
            if (Build.VERSION.SDK_INT >= 16) {
                // Reflection sets priority to 2, the highest value; if the field is missing or the
                // set fails, the notification keeps its default priority.
                try {
                    Field field = Notification.class.getField("priority");
                    field.setInt(build, 2);
                } catch (Exception e) {
                }
            } else {
                try {
                    // Below API 16 the hidden FLAG_HIGH_PRIORITY constant is read and ORed in with
                    // auto-cancel; any failure leaves only auto-cancel set.
                    Field field2 = Notification.class.getDeclaredField("FLAG_HIGH_PRIORITY");
                    build.flags = ((Integer) field2.get(null)).intValue() | build.flags;
                } catch (Exception e) {
                }
            }
        }
        // A supplied PendingIntent wins over a raw delete intent; with neither, swiping away fires
        // nothing.
        if (notificationContent.deletePendingIntent != null) {
            build.deleteIntent = notificationContent.deletePendingIntent;
        } else if (notificationContent.deleteIntent != null) {
            // Every raw delete intent is wrapped with request code 2.
            build.deleteIntent = PendingIntent.getActivity(context, 2, notificationContent.deleteIntent, 268435456);
        }
        return build;
    }

    private PendingIntent createContentIntent(Context context, int intentType, NotificationContent notificationContent) {
        PendingIntent pendingIntent;
        // A caller-supplied PendingIntent is returned as is, and intentType is then ignored.
        if (notificationContent.contentPendingIntent != null) {
            return notificationContent.contentPendingIntent;
        }
        switch (intentType) {
            case 1:
                // Type 1 wraps the intent as an activity launch and type 2 as a service start,
                // both keyed by the content's requestCode.
                PendingIntent activity = PendingIntent.getActivity(context, notificationContent.requestCode, notificationContent.intent, 134217744);
                if (Build.VERSION.SDK_INT < 17) {
                    return activity;
                }
                // On API 17 and above the token just fetched is cancelled and a new one is
                // created, so any older PendingIntent with the same request code and intent stops
                // working.
                activity.cancel();
                return PendingIntent.getActivity(context, notificationContent.requestCode, notificationContent.intent, 134217744);
            case 2:
                PendingIntent service = PendingIntent.getService(context, notificationContent.requestCode, notificationContent.intent, 134217744);
                if (Build.VERSION.SDK_INT < 17) {
                    return service;
                }
                service.cancel();
                return PendingIntent.getService(context, notificationContent.requestCode, notificationContent.intent, 134217744);
            // Any other intentType yields null, leaving the notification without a tap action.
            default:
                pendingIntent = null;
                break;
        }
        return pendingIntent;
    }

    /**
     * Maps iconType to a drawable id. For example, (1, false, false) gives main_icon, while (1,
     * false, true) keeps main_icon_48_danger.
     */
    private int getIconResource(int iconType, boolean highlight, boolean statusBarIcon) {
        // Default kept for types 1 and 2 whenever highlight or statusBarIcon is true.
        int iconRes = R.drawable.main_icon_48_danger;
        switch (iconType) {
            case 1:
                if (!highlight && !statusBarIcon) {
                    iconRes = R.drawable.main_icon;
                }
                break;
            case 2:
                if (!highlight && !statusBarIcon) {
                    iconRes = R.drawable.cm_logo_notification_warn;
                }
                break;
            default:
                // Unknown types return 0, which is not a valid resource id.
                iconRes = 0;
                break;
        }
        return iconRes;
    }
}
