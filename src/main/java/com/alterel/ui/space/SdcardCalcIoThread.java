/*
 * Estimates an I/O wait percentage on a background thread while the scan runs. It reads the
 * sampler's stats, sleeps 2 seconds, reads them again and turns the change in the field at index 4
 * into a percentage stored on the activity's scan session.
 */
package com.alterel.ui.space;

import com.alterel.util.CpuStatsSampler;

class SdcardCalcIoThread extends Thread {
    final SdcardInfoActivity activity;

    final CpuStatsSampler sampler;

    SdcardCalcIoThread(SdcardInfoActivity activity, String s, CpuStatsSampler sampler) {
        super(s);
        this.activity = activity;
        this.sampler = sampler;
    }

    @Override
    public void run() {
        long[] statSet1 = sampler.readStats();
        long idle;
        if (statSet1 == null || statSet1.length != 7) {
            idle = 0;
        } else {
            idle = statSet1[4];
        }
        try {
            // If this sleep is interrupted the stack trace is printed and the second sample is
            // taken early, so the window can be shorter than 2 seconds.
            sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long[] statSet2 = sampler.readStats();
        // A value is recorded only when the first sample had exactly 7 fields and the second has
        // more than 4. Example: a delta of 50 gives 100 × 50 / 2000 = 2.5.
        if (statSet1 != null && statSet1.length == 7 && statSet2 != null && statSet2.length > 4) {
            long delta = statSet2[4] - idle;
            float p = 100f * delta / 2000f;
            activity.scanSession.setIoWait(p);
        }
    }
}
