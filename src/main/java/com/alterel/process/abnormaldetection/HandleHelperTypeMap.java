/*
 * Maps AbnormalDetectionUtils$HandleHelper$Type ordinals to switch case numbers: FREQSTART to 1
 * and CPU to 2, other ordinals to 0. Each store has its own try, so a constant missing at run time
 * leaves its slot at 0 instead of breaking class initialization.
 */
package com.alterel.process.abnormaldetection;

class HandleHelperTypeMap {
    static final int[] $SwitchMap$com$alterel$process$abnormaldetection$AbnormalDetectionUtils$HandleHelper$Type = new int[AbnormalDetectionUtils$HandleHelper$Type.values().length];

    static {
        try {
            $SwitchMap$com$alterel$process$abnormaldetection$AbnormalDetectionUtils$HandleHelper$Type[AbnormalDetectionUtils$HandleHelper$Type.FREQSTART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alterel$process$abnormaldetection$AbnormalDetectionUtils$HandleHelper$Type[AbnormalDetectionUtils$HandleHelper$Type.CPU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    HandleHelperTypeMap() {
    }
}
