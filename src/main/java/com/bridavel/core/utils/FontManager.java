/*
 * Caches typefaces loaded from the app's assets by font name, so each font file is read once for
 * as long as the static map lives.
 */
package com.bridavel.core.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static Map<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {
            // On a cache miss, a name such as x.ttf loads the asset path fonts/x.ttf, and the
            // result is stored under the name exactly as given.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            fontCache.put(fontName, typeface);
        }

        return typeface;
    }

}
