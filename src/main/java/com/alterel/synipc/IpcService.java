package com.alterel.synipc;

/**
 * A service that IpcServiceManager hosts in the main process: started, then bound, once.
 */
public interface IpcService {

    void start();

    void stop();

    /** Services that hold no connection of their own need nothing beyond start. */
    default void bind() {
    }
}
