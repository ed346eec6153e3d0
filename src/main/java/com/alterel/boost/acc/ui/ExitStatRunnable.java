/*
 * Reports the screen's mode type, entry source and accumulated action bits; onDestroy runs it on a
 * background thread, so it reads the final values.
 */
package com.alterel.boost.acc.ui;

import com.alterel.stat.report.LowBatterySettingReport;

class ExitStatRunnable
  implements Runnable
{
  final LowBatteryModeSettingActivity activity;

  ExitStatRunnable(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void run()
  {
    new LowBatterySettingReport().setModeType(this.activity.modeType).setFromWhere(this.activity.fromWhere).setStatusFlags(this.activity.statusFlags).report();
  }
}
