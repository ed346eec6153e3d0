package com.alterel.functionfragment;

/**
 * Tag of a junk list row: where the row sits and the item it shows, so long clicks and the process
 * tip find their item.
 */
class ItemTag {
    final JunkStandardFragment fragment;
    int groupPosition = -1;
    int childPosition = -1;
    boolean isHeader = false;
    Object data;

    ItemTag(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }
}
