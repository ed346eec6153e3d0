/*
 * Passed to the process boost in optimizeProcesses; all three callbacks are empty, so the activity
 * ignores the boost's completion, errors and progress.
 */
package com.alterel.boost.acc.ui;

import com.alterel.boost.boostengine.clean.CleanListener;

class OptimizeCallback
  implements CleanListener
{
  final LowBatteryModeSettingActivity activity;

  OptimizeCallback(LowBatteryModeSettingActivity paramPowerLowSettingActivity)
  {
    this.activity = paramPowerLowSettingActivity;
  }

  public void onTaskFinished(int paramInt)
  {
  }

  public void onTaskError(int paramInt, Object paramObject)
  {
  }

  public void onTaskProgress(int paramInt, Object paramObject)
  {
  }
}
