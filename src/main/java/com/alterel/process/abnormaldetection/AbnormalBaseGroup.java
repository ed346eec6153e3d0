/*
 * Abstract base for a group of abnormal-detection items: subclasses hold the items, and this class
 * only fixes the group's type once at construction.
 */
package com.alterel.process.abnormaldetection;

abstract class AbnormalBaseGroup {
    protected final AbnormalBaseGroup$Type type;

    public AbnormalBaseGroup(AbnormalBaseGroup$Type type) {
        // A group must carry a type, so a null type fails construction at once.
        if (null == type) {
            throw new IllegalArgumentException();
        }
        this.type = type;
    }

    public abstract Object getItem(int pos);
    public abstract int count();
    public abstract boolean remove(Object item);
}
