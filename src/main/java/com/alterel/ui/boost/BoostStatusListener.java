/*
 * Progress contract for a clean task: text updates while it runs, and onDone when it ends.
 */
package com.alterel.ui.boost;

interface BoostStatusListener {
    void onDone();

    void onText(String str);
}
