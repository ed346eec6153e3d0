/*
 * Carries the share type chosen by the pressed button, 1 for the left and 2 for the right, into
 * the share helper as a ShareTypeSource.
 */
package com.alterel.ui.space;

import com.alterel.ui.share.ShareTypeSource;

class SdcardEmmcIntProvider implements ShareTypeSource {
    final SdcardInfoActivity activity;

    final int shareType;

    SdcardEmmcIntProvider(SdcardInfoActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public int getType() {
        return shareType;
    }
}
