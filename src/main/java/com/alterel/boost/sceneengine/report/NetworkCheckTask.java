/*
 * Runs the telephony and wifi checkers against one new status object and sends a report only when
 * at least one checker recorded a change.
 */
package com.alterel.boost.sceneengine.report;

import java.util.ArrayList;
import java.util.List;

class NetworkCheckTask implements Runnable {
    final NetworkStatusMonitor monitor;

    NetworkCheckTask(NetworkStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        List<StateChecker> checkers = new ArrayList<StateChecker>();
        checkers.add(new TelephonyStateChecker(NetworkStatusMonitor.appContext));
        checkers.add(new WifiStateChecker(NetworkStatusMonitor.appContext));

        boolean hasChanged = false;
        NetworkStatus status = new NetworkStatus();
        for (StateChecker checker  : checkers) {
            // Each checker runs even after an earlier one reports a change, so both states can
            // appear in the same report.
            if (checker.check(status)) {
                hasChanged = true;
                status.changed = true;
            }
        }

        if (hasChanged) {
            monitor.reportStatus(status);
        }
    }
}
