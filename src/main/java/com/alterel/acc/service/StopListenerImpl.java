/*
 * Ends one stop for AccServiceImpl: turns accessibility handling off and passes the package,
 * result and step to postKillTask. Unless the owner was aborted, a nonzero result sets
 * currentTask.step to -1, and FinishTask is scheduled 300 ms later to resume pending work.
 */
package com.alterel.acc.service;

class StopListenerImpl implements StopListener {

    final AccServiceImpl owner;

    StopListenerImpl(AccServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onStopResult(int result, int opStep) {
        this.owner.setAccessibilityEnabled(false);
        this.owner.postKillTask(this.owner.currentTask.pkgName, result, opStep);
        if (!this.owner.aborted) {
            if (result != 0) {
                this.owner.currentTask.step = -1;
            }
            this.owner.pendingResume = true;
            this.owner.handler.postDelayed(new FinishTask(this), 300);
        }
    }
}
