/*
 * Installs a new MonitorPolicy on the CPU helper and restarts its message chain. Pending messages
 * 0 to 3 are removed so no older step fires, then message 1 is sent after startDelay seconds.
 * Nothing happens if the helper has no handler.
 */
package com.alterel.watcher;

class PolicySwitchTask implements Runnable {
    final MonitorPolicy policy;
    final AbnormalCpuHelper owner;

    PolicySwitchTask(AbnormalCpuHelper cpuhelper, MonitorPolicy newPolicy) {
    	super();
    	owner = cpuhelper;
        policy = newPolicy;
    }

    @Override
    public void run() {
        if(owner.handler != null) {
        	owner.policy = policy;
        	owner.handler.removeMessages(0);
        	owner.handler.removeMessages(1);
        	owner.handler.removeMessages(2);
        	owner.handler.removeMessages(3);
        	owner.handler.sendEmptyMessageDelayed(1, owner.policy.startDelay * 1000);
        }
    }
}
