/*
 * Declares a CPU temperature watcher contract, where integer type constants pick the reading that
 * getTemperature returns, and separate start and stop pairs cover general and current-temperature
 * watching.
 */
package com.alterel.libsinterface.process;

import android.content.Context;
import android.os.Looper;

public interface ITempWatcher {
    public static final int TYPE_BASE_CPU_TEMPERATURE = 1;
    public static final int TYPE_CURRENT_CPU_TEMPERATURE = 2;
    public static final int VERSION_OF_JAR = 17;

    void startWatch();

    void stopWatch();

    void startWatchForCurrentTemperature();

    void stopWatchForCurrentTemperature();

    float getTemperature(int type);

    boolean init(Context context, Looper looper);

    void uninit();
}
