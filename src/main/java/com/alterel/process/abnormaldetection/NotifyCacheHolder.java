/*
 * Pairs a cache type with a payload; isValid is true only when both are non-null.
 */
package com.alterel.process.abnormaldetection;

public final class NotifyCacheHolder {

    public AbnormalScenePhoneListener.NotifyCacheType type;
    public Object payload;

    public boolean isValid() {
        return type != null && payload != null;
    }

}
