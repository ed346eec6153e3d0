/*
 * Starts the power-boost scan with a ScanResultCallback; loadProcessList runs it on a background
 * thread when a scan is requested.
 */
package com.alterel.boost.acc.ui;

import com.alterel.boost.lowbattery.LowBatteryController;

class ScanRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;

  ScanRunnable(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void run()
  {
    LowBatteryController.runPowerBoost(new ScanResultCallback(this));
  }
}
