/*
 * Clean listener for a single list item. On a task error it posts message 16 with the item's data,
 * so the handler counts that item as cleaned and shows its name.
 */
package com.alterel.functionfragment;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.drarivik.cleaner.bean.JunkInfoBase;

class JunkItemCallback implements CleanListener {

    final JunkStandardFragment this$;

    final JunkItemHolder item;

    JunkItemCallback(JunkStandardFragment delegate, JunkItemHolder item) {
        this$ = delegate;

        this.item = item;

    }

    @Override
    public void onTaskFinished(int type) {
    }

    @Override
    public void onTaskProgress(int type, Object result) {


    }

    @Override
    public void onTaskError(int type, Object result) {
        // The file item is chosen over the APK, and the APK over the process. If none is set, base
        // stays null, and message 16 then adds no size and sets no name.
        JunkInfoBase base = null;
        if (item.getFileItem() != null) {
            base = item.getFileItem();

        } else if (item.getApkModel() != null) {
            base = item.getApkModel();
        } else if (item.getProcessModel()!= null){
            base = item.getProcessModel();
        }

        this$.handler.sendMessage(this$.handler.obtainMessage(
                16, 0, 0, base));

    }

}
