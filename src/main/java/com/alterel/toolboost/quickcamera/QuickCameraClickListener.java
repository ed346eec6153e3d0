/*
 * Click listener that hands every tap on its view to the owning quick camera manager, which hides
 * the guide.
 */
package com.alterel.toolboost.quickcamera;

import android.view.View;

class QuickCameraClickListener implements View.OnClickListener {
    final QuickCameraManager owner;

    QuickCameraClickListener(QuickCameraManager self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        owner.hideGuide();
    }
}
