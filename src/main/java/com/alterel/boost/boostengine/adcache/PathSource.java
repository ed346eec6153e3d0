package com.alterel.boost.boostengine.adcache;

import android.text.TextUtils;

public abstract class PathSource {
    /**
     * Loads the next item and returns just its path.
     * @return A non-null path if the next item has a non-empty path,
     *         or null otherwise.
     */
    public String currentPath() {
        // Each call consumes one item. An item with a null or empty path yields null, the same as
        // the end.
        JunkItem item = nextItem();
        return item != null && !TextUtils.isEmpty(item.getPath()) ? item.getPath() : null;
    }

    /**
     * Loads the next item.
     * @return The next item, or null if the iteration is over.
     */
    public abstract JunkItem nextItem();

}
