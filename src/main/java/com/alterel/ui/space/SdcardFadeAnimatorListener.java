package com.alterel.ui.space;

import android.view.View;

import com.alterel.boost.R;
import com.alterel.ui.process.FbShareSdConfig;

class SdcardFadeAnimatorListener implements com.c.a.b_2 {
    final SdcardInfoActivity activity;

    final View scanContainer;

    final View contentView;

    SdcardFadeAnimatorListener(SdcardInfoActivity activity, View scanContainer, View contentView) {
        this.activity = activity;
        this.scanContainer = scanContainer;
        this.contentView = contentView;
    }

    @Override
    public void a(com.c.a.a_2 animation) {
        // Hides the scan layout, stops the spinning circle, then shows the content. The bottom
        // share bars are shown only when FbShareSdConfig.isShareEnabled() is true; otherwise they
        // keep their layout visibility.
        scanContainer.setVisibility(View.GONE);
        activity.scanCircle.clearAnimation();
        contentView.setVisibility(View.VISIBLE);
        if (FbShareSdConfig.isShareEnabled()) {
            activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.bottomBtnLayout).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void b(com.c.a.a_2 animation) {
    }
    @Override
    public void c(com.c.a.a_2 animation) {
    }
    @Override
    public void d(com.c.a.a_2 animation) {
    }
}
