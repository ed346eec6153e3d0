/*
 * Receives the icon, action-button and row clicks that the list adapter's click listeners forward
 * to it.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

public interface AbnormalItemClickCallback {
    void onIconClick(View view, Object obj);

    void onItemAction(Object obj);

    void onItemClick(Object obj);
}
