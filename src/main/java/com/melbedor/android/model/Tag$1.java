package com.melbedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for Tag; the untyped methods delegate to the typed ones.
 */
final class Tag$1 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createTag(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newTagArray(size);
    }

    public Tag createTag(Parcel source) {
        return new Tag(source);
    }

    public Tag[] newTagArray(int size) {
        return new Tag[size];
    }
}
