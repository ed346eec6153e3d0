/*
 * Holds the single manager instance, created when this class is first initialized.
 */
package com.alterel.process.abnormaldetection;

final class AbnormalManagerHolder {
    static final AbnormalFreqStartManager instance = new AbnormalFreqStartManager();
}
