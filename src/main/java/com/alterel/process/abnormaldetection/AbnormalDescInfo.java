/*
 * Holds the description type and text chosen for an AbnormalNotifyActivity, plus a dismissed flag.
 * isComplete is true only when both the type and a non-empty text are set, and clear resets just
 * those two.
 */
package com.alterel.process.abnormaldetection;

import android.text.TextUtils;

import com.alterel.process.shareguide.BoostShareData$AbnormalShareData$DescType;

/**
 * {@link AbnormalNotifyActivity}
 */
final class AbnormalDescInfo {

    final AbnormalNotifyActivity activity;
    BoostShareData$AbnormalShareData$DescType descType;
    String descText;
    boolean dismissed;

    AbnormalDescInfo(AbnormalNotifyActivity activity) {
        this.activity = activity;
    }

    boolean isComplete() {
        return descType != null && !TextUtils.isEmpty(descText);
    }

    void clear() {
        descType = null;
        descText = null;
    }

}
