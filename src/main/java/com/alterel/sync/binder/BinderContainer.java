/*
 * Serves binders by name: each key is an interface class name mapped to an implementation class,
 * and every lookup builds a new instance of that class through its no-argument constructor.
 */
package com.alterel.sync.binder;

import android.os.IBinder;

import common.collection.CacheMap;

import com.alterel.sync.binder.impl.ForgroundWindowListener;
import com.alterel.sync.binder.impl.ForgroundWindowListenerImpl;
import com.alterel.sync.binder.impl.UpdateController;
import com.alterel.sync.binder.impl.UpdateControllerImpl;

import java.util.Map;

public class BinderContainer extends BinderObtainer.Stub {

    private static Map<String, Class<?>> implementations = new CacheMap<String, Class<?>>();
    static {
        implementations.put(UpdateController.class.getName(), UpdateControllerImpl.class);
        implementations.put(ForgroundWindowListener.class.getName(), ForgroundWindowListenerImpl.class);
    }

    @Override
    public IBinder getBinder(String key) {
        Class<?> clazz = implementations.get(key);
        if(clazz != null) {
            try {
                return (IBinder)clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
