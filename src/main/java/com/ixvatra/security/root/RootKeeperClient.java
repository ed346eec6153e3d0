/*
 * Singleton client that asks an IRootKeeper binder whether a package isPermitted, plus a
 * reflection helper that reads a declared field. As shown, isSupported and isConnected both return
 * false, so isPermitted returns false without consulting keeper.
 */
package com.ixvatra.security.root;

import android.annotation.TargetApi;
import android.os.RemoteException;

import com.drarivik.rt.common.IRootKeeper;

import java.lang.reflect.Field;

public class RootKeeperClient {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RootKeeperClient instance = new RootKeeperClient();
    private Thread thread = null;
    private IRootKeeper keeper = null;

    private RootKeeperClient() {
    }

    public static synchronized RootKeeperClient getInstance() {
        RootKeeperClient rootKeeperClient;
        synchronized (RootKeeperClient.class) {
            rootKeeperClient = instance;
        }
        return rootKeeperClient;
    }

    @TargetApi(9)
    public boolean isSupported() {
        return false;
    }

    public boolean isPermitted(String packageName) {
        // Remote failures are printed and reported as false.
        if (isConnected() && this.keeper != null) {
            try {
                return this.keeper.isPermitted(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    /**
     * getDeclaredField searches only the runtime class of obj, not its superclasses, and private
     * fields are made accessible. A missing field, an access failure or a null obj (which throws
     * NullPointerException) gives null.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Object object = null;
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            object = field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        }
        return object;
    }
}
