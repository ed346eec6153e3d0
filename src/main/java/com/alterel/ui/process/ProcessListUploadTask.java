/*
 * Posted to a background thread by handler message 1. It runs a copy of the process list through
 * CloudProcessFilter, and when the filter returns true and the activity still has a handler, it
 * sends the list back as message 4 to replace the adapter's processes.
 */
package com.alterel.ui.process;

import android.os.Message;

import com.alterel.cloudconfig.CloudProcessFilter;

import java.util.List;

class ProcessListUploadTask implements Runnable {
    final ProcessMessageHandler handler;
    final List list;
    final ProcessManagerActivity activity;

    ProcessListUploadTask(ProcessMessageHandler handler, List list, ProcessManagerActivity activity) {
        this.handler = handler;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (new CloudProcessFilter().filter(list) && activity != null && activity.messageHandler != null) {
            Message message = activity.messageHandler.obtainMessage();
            message.what = 4;
            message.obj = list;
            activity.messageHandler.sendMessage(message);
        }
    }
}
