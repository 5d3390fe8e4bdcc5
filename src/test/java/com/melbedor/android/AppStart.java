package com.melbedor.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app's launcher activity on the stand-in server, lets the first
 * screen load, prints what it shows top to bottom and saves a picture of it as
 * target/main-screen.png when Robolectric draws natively (-Drobolectric.graphicsMode=NATIVE).
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        waitFor("the first page of apps", () -> texts(activity).size() > 8);
        long settled = System.currentTimeMillis() + 2000;
        waitFor("the icons", () -> System.currentTimeMillis() > settled);
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : texts(activity)) System.out.println(text);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved target/main-screen.png");
    }
}
