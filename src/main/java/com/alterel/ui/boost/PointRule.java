/*
 * Contract for one boost check's scoring: its type, whether it is checked, its point count and its
 * score against the total points.
 */
package com.alterel.ui.boost;

interface PointRule {
    
    float getScore(int otherSelectedCount);
    
    BoostPointChecker.CHECK_TYPE getType();

    boolean isChecked();
    
    int getPointCount();
    
}
