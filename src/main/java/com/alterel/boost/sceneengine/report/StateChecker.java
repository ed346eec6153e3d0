package com.alterel.boost.sceneengine.report;

/**
 * Both checkers here also save the state they found, so a second call with no real change returns
 * false.
 */
interface StateChecker {
	/**
	 * check status changed
	 * @return true if the state changed and was written into status
	 */
    boolean check(NetworkStatus status);
}
