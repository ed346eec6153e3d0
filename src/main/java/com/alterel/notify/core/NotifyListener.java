package com.alterel.notify.core;

/**
 * Marks a listener that the notify core hands items of type T to.
 */
public interface NotifyListener<T> {
}
