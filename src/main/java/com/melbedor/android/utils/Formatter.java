package com.melbedor.android.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

public class Formatter {

    /**
     * Cents as a plain amount with two decimals and no currency, e.g. 199 gives "1.99".
     */
    public static String formatCents(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * The date in the device's medium date format, e.g. "Mar 4, 2016".
     */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
