/*
 * Runs the activity's UI steps on the main thread, keyed by message code, where each code doubles
 * as a bit in the activity's pending flags. A code whose bit is already set is dropped, so most
 * steps run once per screen, while 64 and 128 clear each other's bit so the mode can be turned off
 * and on again.
 */
package com.alterel.boost.acc.ui;

import android.os.Handler;
import android.os.Message;

import com.alterel.boost.lowbattery.LowBatteryManager;

class LowBatteryModeHandler extends Handler {
  final LowBatteryModeSettingActivity activity;

  LowBatteryModeHandler(LowBatteryModeSettingActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    if (activity.hasFlag(i))
      return;
    switch (i)
    {
    default:
      break;
    case 256:
      this.activity.addFlag(256);
      this.activity.optimizeProcesses();
      this.activity.moveLayout.playEntryAnimation(2000L);
      postDelayed(new HeaderRefreshRunnable(this), 1333);
      break;
    case 128:
      this.activity.removeFlag(64);
      this.activity.addFlag(128);
      // With processes in the manager, the header turns on through message 256 after optimization
      // starts; otherwise it turns on right away.
      if(this.activity.hasCachedProcesses())
        post(new ActivityMessageRunnable(this));
      else {
        this.activity.headerView.setParam(true, this.activity.charging, this.activity.batteryLevel);
        this.activity.headerView.animateRefresh(1000L);
      }
      break;
    case 64:
      this.activity.removeFlag(128);
      this.activity.addFlag(64);
      this.activity.headerView.setParam(false, this.activity.charging, this.activity.batteryLevel);
      this.activity.headerView.animateRefresh(1000L);
      break;
    // Sets no bit, so each message 32 calls switchMode again.
    case 32:
      this.activity.switchMode(32);
      break;
    case 16:
      // Hands scan results to the manager and empties the activity's list; the view is refreshed
      // even when nothing was found.
      if ((this.activity.processList != null) && (this.activity.processList.size() > 0))
      {
        LowBatteryManager.getInstance().replaceProcesses(this.activity.processList);
        LowBatteryManager.getInstance().setMode(3);
        this.activity.processList.clear();
      }
      this.activity.addFlag(16);
      this.activity.moveLayout.refreshView();
      break;
    case 8:
      this.activity.addFlag(8);
      this.activity.showTipPopup(this.activity.switchButton, this.activity.tipPopup);
      break;
    case 4:
      this.activity.addFlag(4);
      this.activity.headerView.showLowBatteryTip();
    }
  }
}
