/*
 * Hands a motion detector's result back to SensorProbe. Result 1 becomes motionResult true and any
 * other value false. It then sets motionDone and wakes the thread waiting on motionLock.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

public class MotionResultListener implements MotionCallback {
    
    final SensorProbe owner;
    
    public MotionResultListener( SensorProbe owner ){
        this.owner = owner;
    }
    
    @Override
    public void onMotionResult(int result) {
       if( 1 == result )
       {
           this.owner.motionResult = true ;
       }
       else
       {
           this.owner.motionResult = false ;
       }
       synchronized ( this.owner.motionLock )
       {
           owner.motionDone = true;
           this.owner.motionLock.notify();
       }
    }

}
