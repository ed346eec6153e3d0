/*
 * Group of freq-start items exposed through the AbnormalBaseGroup interface and backed by the
 * items list, which count, lookup and removal all use.
 */
package com.alterel.process.abnormaldetection;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of frequently started applications.
 */
final class FreqStartGroup extends AbnormalBaseGroup {


    /**
     * The certain freq-start applications
     */
    protected final List<FreqStartItem> items = new ArrayList<FreqStartItem>(10);

    public FreqStartGroup() {
        super(AbnormalBaseGroup$Type.FREQSTART);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int count() {
        return items.size();
    }

    /**
     * Out-of-range positions, including negative ones, return null instead of throwing.
     */
    public FreqStartItem getEntry(int position) {
        return (position < 0 || position >= count())
                ? null : items.get(position);
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }
}
