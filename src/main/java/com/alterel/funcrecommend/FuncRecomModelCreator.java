/*
 * Rebuilds FuncRecomModel objects through its Parcel constructor and allocates typed arrays for
 * them, as a Parcelable.Creator.
 */
package com.alterel.funcrecommend;

import android.os.Parcel;
import android.os.Parcelable;

final class FuncRecomModelCreator implements Parcelable.Creator {
    FuncRecomModelCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        return newModel(parcel);
    }

    /**
     * The returned FuncRecomModel array has the requested size with every slot null.
     */
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    public FuncRecomModel newModel(Parcel parcel) {
        return new FuncRecomModel(parcel);
    }

    public FuncRecomModel[] newModelArray(int size) {
        return new FuncRecomModel[size];
    }
}
