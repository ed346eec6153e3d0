/*
 * Waits for the first layout pass, then queues whichever of the low-battery tip, the reminder
 * popup and the delayed automatic switch-on initViews asked for.
 */
package com.alterel.boost.acc.ui;

import android.view.ViewTreeObserver;

class GlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LowBatteryModeSettingActivity activity;
  final boolean needHeaderUpdate;
  final boolean needGuide;
  final boolean needSyncState;

  GlobalLayoutListener(LowBatteryModeSettingActivity activity, boolean needHeaderUpdate, boolean needGuide, boolean needSyncState)
  {
    this.activity = activity;
    this.needHeaderUpdate = needHeaderUpdate;
    this.needGuide = needGuide;
    this.needSyncState = needSyncState;
  }

  public void onGlobalLayout()
  {
    // layoutDone lets only the first layout pass act; later passes return at once.
    if (!this.activity.layoutDone)
    {
      this.activity.layoutDone = true;
      if ((this.needHeaderUpdate) && (!this.activity.hasFlag(4)))
        this.activity.handler.obtainMessage(4).sendToTarget();
      if ((this.needGuide) && (!this.activity.guideShown) && (this.activity.tipPopup != null))
      {
        this.activity.guideShown = true;
        this.activity.handler.obtainMessage(8).sendToTarget();
      }
      // Message 32 makes the handler call switchMode(32), half a second after layout.
      if ((this.needSyncState) && (!this.activity.hasFlag(32)))
        this.activity.handler.sendEmptyMessageDelayed(32, 500L);
    }
  }
}
