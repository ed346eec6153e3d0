/*
 * Carries the fields for one notification; hasContent requires an intent plus a non-empty title
 * and summary, while message, tag, force and silent are optional.
 */
package com.alterel.process.abnormaldetection;

import android.content.Intent;
import android.text.TextUtils;

/**
 * {@link AbnormalScenePhoneListener}
 */
public final class NotifyInfo {

    public boolean force;
    public boolean silent;
    public Intent intent;
    public CharSequence title;
    public CharSequence summary;
    public CharSequence message;
    public String tag;

    public boolean hasContent() {
        return intent != null
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(summary);
    }

}
