/*
 * Cache entry holding APKModel records. applyData removes the records whose path matches a given
 * key, and prune removes the records that are checked.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.boost.boostengine.cache.CacheEntry;
import com.alterel.helper.PathHelper;
import com.alterel.model.APKModel;

import java.util.Iterator;

/**
 * apk记录列表
 */
public class ApkRecordList extends CacheEntry<APKModel>
{
    /**
     * A String key is compared with each record's path after PathHelper.convertPath, while an
     * APKModel key is compared with raw paths. Keys of any other type, or a null path, remove
     * nothing.
     */
    @Override
    protected void applyData(Object key)
    {
        if (this.items != null) {
            String path = null;
            boolean sdcardPath = false;
            if (key instanceof String) {
                path = (String)key;
                sdcardPath = true;
            }
            if (key instanceof APKModel) {
                path = ((APKModel)key).getPath();
            }
            if (path != null) {
                synchronized (lock) {
                    // Iterating from the end keeps index removal from shifting records that have
                    // not been visited yet. Every matching duplicate is removed.
                    for (int i = this.items.size() - 1; i >= 0 ; i--) {
                        APKModel mdl = this.items.get(i);
                        if (sdcardPath) {
                            if (path.equals(PathHelper.convertPath(mdl.getPath()))) {
                                this.items.remove(i);
                            }
                        } else {
                            if (path.equals(mdl.getPath())) {
                                this.items.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isValid()
    {
        return true;
    }

    /**
     * Removes every record whose isCheck is true; null records and unchecked records stay in the
     * list.
     */
    @Override
    public void prune()
    {
        if (this.items != null) {
            synchronized (this.items) {
                Iterator<APKModel> iter = this.items.iterator();
                while (iter.hasNext()) {
                    APKModel mdl = iter.next();
                    if (mdl != null && mdl.isCheck()) {
                        iter.remove();
                    }
                }
            }
        }
    }
}
