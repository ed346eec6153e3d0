/*
 * Process-wide holder of the screen state and of the last screen-off and unlock times. The
 * screen-off and unlock handlers write it, and the delayed tasks read it. One lock guards all
 * three fields, and setState also passes each new state to AppOpenRecorder.
 */
package com.drarivik.cleaner.receiver;

import com.alterel.watcher.AppOpenRecorder;

/**
 * Variables:
 *  ScreenState, Last screen off timen Last unlock time
 */
public class ScreenState
{
    /**
     * Public static values compared against the state field; the state starts at STATE_UNKNOWN.
     */
    public static int STATE_UNKNOWN = 0;
    public static int STATE_SCREEN_ON = 1;
    public static int STATE_SCREEN_OFF = 2;
    public static int STATE_USER_PRESENT = 3;
    
    private int state = STATE_UNKNOWN;
    private long lastScreenOffTime;
    private long lastUnlockTime;
    
    private Object lock = new Object();
    private static ScreenState instance = null;
    
    /**
     * Created lazily on the first getInstance call and then shared.
     */
    public static ScreenState getInstance()
    {
        if(instance == null)
        {
            instance = new ScreenState();
        }
        return instance;
    }
    
    public int getState()
    {
        synchronized(lock)
        {
            return state;
        }
    }
    
    /** Is screen on or user present */
    public boolean isScreenOn()
    {
        synchronized(lock)
        {
            // STATE_UNKNOWN and STATE_SCREEN_OFF both count as off, so the delayed screen-off
            // tasks proceed if no screen event has been seen yet.
            if(state == STATE_SCREEN_ON || state == STATE_USER_PRESENT)
                return true;
            return false;
        }
    }
    
    public void setState(int s)
    {
        synchronized(lock)
        {
            state = s;
        }
        // The recorder is called after the lock is released, so its callback never runs while
        // holding the lock.
        AppOpenRecorder.getInstance().onPowerEvent(s);
    }
    
    public void setLastScreenOffTime(long lt)
    {
        synchronized(lock)
        {
            lastScreenOffTime = lt;
        }
    }

    public void setLastUnlockTime(long lt)
    {
        synchronized(lock)
        {
            lastUnlockTime = lt;
        }
    }
}
