/*
 * Client side of the kill service. bind starts the connection through an AccServiceConnection,
 * which fills service once connected; the query and kill calls then go through that AIDL proxy,
 * and unbind undoes it all. Callers bind, wait for onConnectionChanged(true), register a callback
 * and then call startKill.
 */
package com.alterel.acc.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.acc.service.AccService;
import com.alterel.acc.service.IAccCallback;
import com.alterel.acc.service.IAccService;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public final class AccServiceConnector {

    public boolean isConnected() {
        return service != null;
    }

    /**
     * The context argument is not used; the application instance is bound instead. A connection
     * object left from an earlier bind makes this return false until unbind runs. A failed
     * bindService clears that object so a retry can proceed.
     */
    public boolean bind(Context context, AccConnectionListener listener) {
        this.context = MoSecurityApplication.getInstance();
        if (connection != null) return false;

        connection = new AccServiceConnection(this, listener);
        Intent intent = new Intent(this.context, AccService.class);
        boolean result = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!result) {
            connection = null;
        }
        return result;
    }

    /**
     * Clears the remote callback first, when connected, so the service stops calling into this
     * process. A pending or lost connection is unbound too, and the fields are reset either way.
     */
    public void unbind() {
        if (service != null) {
            try {
                service.registerCallback((IAccCallback) null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            IBinder binder = service.asBinder();
            if (binder != null && deathRecipient != null && bound) {
                binder.unlinkToDeath(deathRecipient, 0);
            }
        }
        if (connection != null && context != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
        context = null;
        bound = false;
    }

    /**
     * Asks the service whether its accessibility service exists. Any exception unbinds the
     * connector and yields false.
     */
    public boolean isServiceAlive() {
        boolean alive = false;

        if (isConnected()) {
            try {
                alive = service.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                unbind();
                return alive;
            }
        }
        return alive;
    }

    public void registerCallback(AccOptCallbackImpl callback) {
        if (service != null) {
            try {
                service.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 for a null or empty list, when not connected, or when the remote call throws.
     * Returns -2 when the alive check fails, which may also have unbound. Otherwise returns the
     * service's own code: 0 for started, -1, -3 for busy or -4.
     */
    public int startKill(int accType, List<String> whiteList) {
        int result = -1;
        if (whiteList != null && !whiteList.isEmpty()) {
            if (isConnected()) {
                if (!isServiceAlive()) {
                    result = -2;
                } else {
                    try {
                        result = service.killPackages(accType, whiteList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same local codes as startKill. On the service side, this call also sets the abort
     * flag of a busy run.
     */
    public int queryStatus() {
        int status = -1;
        if (isConnected()) {
            if (!isServiceAlive()) {
                status = -2;
                return status;
            } else {
                try {
                    status = service.getState();
                } catch (Exception e) {
                    e.printStackTrace();
                    unbind();
                }
            }
        }
        return status;
    }

    private Context context = null;
    IAccService service = null;
    private ServiceConnection connection = null;
    /**
     * True only after linkToDeath succeeded, so unbind unlinks only what was linked.
     */
    boolean bound = false;
    /**
     * One death recipient per connector, reused across binds.
     */
    AccDeathRecipient deathRecipient = new AccDeathRecipient(this);
}
