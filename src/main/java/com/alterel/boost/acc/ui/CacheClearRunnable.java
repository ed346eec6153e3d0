/*
 * Resets and restarts the low-battery controller; switchMode runs it on a background thread each
 * time the mode is turned on.
 */
package com.alterel.boost.acc.ui;

import com.alterel.boost.lowbattery.LowBatteryController;
import com.ixvatra.security.MoSecurityApplication;

class CacheClearRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;

  CacheClearRunnable(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void run()
  {
    LowBatteryController.getInstance(MoSecurityApplication.getInstance()).resetAndStart();
  }
}
