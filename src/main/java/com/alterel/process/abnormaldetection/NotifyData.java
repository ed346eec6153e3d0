package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartApp;

import java.util.List;

/**
 * Information that we need to show the notification.
 */
public final class NotifyData {
    public String mainPackage; // package name of the main application
    /**
     * postNotification skips data whose list is null or empty and names the notification after the
     * first element.
     */
    public List<FreqStartApp> apps;
}
