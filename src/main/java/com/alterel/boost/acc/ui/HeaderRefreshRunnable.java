/*
 * Shows the header in its mode-on state with the current charging and battery values and a
 * one-second animation; posted 1333 ms after optimization starts.
 */
package com.alterel.boost.acc.ui;

class HeaderRefreshRunnable
  implements Runnable
{
  final LowBatteryModeHandler handler;

  HeaderRefreshRunnable(LowBatteryModeHandler paramLowBatteryModeHandler)
  {
    this.handler = paramLowBatteryModeHandler;
  }

  public void run()
  {
    this.handler.activity.headerView.setParam(true, this.handler.activity.charging, this.handler.activity.batteryLevel);
    this.handler.activity.headerView.animateRefresh(1000L);
  }
}
