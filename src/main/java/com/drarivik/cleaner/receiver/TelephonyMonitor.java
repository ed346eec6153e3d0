/*
 * Tracks the phone call state so other code can ask whether a call is ringing or active. start
 * registers a SubscriptionStateListener for each service name chosen by detectPhones; each
 * listener feeds CallStateHandler, which writes callState under stateLock. stop unregisters those
 * listeners through the same named services and resets the state to idle. While the monitor is not
 * listening, getCallState reports idle whatever is stored.
 */
package com.drarivik.cleaner.receiver;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.List;

public class TelephonyMonitor {
	
	static private TelephonyMonitor instance = null;
	/**
	 * Created lazily on the first getInstance call and then shared.
	 */
	public static TelephonyMonitor getInstance() {
		if (instance == null) {
			instance = new TelephonyMonitor();
		}
		
		return instance;
	}
	
	private TelephonyMonitor() {
		
	}
	
	/**
	 * CallStateHandler reads this to drop reports after stop. start sets it true at the end even
	 * if no listener could be registered.
	 */
	boolean listening = false;
	private List<SubscriptionStateListener> listeners = null;
	private PhoneDetectResult phoneInfo = null;
	private Context context = null;
	
	/**
	 * Last reported state, guarded by stateLock; it starts at idle.
	 */
	int callState = TelephonyManager.CALL_STATE_IDLE;
	Object stateLock = new Object();
	private CallStateHandler callback = null;
	
	/**
	 * True for off-hook or ringing. Each getCallState call takes the lock separately.
	 */
	public boolean isInCall() {
	    return getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
	            || getCallState() == TelephonyManager.CALL_STATE_RINGING;
	}
	
	public int getCallState() {
		if (!isListening()) {
			return TelephonyManager.CALL_STATE_IDLE;
		}
		
		synchronized (stateLock) {
			return callState;
		}
	}
	
	public boolean isListening() {
		return listening;
	}
	
	public void start(Context _context) {
		if (null == _context) {
			return;
		}
		
		// The context is replaced even when already listening, and stop uses the latest one to
		// look up the services.
		context = _context;
	    
	    if (listening) {
	    	return;
	    }
	    
	    if (null == listeners) {
	    	listeners = new ArrayList<SubscriptionStateListener>();
	    }
	    
	    if (null == callback) {
	    	callback = new CallStateHandler(this);	    	
	    }
	    
	    phoneInfo = detectPhones();
	    
	    if (phoneInfo.hasSim == true) {
	    	final int COUNT = phoneInfo.phoneNames.size();
	    	for (int i = 0; i < COUNT; ++i) {
	    		String phoneName = phoneInfo.phoneNames.get(i);
	    		SubscriptionStateListener l = new SubscriptionStateListener(phoneName, callback);
	    		try {
		    		// Each name, such as phone1, is passed directly to getSystemService. A null
		    		// result skips that slot, and a SecurityException is printed and that slot
		    		// skipped.
		    		TelephonyManager manager = (TelephonyManager) _context.getSystemService(phoneName);	    		
		    		if (null != manager) {
		    			manager.listen(l,PhoneStateListener.LISTEN_CALL_STATE);
		    			listeners.add(l);
		    		}
	    		}
	    		catch (SecurityException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	    else {
	    	// Single-service path. The listener is named phone, the same string as
	    	// Context.TELEPHONY_SERVICE, so stop looks up this same manager.
	    	SubscriptionStateListener l = new SubscriptionStateListener("phone", callback);
	    	TelephonyManager manager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
	    	if (null != manager) {
	    		try {
	    			manager.listen(l,PhoneStateListener.LISTEN_CALL_STATE);
	    			listeners.add(l);
	    		}
	    		catch (SecurityException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    }
	    
	    listening = true;
	}
	
	public void stop() {
		if (!listening) {
			return;
		}
		
		if ( (null != listeners) && (listeners.size() > 0) ) {
			final int COUNT = listeners.size();
			for (int i = 0; i < COUNT; ++i) {
				try {
			    	TelephonyManager manager = (TelephonyManager) context.getSystemService(listeners.get(i).getSubscriptionName());
			    	if (null != manager) {
			    		// A listen mask of 0 unregisters the listener.
			    		manager.listen(listeners.get(i), 0);
			    	}
				}
				catch( SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		// All references are dropped, so a later start detects phones again and builds a fresh
		// callback.
		listeners.clear();
		listeners = null;
		phoneInfo = null;
		context = null;
		callback = null;
		this.callState = TelephonyManager.CALL_STATE_IDLE;
		this.listening = false;
	}
	
	private PhoneDetectResult detectPhones()
	{
	    PhoneDetectResult result = new PhoneDetectResult(this);
	    
	    // Probes phone1 and phone2. A slot counts when its binder exists and converts to an
	    // ITelephony; any exception skips that slot.
	    for (int i = 1; i < 3; ++i) {
		    try {
		    	IBinder serviceBinder = ServiceManager.getService("phone" + String.valueOf(i));
		    	if (null != serviceBinder) {
		    		ITelephony iTelephony = ITelephony.Stub.asInterface(serviceBinder);
		    		if (null != iTelephony) {
		    			result.hasSim = true;
		    			result.phoneNames.add("phone" + String.valueOf(i));
		    		}
		    	}
		    }
		    catch (Exception e) {
                e.printStackTrace();
            }
	    }
	    
	    // Multi-slot listening is kept only when the model property equals one of the three listed
	    // strings. Every other model, including a missing property read as unknown, falls back to
	    // a single service.
	    String model = SystemProperties.get("ro.product.model", "unknown");
	    if ( (0 != "GT-N7102".compareTo(model))
	            && (0 != "GT-N7108".compareTo(model))
	            && (0 != "GT-N719".compareTo(model)) ) {
	        // not Galaxy Note2, disable multi-phone
	        result.hasSim = false;
	    }
	    
	    // For example, on an unlisted model with phone1 found, the names list [phone1] becomes
	    // [phone].
	    if (result.hasSim == false) {
	    	// no multiple card supported
	    	result.phoneNames.clear();
	    	result.phoneNames.add("phone");
	    }
	    
	    return result;
	}
}
