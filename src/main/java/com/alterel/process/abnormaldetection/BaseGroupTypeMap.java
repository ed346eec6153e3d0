/*
 * Maps AbnormalBaseGroup$Type ordinals to switch case numbers: FREQSTART to 1 and CPU to 2, other
 * ordinals to 0. Each store sits in its own try, so a constant missing at run time is skipped
 * instead of failing class initialization.
 */
package com.alterel.process.abnormaldetection;

class BaseGroupTypeMap {
    static final int[] $SwitchMap$com$alterel$process$abnormaldetection$AbnormalBaseGroup$Type = new int[AbnormalBaseGroup$Type.values().length];

    static {
        try {
            $SwitchMap$com$alterel$process$abnormaldetection$AbnormalBaseGroup$Type[AbnormalBaseGroup$Type.FREQSTART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alterel$process$abnormaldetection$AbnormalBaseGroup$Type[AbnormalBaseGroup$Type.CPU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    BaseGroupTypeMap() {
    }
}
