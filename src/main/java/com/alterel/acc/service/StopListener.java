/*
 * Receives a stop's result code and the last step code reached.
 */
package com.alterel.acc.service;

public interface StopListener {

    void onStopResult(int result, int opStep);
}
