package com.alterel.process.abnormaldetection;

/**
 * Internal holder of the only instance of the abnormal notifier.
 */
final class NotifierHolder {

    /**
     * Created once, on first use of this holder.
     */
    static final AbnormalNotifier instance = new AbnormalNotifier();

}
