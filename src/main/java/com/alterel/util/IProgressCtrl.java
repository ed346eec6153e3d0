package com.alterel.util;

/**
 * Asked by a long file scan between steps whether it should stop.
 */
public interface IProgressCtrl {
    boolean isStop();
}
