/*
 * Registers and unregisters call-state listeners on the device's telephony services, keyed by
 * service name and resolved through the application context. The static map is built on the first
 * start. It holds numbered phone services on three specific device models, or plain "phone"
 * otherwise. Stop drops the map, so the next start builds fresh listeners. Calling start and then
 * stop returns the class to its initial state.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;
import com.ixvatra.security.MoSecurityApplication;

import util.collection.CompactMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AbnormalScenePhoneHelper {
	
	/**
	 * Null means not listening; otherwise it holds one listener per service name, and each name is
	 * passed to getSystemService.
	 */
	private static Map<String, AbnormalScenePhoneListener> phoneListeners; 
    
	/**
	 * 启动电话状态监听
	 */
	public static void startPhoneListening() {
		final Context context = MoSecurityApplication.getInstance();
        
        // The map is built only when null, so a repeated start registers the same listener objects
        // again instead of adding new ones.
        if (phoneListeners == null) {
            phoneListeners = new CompactMap<String, AbnormalScenePhoneListener>(6);
            List<String> serviceNames = findPhoneServiceNames();
            for (String s : serviceNames) {
                if (!TextUtils.isEmpty(s)) {
                    phoneListeners.put(s, new AbnormalScenePhoneListener());
                }
            }
        }
        
        // An empty map is reset to null, so stop has nothing to unregister.
        if (phoneListeners.isEmpty()) {
            phoneListeners = null;
        } else {
            for (String s : phoneListeners.keySet()) {
                // Each key is used as a system service name; when no manager comes back, that
                // listener is simply not registered.
                TelephonyManager tm = (TelephonyManager)context.getSystemService(s);
                AbnormalScenePhoneListener phoneListener = phoneListeners.get(s);
                if (tm != null) {
                    try {
                    	// 为每个电话服务注册通话状态监听
                        tm.listen(phoneListener, 
                                  PhoneStateListener.LISTEN_CALL_STATE);
                    } catch (SecurityException e) {
                        // ignore
                    }
                }
            }
        }
		
	}
	
	/**
	 * 停止电话状态监听
	 */
	public static void stopPhoneListening() {
        // Unregisters each listener with LISTEN_NONE; a SecurityException on one service does not
        // stop the rest. The map is then discarded.
        final Context context = MoSecurityApplication.getInstance();
        if (phoneListeners != null) {
            for (String s : phoneListeners.keySet()) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(s);
                AbnormalScenePhoneListener phoneListener = phoneListeners.get(s);
                if (tm != null) {
                    try {
                        tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                    } catch (SecurityException e) {
                        // ignore 
                    }
                }
            }
            phoneListeners.clear();
            phoneListeners = null;
        }
    }
	
	/**
	 * 查找当前设备上的电话服务名称，仅对特定机型使用编号的服务名，否则使用 "phone"
	 */
	private static List<String> findPhoneServiceNames() {
        // Probes phone1 and phone2 (i runs from 1 while below slotCount 3) and keeps each name
        // whose binder converts to an ITelephony interface. A lookup error is logged and that name
        // is skipped.
        List<String> ret = new ArrayList<String>(6);
        int slotCount = 3;
        for (int i = 1; i < slotCount; i++) {
            try {
                String name = "phone" + String.valueOf(i);
                IBinder binder = ServiceManager.getService(name);
                if (binder != null && ITelephony.Stub.asInterface(binder) != null) {
                    ret.add(name);
                }
            } catch (Exception e) {   
                e.printStackTrace();
            }
        }
        String modelName = SystemProperties.get("ro.product.model", "unknown");
        // The numbered names survive only when the model string exactly equals one of the three
        // listed ones; on any other model, or when no numbered service was found, the result is
        // just "phone". E.g. phone1 found on an unlisted model gives ["phone"].
        if (0 != "GT-N7102".compareTo(modelName) && 0 != "GT-N7108".compareTo(modelName) && 0 != "GT-N719".compareTo(modelName)) {
            ret.clear();
        }
        if (ret.isEmpty()) {
            ret.add("phone");
        }
        return ret;
    }
	
}
