/*
 * StringList over a SplitStringStore. Each getter call returns a new WrapperStringList view of the
 * store's getFiles() or getDirs() result. The constructor's parameter type guarantees the store is
 * a SplitStringStore, and the instanceof check only runs when assertions are enabled for
 * FileSizeCalc's class.
 */
package com.alterel.util;

class PartStringList extends WrapperStringList implements SplitFileList {
    private static final boolean assertionsDisabled = (!FileSizeCalc.class.desiredAssertionStatus());

    public PartStringList(SplitStringStore wrapped) {
        super(wrapped);
    }

    @Override
    public StringList getFilesPart() {
        if (assertionsDisabled || (this.store instanceof SplitStringStore)) {
            return new WrapperStringList(((SplitStringStore) this.store).getFiles());
        }
        throw new AssertionError();
    }

    @Override
    public StringList getDirsPart() {
        if (assertionsDisabled || (this.store instanceof SplitStringStore)) {
            return new WrapperStringList(((SplitStringStore) this.store).getDirs());
        }
        throw new AssertionError();
    }
}
