package com.melbedor.android.utils;

import com.bridavel.core.view.LoadingSpinner;
import com.melbedor.android.R;

public class ThemeUtils {

    /**
     * Draws the spinner's arc in the app's purple.
     */
    public static void applyTheme(LoadingSpinner spinner) {
        spinner.setColorSchemeColors(spinner.getResources().getColor(R.color.curated_purple));
    }
}
