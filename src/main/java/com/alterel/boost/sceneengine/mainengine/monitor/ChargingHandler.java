/*
 * Runs ChargingDetectMonitor's current-sampling loop on the given looper. MSG_START queues an
 * immediate MSG_CHECK, and each MSG_CHECK reads the current and either stops or schedules the next
 * check after loopPeriodMillis. A check ends the loop early when the monitor should stop, when the
 * current reads 0, when the ten stored readings are all equal, or once positive readings exceed
 * half of loopTimes. MSG_STOP resets the counters and drops queued messages; the verdict is left
 * in owner.elecAbnormal for ChargingReceiver, not sent to the listener here.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

class ChargingHandler extends Handler {

    public static final int MSG_START   = 1;
    public static final int MSG_CHECK   = 2;
    public static final int MSG_STOP = 0;

    final ChargingDetectMonitor owner;

    /**
     * Checks done and checks with positive current in this run; only MSG_STOP resets them.
     */
    int count = 0;
    int badChargeCount = 0;

    public ChargingHandler(ChargingDetectMonitor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                sendEmptyMessage(MSG_CHECK);
                break;
            case MSG_CHECK:
                count++;
            if (DebugConfig.DEBUG) {
                Log.d("cm_scene_detect","SceneChargingDetectMonitor ,nCounts = " + count);
            }
                if (owner.shouldStop()) {
                    //亮屏或未在充电
                    sendEmptyMessage(MSG_STOP);
                    return;
                }

                long currentElec = SceneLogger.getBatteryCurrent();
                // A reading of 0 is taken to mean the current cannot be read.
                if (currentElec == 0) {
                    //读取不到电流
                    sendEmptyMessage(MSG_STOP);
                    return;
                }
                synchronized (owner.recentCurrents) {
                    // Only the first 10 readings are stored. From then on, each check tests
                    // whether all of them equal the first one; ten identical readings, e.g. ten of
                    // 500, always match.
                    if (owner.recentCurrents.size() < 10) {
                        owner.recentCurrents.offer(currentElec);
                    } else {
                        // peek returns the oldest stored reading without removing it.
                        long sampleCurrent = owner.recentCurrents.peek();
                        boolean allSame = true;
                        for (Long current : owner.recentCurrents) {
                            // Comparing a Long with a long unboxes it, so values are compared, not
                            // references.
                            if (current != sampleCurrent) {
                                allSame = false;
                            }
                        }
                        if (allSame) {
                            //如果10次都是一样的，数据无效
                            if (DebugConfig.DEBUG) {
                                Log.d("cm_scene_detect","SceneChargingDetectMonitor ,续采集10次，每次数据都是相同的，为无效数据");
                            }
                            owner.elecAbnormal = false;
                            sendEmptyMessage(MSG_STOP);
                            return;
                        }
                    }
                }

                if (DebugConfig.DEBUG) {
                    Log.d("cm_scene_detect","SceneChargingDetectMonitor , currentElec = " + currentElec);
                }
                // Only strictly positive readings count; zero was already handled and negative
                // readings just continue the loop.
                if (currentElec > 0) {
                    badChargeCount += 1;
                    if (DebugConfig.DEBUG) {
                        Log.d("cm_scene_detect","SceneChargingDetectMonitor , badChargeCount = " + badChargeCount);
                    }
                }

                // The denominator is loopTimes, not count. Example: with loopTimes 30, the 16th
                // positive reading gives 16/30 ≈ 0.53 and ends the run as abnormal, while 15 gives
                // exactly 0.5, which is not enough.
                float percent = badChargeCount * 1.0f / owner.loopTimes;

                if (percent > 0.5f) {
                    owner.elecAbnormal = true;
                    sendEmptyMessage(MSG_STOP);
                    return;
                } else if (count >= owner.loopTimes) {
                    if (DebugConfig.DEBUG) {
                        Log.d("cm_scene_detect","SceneChargingDetectMonitor , badChargeCount finish not fit scene");
                    }
                    //采集次数完了，也认为不是坏充电
                    sendEmptyMessage(MSG_STOP);
                    return;
                }

                // Reset on every continuing check, so elecAbnormal is true only after the majority
                // branch has run.
                owner.elecAbnormal = false;
                sendEmptyMessageDelayed(MSG_CHECK, owner.loopPeriodMillis);
                break;
            case MSG_STOP:

                count = 0;
                badChargeCount = 0;

                // Removing all three kinds also drops a pending delayed MSG_CHECK, so the next
                // start begins a fresh loop.
                removeMessages(MSG_START);
                removeMessages(MSG_CHECK);
                removeMessages(MSG_STOP);
                break;
            default:
                break;
        }
    }
}
