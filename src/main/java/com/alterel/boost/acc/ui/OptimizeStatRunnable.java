/*
 * Sets the permanent notification's remote mode to 0 and reports a boost stat carrying the current
 * level code with action 2; initViews runs it on a background thread for source-2 launches.
 */
package com.alterel.boost.acc.ui;

import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.boost.lowbattery.LowBatteryPermanentNotification;
import com.alterel.report.boost.BoostStatReport;
import com.ixvatra.security.MoSecurityApplication;

class OptimizeStatRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;

  OptimizeStatRunnable(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void run()
  {
    LowBatteryPermanentNotification
            .getInstance(MoSecurityApplication.getInstance()).sendRemoteMode(0);
    new BoostStatReport().setPosition(LowBatteryManager.getInstance().getLowBatteryLevel()).setAction(2).report();
  }
}
