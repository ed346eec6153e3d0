package com.ixvatra.security.monitor;

import java.io.Serializable;

/**
 * An event and its two parameters, carried in the IPC broadcast to the other processes.
 */
class MonitorIpcArgs implements Serializable {
    private static final long serialVersionUID = 1L;

    final int type;
    final Object param1;
    final Object param2;

    MonitorIpcArgs(final int type, final Object param1, final Object param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }
}
