/*
 * Creates the main screen through CalculatorScreen and idles the main looper so the posted layout
 * work runs. The decor view is then drawn into a bitmap of its own size and written out as a PNG.
 */
package com.pridatra.pokerhelper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pridatra.TestState;
import com.pridatra.pokerhelper.ui.CalculatorScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (`mvn -B -q test -Dtest=Launcher`): MainActivity
 * comes up as from the launcher, and its screen is drawn into target/calculator.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void start() throws Exception {
        CalculatorScreen screen = new CalculatorScreen();
        // Without idling, the decor view may not be laid out yet. A zero width or height makes
        // Bitmap.createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, so the absolute path is
        // printed.
        File file = new File("target/calculator.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Calculator screen drawn to " + file);
    }
}
