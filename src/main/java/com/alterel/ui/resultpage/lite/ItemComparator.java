/*
 * Orders ResultItemBase entries ascending by priority or by expireTime, depending on the SortType
 * passed to the constructor.
 */
package com.alterel.ui.resultpage.lite;

import com.alterel.ui.resultpage.item.ResultItemBase;

import java.util.Comparator;

public class ItemComparator implements Comparator {

    private SortType sortType = SortType.BY_DEFAULT;
    @Override
    public int compare(Object o1, Object o2) {
        ResultItemBase details1 = (ResultItemBase)o1;
        ResultItemBase details2 = (ResultItemBase)o2;
        return compareItems(details1, details2);
    }

    ItemComparator(SortType sortType){
        this.sortType = sortType;
    }

    public int compareItems(ResultItemBase details1, ResultItemBase details2){
        int retVal = 0;
        // Explicit comparisons cannot overflow the way subtraction could. Equal values, or any
        // other SortType, give 0. For example, priorities 5 and 2 give 1, so the item with 2 sorts
        // first.
        if(sortType==SortType.BY_DEFAULT){

            if (details1.priority != details2.priority) {
                retVal = (details1.priority > details2.priority ? 1: -1);
            }
        }else if(sortType==SortType.BY_TOP){
            if (details1.expireTime != details2.expireTime) {
                retVal = (details1.expireTime > details2.expireTime ? 1: -1);
            }
        }
        return retVal;
    }

}
