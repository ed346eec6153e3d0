package com.alterel.acc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Thin Service component that delegates all work to {@link AccServiceImpl}.
 */
public class AccService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Every bind returns the same AccServiceImpl, so all clients share its run state and its
     * single callback.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return AccServiceImpl.getInstance();
    }
}
