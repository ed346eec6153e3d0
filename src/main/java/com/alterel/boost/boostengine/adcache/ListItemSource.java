/*
 * Hands the owning PathCleanTask's pending items to the batcher one at a time. Each item is
 * removed from the front of the list, so it is returned only once.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.model.APKModel;
import com.drarivik.cleaner.bean.JunkInfo;
import com.drarivik.cleaner.bean.JunkInfoBase;

class ListItemSource extends PathSource {
    final PathCleanTask owner;
    ListItemSource(PathCleanTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public JunkItem nextItem() {
        if (owner.pendingItems == null || owner.pendingItems.isEmpty()) {
            return null;
        }

        JunkInfoBase model = owner.pendingItems.remove(0);
        if (model != null) {
            // A scanType of 0 expects the list to hold APKModel objects, and any other value
            // expects JunkInfo. This matches how the PathCleanTask constructor fills pendingItems.
            String path = (owner.data.scanType == 0)
                    ? ((APKModel)model).getPath()
                    : ((JunkInfo)model).getFilePath();
            return new JunkItem(path, model, 0,
                    JunkInfoBase.FileType.File, model.getSize());
        }

        return null;
    }
}
