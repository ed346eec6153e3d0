package com.alterel.func.process;

import android.os.Parcelable;

/**
 * The phone's memory as the service process sees it: the used share in percent, and where the
 * figure comes from (1 the system, 2 the memory a clean just reported).
 */
public interface IPhoneMemoryInfo extends Parcelable {
	int getMemoryState();

	int getSource();
}
