/*
 * Keeps one scoring rule per check type and turns the rules into a 0–100 score. The score falls as
 * more other clean items are selected and as checked rules score. It also counts how many rules
 * scored.
 */
package com.alterel.ui.boost;

import java.util.HashMap;

public class BoostPointChecker {

    public enum CHECK_TYPE {
        MEMERY, CPU, LAGGING
    }

    /**
     * Keyed by type, so adding a second rule of the same type replaces the first.
     */
    private HashMap<CHECK_TYPE, PointRule> checkers = new HashMap<CHECK_TYPE, PointRule>();
    private int checkedCount = 0;

    public synchronized int getScore(int otherCleanSelectionCount) {
        
        // Reset on each call; getCheckedCount returns the count from the latest call.
        checkedCount = 0;// reset
        
        // Total points of all rules; each rule scores against this as its divisor.
        int otherCleanPoint = 0;
        for (PointRule checker : checkers.values()) {
            if (null != checker) {
                otherCleanPoint += checker.getPointCount();
            }
        }

        float score = 0;
        for (PointRule checker : checkers.values()) {
            if (null != checker) {
                if (checker.getScore(otherCleanPoint) > 0) {
                    checkedCount++;
                }

                score += checker.getScore(otherCleanPoint);
            }
        }
        
		// Example: otherCleanSelectionCount 2 and rule scores summing 20 give 100 - 33 - 20 = 47.
		// The middle term 6000/180 is computed in int and truncates to 33.
		score = 100 - ((otherCleanSelectionCount - 1) * 60 * 100 / 180)
				- score;

		if (score < 0) {
			score = 0;
		}
        
        if(score > 100){
        	score = 100;
        }
        
        return (int)score;
    }
    
    public synchronized int getCheckedCount(){
    	return checkedCount;
    }

    public synchronized boolean isAllChecked(){
        // True once each of the three types has a rule.
        return checkers.size() == CHECK_TYPE.values().length;
    }

    public synchronized void addRule(AbstractPointRule checker) {
        if (null == checker || null == checkers) {
            return;
        }

        CHECK_TYPE type = checker.getType();
        checkers.put(type, checker);
    }

}
