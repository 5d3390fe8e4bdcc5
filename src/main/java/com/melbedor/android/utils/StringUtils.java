package com.melbedor.android.utils;

import java.util.Collection;

public class StringUtils {

    /**
     * Turns one item into the text join puts in the string.
     */
    public interface StringConverter<T> {
        String convert(T item);
    }

    /**
     * Joins the converted items with separator between them, e.g. [3, 7] with "," gives "3,7".
     * A null or empty collection gives "".
     */
    public static <T> String join(Collection<T> items, String separator, StringConverter<T> converter) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (T item : items) {
                if (!first) {
                    builder.append(separator);
                }
                builder.append(converter.convert(item));
                first = false;
            }
        }
        return builder.toString();
    }
}
