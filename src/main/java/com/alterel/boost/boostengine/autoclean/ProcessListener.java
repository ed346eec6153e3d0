/*
 * Callback that ProcessRegistry invokes once for each process added to it.
 */
package com.alterel.boost.boostengine.autoclean;

import com.alterel.func.process.ProcessModel;

public interface ProcessListener {
    void onProcessAdded(ProcessModel model);
}
