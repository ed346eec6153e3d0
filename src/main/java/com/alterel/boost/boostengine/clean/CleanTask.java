/*
 * Base for one cleaning job that holds a context and typed parameters. Subclasses supply an id and
 * an execute body that reports through the given TaskCallback.
 */
package com.alterel.boost.boostengine.clean;

import android.content.Context;

public abstract class CleanTask<T> {
    protected boolean running;
    protected Context context;
    public T data;

    public CleanTask(Context context, T params) {
        this.context = context;
        this.data = params;
        this.running = false;
    }

    public abstract int getTaskId();

    public abstract void execute(TaskCallback callback);
}
