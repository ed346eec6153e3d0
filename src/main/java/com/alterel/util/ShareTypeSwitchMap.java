/*
 * Fills an array indexed by ordinal with case numbers: IMAGE gets 1, TEXT gets 2, and other
 * ordinals stay 0. A NoSuchFieldError for a missing constant is caught so the other entry is still
 * set.
 */
package com.alterel.util;

// Switch lookup table for ShareHelper$TYPE values.
class ShareTypeSwitchMap {

    static final int[] $SwitchMap$com$alterel$util$ShareHelper$TYPE = new int[ShareHelper$TYPE.values().length];

    static {
        try {
            $SwitchMap$com$alterel$util$ShareHelper$TYPE[ShareHelper$TYPE.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alterel$util$ShareHelper$TYPE[ShareHelper$TYPE.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
