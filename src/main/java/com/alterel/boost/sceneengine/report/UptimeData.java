/*
 * Carries four second-valued timestamps: the saved uptime and wall clock from the last report and
 * the current ones.
 */
package com.alterel.boost.sceneengine.report;

class UptimeData {
   public int storedUptime;
   public int currentUptime;
   public int storedRtc;
   public int currentRtc;
}
