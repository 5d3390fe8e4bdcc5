// Stand-in for the platform's hidden com.android.internal.util.Predicate (android-all 15 lacks it).
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
