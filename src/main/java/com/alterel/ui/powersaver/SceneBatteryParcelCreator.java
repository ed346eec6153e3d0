/*
 * Parcelable creator for SceneBatteryParcel, which reads two ints back from a Parcel; the untyped
 * Creator methods delegate to the typed createParcel and createArray.
 */
package com.alterel.ui.powersaver;

import android.os.Parcel;
import android.os.Parcelable;

final class SceneBatteryParcelCreator implements Parcelable.Creator {
	
    @Override
    public Object createFromParcel(Parcel source) {
        return createParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
    
    public SceneBatteryParcel createParcel(Parcel in) {
    	SceneBatteryParcel instance = new SceneBatteryParcel();
    	
    	// Fields are read as chargeTime first, then chargeBattery, so whatever writes the parcel
    	// must write them in the same order.
    	instance.chargeTime = in.readInt();
    	instance.chargeBattery = in.readInt();
        
        return instance;
    }

    public SceneBatteryParcel[] createArray(int size) {
        return new SceneBatteryParcel[size];
    }
};
