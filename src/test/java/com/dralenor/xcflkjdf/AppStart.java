/*
 * Launches the activity the package manager names as the launcher for the app's package, lets the
 * main looper run, then draws its window into a bitmap. The picture is saved as a PNG under
 * target/screens, named after the activity class. The class name is printed, with a note when a
 * dialog was shown.
 */
package com.dralenor.xcflkjdf;

import static android.os.Looper.getMainLooper;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its launcher icon does; prints and saves (target/screens/) the screen in front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        var intent = getApplication().getPackageManager().getLaunchIntentForPackage("com.laojiukeji.ditu");
        // The launcher intent's component class is loaded by name and set up with that intent, so
        // whichever screen the app opens first is used.
        var activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Idling runs posted work, such as dialogs shown after start, before the screen is drawn.
        shadowOf(getMainLooper()).idle();
        var screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size and is written below as a PNG at quality
        // 100.
        var bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        var file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Front: " + activity.getClass().getName()
                + (ShadowDialog.getLatestDialog() != null ? " with a dialog" : "") + "; saved " + file);
    }
}
