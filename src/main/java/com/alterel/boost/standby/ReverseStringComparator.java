/*
 * Orders strings in descending natural order by swapping the arguments to compareTo. A non-String
 * argument fails the cast.
 */
package com.alterel.boost.standby;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {
	final StandbyReporter reporter;
	
	ReverseStringComparator(StandbyReporter reporter) {
		this.reporter = reporter;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return reverseCompare((String)obj1, (String)obj2);
	}
	
	public int reverseCompare(String obj1, String obj2) {
		return obj2.compareTo(obj1);
	}
}
