/*
 * Foreground-change listener for ScreenKeepOnMonitor. Only onForegroundChanged acts. When the
 * reported package differs from the current top package, it marks the monitor as watching and
 * unregisters itself, so it fires at most once.
 */
package com.alterel.boost.sceneengine.report;

import android.os.IBinder;
import android.text.TextUtils;

import com.alterel.common.TopAppProvider;
import com.alterel.watcher.IAppLaunchNotify;
import com.alterel.watcher.RunningTaskModel;

class AppLaunchCallback implements IAppLaunchNotify {
   
    final ScreenKeepOnMonitor engine;
 
    AppLaunchCallback(ScreenKeepOnMonitor engine) {
       this.engine = engine;
    }
    
    /**
     * Returns null, so this object carries no binder of its own.
     */
    @Override
    public IBinder asBinder() {
       return null;
    }
 
    @Override
    public void onAppLaunched(String pkg_name, long click_time, String activity_name) {}
    
    @Override
    public void onTaskChanged(RunningTaskModel previous, RunningTaskModel current) {}
    
    @Override
    public void onForegroundChanged(String event, int seqId, String detail) {
       // An empty or null event is ignored and the listener stays registered.
       if(TextUtils.isEmpty(event)){
          return;
       }
       // another app came to the front: stop listening
       if(!event.equals(TopAppProvider.getInstance().getTopPackageName(false))){
          engine.watching = true;
          engine.screenWatcher.unregisterNotify(this);
       }
       
    }
    
 }
