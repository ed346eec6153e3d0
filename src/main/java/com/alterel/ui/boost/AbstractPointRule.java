/*
 * Base scoring for one boost check: a checked rule scores its point count times 60, spread over
 * the total points and scaled by 100/180.
 */
package com.alterel.ui.boost;

public abstract class AbstractPointRule implements PointRule {

    protected final float pointWeight = 60f;
    protected final int pointLimit = 3;
    
    @Override
    public float getScore(int otherSelectedCount) {
        
        float score = 0;

        if (isChecked()) {

            if (otherSelectedCount <= 0) {
                // A zero or negative total falls back to 3, which also avoids dividing by zero.
                otherSelectedCount = 3;
            }
            
            // Example: memory (2 points) with 4 total points gives 2*60/4*100/180 ≈ 16.67.
            score = getPointCount() * pointWeight / otherSelectedCount * 100 / 180;

        }
        
        return score;
    }
    
    @Override
    public int getPointCount(){
    	int pointCount = 1;
    	// Memory counts as two points, every other type as one.
    	if(BoostPointChecker.CHECK_TYPE.MEMERY == getType()){
    		pointCount = 2;
    	}
    	return pointCount;
    }
}
