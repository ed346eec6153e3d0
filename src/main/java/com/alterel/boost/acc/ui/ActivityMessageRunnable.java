/*
 * Sends handler message 256, which runs the optimization of the manager's process list once
 * low-battery mode is on.
 */
package com.alterel.boost.acc.ui;

import android.os.Message;

class ActivityMessageRunnable
  implements Runnable
{
  final LowBatteryModeHandler handler;

  ActivityMessageRunnable(LowBatteryModeHandler paramLowBatteryModeHandler)
  {
    this.handler = paramLowBatteryModeHandler;
  }

  public void run()
  {
    Message localMessage = this.handler.obtainMessage(256);
    localMessage.sendToTarget();
  }
}
