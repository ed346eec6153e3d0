package com.alterel.notification.normal;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What one notification shows and where a tap leads: texts, icons and intents, filled in by the
 * sender and read by NotificationHelper when it builds the notification.
 */
public class NotificationContent {

    public CharSequence title;
    public CharSequence content;
    public CharSequence summary;
    public CharSequence subContent;
    public CharSequence tickerText;
    public CharSequence buttonText;
    public int buttonIconRes;

    /** Icon kind for the built-in logos: 1 app logo (unless a sender picks another), 2 warning logo. */
    public int iconType = 1;
    public int iconResId;
    public Uri iconUri;
    public Bitmap iconBitmap;
    public Bitmap appIcon;
    public int displayType;
    public String tag;

    public Bitmap lockScreenIcon;
    public String lockScreenTitle;
    public String lockScreenText;

    /** Started on tap unless contentPendingIntent is set; requestCode keys its PendingIntent. */
    public Intent intent;
    public int requestCode;
    public PendingIntent contentPendingIntent;
    public Intent deleteIntent;
    public PendingIntent deletePendingIntent;
}
