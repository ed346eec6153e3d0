package com.ixvatra.security.monitor;

import com.ixvatra.security.MoSecurityApplication;

/** delay the event processing. */
public class DelayedActionListener implements MonitorListener {
    MoSecurityApplication app = null;

    private DelayedAction delayedAction = new DelayedAction(this);
    ActionTask actionTask = new ActionTask(this);

    /**
     * reschedule the delayed action on the trigger event.
     *
     * @param eventType event type
     * @param param1 first event parameter
     * @param param2 second event parameter
     * @return always 0
     */
    @Override
    public int onEvent(final int eventType, final Object param1, final Object param2) {
        if (eventType == MonitorManager.EVENT_DELAYED_TRIGGER) {

            app.getMainHandler().removeCallbacks(delayedAction);
            app.getMainHandler().postDelayed(delayedAction, 60000);
        }

        return 0;
    }

    /**
     * register listener.
     */
    public void registerListener() {
        app = MoSecurityApplication.getInstance();
        MonitorManager.getInstance().addListener(MonitorManager.EVENT_DELAYED_TRIGGER, this, 1342177279);
    }
}
