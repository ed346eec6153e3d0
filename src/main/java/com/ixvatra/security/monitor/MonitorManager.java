package com.ixvatra.security.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvatra.security.AppRuntime;

import java.util.ArrayList;

/**
 * monitor manager.
 */
public class MonitorManager {

    /**
     * define the counter.
     */
    public static int eventTypeCount = 0;
    /**
     * event screen on.
     */
    public static final int EVENT_SCREEN_ON = eventTypeCount++;
    /**
     * event screen off.
     */
    public static final int EVENT_SCREEN_OFF = eventTypeCount++;
    /**
     * event package added.
     */
    public static final int EVENT_PACKAGE_ADDED = eventTypeCount++;
    /**
     * event package removed.
     */
    public static final int EVENT_PACKAGE_REMOVED = eventTypeCount++;

    /**
     * local event, not forwarded over IPC.
     */
    public static final int EVENT_LOCAL_STATE = eventTypeCount++;
    /**
     * event forwarded over IPC in the service process.
     */
    public static final int EVENT_FORWARDED_STATE = eventTypeCount++;
    /**
     * event that triggers the delayed action.
     */
    public static final int EVENT_DELAYED_TRIGGER = eventTypeCount++;
    /**
     * local event, not forwarded over IPC.
     */
    public static final int EVENT_LOCAL_UPDATE = eventTypeCount++;
    /**
     * event forwarded over IPC in the service process.
     */
    public static final int EVENT_FORWARDED_UPDATE = eventTypeCount++;
    /**
     * event forwarded over IPC in the service process.
     */
    public static final int EVENT_FORWARDED_NOTICE = eventTypeCount++;
    /**
     * local event, not forwarded over IPC.
     */
    public static final int EVENT_LOCAL_NOTICE = eventTypeCount++;
    /**
     * event power connected.
     */
    public static final int EVENT_POWER_CONNECTED = eventTypeCount++;
    /**
     * event power disconnected.
     */
    public static final int EVENT_POWER_DISCONNECTED = eventTypeCount++;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver receiver = null;
    /**
     * monitor listener.
     */
    private MonitorListener ipcBroadcaster = null;

    /**
     * list of lists.
     */
    private ArrayList<ArrayList<ListenerEntry>> listenerLists;

    /**
     * context.
     */
    Context context = null;

    /**
     * receivers registered or not.
     */
    private boolean registered = false;

    /**
     * constructor.
     */
    private MonitorManager() {
        // initialize entity fields.
        receiver = new MonitorReceiver(this);
        ipcBroadcaster = new IpcBroadcastListener(this);

        // initialize members.
        listenerLists = new ArrayList<ArrayList<ListenerEntry>>(eventTypeCount);

        for (int i = 0; i < eventTypeCount; ++i) {
            listenerLists.add(new ArrayList<ListenerEntry>());
        }
    }

    /**
     * handle Intent.
     *
     * @param intent to handle
     */
    void handleIpcBroadcast(final Intent intent) {
        if (AppRuntime.isServiceProcess()) {
            return;
        }

        try {
            MonitorIpcArgs ipcArgs = (MonitorIpcArgs) intent.getSerializableExtra("extra_ipc_broadcast");
            if (null != ipcArgs) {
                dispatch(ipcArgs.type, ipcArgs.param1, ipcArgs.param2);
            }
        } catch (Exception e) {
            // Ignore all exceptions.
        } catch (Error e) {
            // Ignore all errors.
        }
    }

    /**
     * register default listeners.
     */
    private void registerDefaultListeners() {
        addListener(EVENT_FORWARDED_STATE, ipcBroadcaster, 1342177279);
        addListener(EVENT_FORWARDED_UPDATE, ipcBroadcaster, 1342177279);
        addListener(EVENT_FORWARDED_NOTICE, ipcBroadcaster, 1342177279);
    }

    /**
     * The class instance.
     */
    private static MonitorManager instance;

    /**
     * get the instance.
     *
     * @return the instance
     */
    public static synchronized MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }

        return instance;
    }

    /**
     * receive the context.
     *
     * @param context the context
     */
    public void register(final Context context) {
        if (registered) {
            return;
        }

        synchronized (this) {
            if (registered) {
                return;
            }
            this.context = context;
            // screen on/off events
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.context.registerReceiver(receiver, filter);

            // IPC broadcast
            filter = new IntentFilter();
            filter.addAction("action.com.alterel.ipc.broadcast");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }

            // PACKAGE_ADDED / PACKAGE_REMOVED
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            this.context.registerReceiver(receiver, filter);

            // Charging events.
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            this.context.registerReceiver(receiver, filter);

            registered = true;

            if (AppRuntime.isServiceProcess()) {
                registerDefaultListeners();
            }
        }
    }

    /**
     * unregister the receiver. A receiver that the context no longer holds is only dropped.
     */
    public void unregister() {
        synchronized (this) {
            if (registered) {
                try {
                    this.context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    // not registered (any more) with this context
                }
                registered = false;
            }
        }
    }

    /**
     * add the listener.
     *
     * @param type event type to listener
     * @param listener listener to event
     * @param priority priority of listener
     * @return add listener result
     */
    public boolean addListener(final int type, final MonitorListener listener, final int priority) {
        boolean ret = false;

        if (type > -1 && type < eventTypeCount) {
            ArrayList<ListenerEntry> list = listenerLists.get(type);

            synchronized (list) {
                ret = insertListener(list, listener, priority);
            }
        }

        return ret;
    }

    /**
     * remove listener.
     *
     * @param type event type
     * @param listener remove listener
     * @return remove the result
     */
    public boolean removeListener(final int type, final MonitorListener listener) {
        boolean ret = false;

        if (type > -1 && type < eventTypeCount) {
            ArrayList<ListenerEntry> list = listenerLists.get(type);

            synchronized (list) {
                ret = removeListenerFrom(list, listener);
            }
        }

        return ret;
    }

    /**
     * send event.
     *
     * @param type event type
     * @param param1 object
     * @param param2 object
     * @return result of the last notified listener; 2 stops the dispatch
     */
    public int dispatch(final int type, final Object param1, final Object param2) {
        int ret = 0;

        if (type > -1 && type < eventTypeCount) {
            ArrayList<ListenerEntry> list = listenerLists.get(type);

            synchronized (list) {
                if (!list.isEmpty()) {
                    int listenerListSize = list.size() - 1;

                    while (ret != 2 && listenerListSize >= 0) {

                        ListenerEntry entity = list.get(listenerListSize);
                        ret = entity.listener.onEvent(type, param1, param2);
                        listenerListSize--;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * add the event listener.
     *
     * @param listeners enable the event queue
     * @param listener is set to listen event
     * @param priority the listener session
     * @return add the listener result
     */
    private static boolean insertListener(final ArrayList<ListenerEntry> listeners, final MonitorListener listener, final int priority) {
        int index = listeners.size();

        for (int i = index - 1; i >= 0; --i) {
            ListenerEntry entry = listeners.get(i);

            if (entry.listener == listener) {
                return false;
            }

            if (priority >= entry.priority) {
                --index;
            }
        }

        listeners.add(index, new ListenerEntry(listener, priority));
        return true;
    }

    /**
     * remove the listener.
     *
     * @param listeners event queue
     * @param listener to remove
     * @return remove the listener result
     */
    private static boolean removeListenerFrom(final ArrayList<ListenerEntry> listeners, final MonitorListener listener) {
        int count = listeners.size();

        for (int i = 0; i < count; ++i) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i);
                return true;
            }
        }

        return false;
    }
}
