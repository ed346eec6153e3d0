/*
 * Orders scan items by ascending order value, as set by getEmmcOrder. Two null items, or a null
 * and an item, compare as equal.
 */
package com.alterel.ui.space;

import java.util.Comparator;

public class SdcardInfoComparator implements Comparator<Object> {
	final SdcardInfoActivity activity;

	public SdcardInfoComparator(SdcardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByValue((SdcardInfoItem)arg0, (SdcardInfoItem)arg1);
	}

	public int compareByValue(SdcardInfoItem obj1, SdcardInfoItem obj2){
		if(obj1 == null || obj2 == null){
			return 0;
		}
		// Subtraction cannot overflow here, since the order values range only from -1 to 10.
		return obj1.order - obj2.order;
	}
	
}
