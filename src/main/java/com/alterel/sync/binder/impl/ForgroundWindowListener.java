package com.alterel.sync.binder.impl;

import android.os.IInterface;

/**
 * Interface name under which BinderContainer hands out its binder.
 */
public interface ForgroundWindowListener extends IInterface {
}
