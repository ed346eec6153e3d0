package com.alterel.process.abnormaldetection;

/**
 * The validator that ensures the detection result is reasonable.
 */
public final class NotifyTypeValidator {

    /**
     * Check the valid of the notifier type.
     */
    public static boolean isValidType(short type) {
        // Accepts 0 through 8 and rejects all other shorts.
        return (type >= 0 && type < 9);
    }

}
