package com.melbedor.android.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FilterSelection; the untyped methods delegate to typed ones that build a
 * selection or an array of them.
 */
final class FilterSelection$3 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createSelection(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSelectionArray(size);
    }

    public FilterSelection createSelection(Parcel source) {
        return new FilterSelection(source);
    }

    public FilterSelection[] newSelectionArray(int size) {
        return new FilterSelection[size];
    }
}
