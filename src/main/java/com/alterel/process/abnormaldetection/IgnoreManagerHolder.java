package com.alterel.process.abnormaldetection;

/**
 * Internal holder of the only instance of the ignore manager.
 */
final class IgnoreManagerHolder {

    /**
     * The JVM initializes this once, under its class-initialization lock.
     */
    static final AbnormalIgnoreManager instance = new AbnormalIgnoreManager();

}
