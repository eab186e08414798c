/*
 * Creator that hands the whole parcel to Media's parcel constructor, which must read fields in the
 * order they were written; it also gives typed Media arrays.
 */
package com.dalribex.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Media written by writeToParcel.
 */
class MediaCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Media(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Media[size];
    }
}
