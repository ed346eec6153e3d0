/*
 * Plain holder for device radio and clock figures, with diff producing the change between two
 * snapshots and toString listing the diagonal signal bins.
 */
package com.alterel.util;

public class PowerStatsModel {
    public int phoneOnTimeSec;
    //在弱信号（不高于3级）的总时间，结果是秒
    public int weakSignalTimeSec;
    public int signalScanTimeSec;
    public int deviceUptimeSec;
    public int deviceElapsedTimeSec;
    /**
     * Each bin's value sits on the diagonal [i][i] and other cells are unused. The empty default
     * is what remains when a snapshot fails before filling it.
     */
    public int[][] timeMsPerBinRadio = new int[0][0];
    @Override
    public String toString() {
        return "AppPowerDeviceModel{" + "phoneOnTimeSec=" + phoneOnTimeSec + ", weakSignalTimeSec="
                + weakSignalTimeSec + ", signalScanTimeSec=" + signalScanTimeSec
                + ", deviceUptimeSec=" + deviceUptimeSec + ", deviceElaspseTimeSec="
                + deviceElapsedTimeSec + ", timeMSPerBinRadio="
                + formatSignalTimes(timeMsPerBinRadio) + "}";
    }

    private String formatSignalTimes(int[][] timeKMsPerBinRadio) {
        StringBuffer sb = new StringBuffer();
        int len = timeKMsPerBinRadio.length;
        for (int i = 0; i < len; i++) {
            // Example: two bins holding 4 and 7 give signal=0:time=4;signal=1:time=7;
            sb.append("signal=" + i + ":time=" + timeKMsPerBinRadio[i][i] + ";");
        }

        return sb.toString();
    }

    /**
     * Subtracts this from the argument, so call it on the older snapshot: old phoneOnTimeSec 100
     * and new 160 give 60. A null argument gives null.
     */
    public PowerStatsModel diff(PowerStatsModel powerStatsModel) {
        if (powerStatsModel == null) {
            return null;
        }

        PowerStatsModel diffConsumption = new PowerStatsModel();
        diffConsumption.phoneOnTimeSec = powerStatsModel.phoneOnTimeSec - phoneOnTimeSec;
        diffConsumption.signalScanTimeSec = powerStatsModel.signalScanTimeSec - signalScanTimeSec;
        diffConsumption.weakSignalTimeSec = powerStatsModel.weakSignalTimeSec - weakSignalTimeSec;
        diffConsumption.deviceUptimeSec = powerStatsModel.deviceUptimeSec - deviceUptimeSec;
        diffConsumption.deviceElapsedTimeSec = powerStatsModel.deviceElapsedTimeSec
                - deviceElapsedTimeSec;
        diffConsumption.timeMsPerBinRadio = diffSignalTimes(this, powerStatsModel);

        return diffConsumption;
    }

    private int[][] diffSignalTimes(PowerStatsModel oldConsumption,
            PowerStatsModel newConsumption) {
        if (oldConsumption == null || newConsumption == null) {
            return null;
        }

        // The size follows the newer array and the older one is read at the same indices, so the
        // older array needs at least as many rows.
        int binCount = newConsumption.timeMsPerBinRadio.length;
        int[][] diff = new int[binCount][binCount];
        for (int i = 0; i < binCount; i++) {
            diff[i][i] = newConsumption.timeMsPerBinRadio[i][i]
                    - oldConsumption.timeMsPerBinRadio[i][i];
        }

        return diff;
    }
}
