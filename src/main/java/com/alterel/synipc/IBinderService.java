package com.alterel.synipc;

/**
 * An IPC service whose life is init and release: starting it inits it, stopping it releases it.
 */
public interface IBinderService extends IpcService {

    void init();

    void release();

    @Override
    default void start() {
        init();
    }

    @Override
    default void stop() {
        release();
    }
}
