/*
 * Single-method callback whose implementers run their action when performAction is called.
 */
package com.ixvatra.security.main;

public interface MainItemAction {
    void performAction();
}
