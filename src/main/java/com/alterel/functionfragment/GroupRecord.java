package com.alterel.functionfragment;

/**
 * One row of the scanning list: a junk kind being scanned and how far its scan is (1 scanning,
 * 3 done).
 */
class GroupRecord {
    final int titleRes;
    final int iconRes;
    int status = 1;

    GroupRecord(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
