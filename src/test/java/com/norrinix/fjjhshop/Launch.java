/*
 * Starts the app the way the launcher does, under Robolectric with native graphics on a 360x640 dp
 * xhdpi screen, with the vendor test server running and four permissions granted beforehand. The
 * launcher activity is resolved from the package manager and built. After its start-up runs, the
 * activity it starts is taken as the screen to report. That screen's class and visible texts are
 * printed, and its decor view is drawn into target/launch.png.
 */
package com.norrinix.fjjhshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): launches the manifest's launcher activity as a user's tap on the
 * icon would, with the vendor API replacement running, follows it to the screen it opens, prints
 * that screen's class and texts and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        Vendor.server();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is taken from the launch intent rather than named here, so a change of
        // launcher activity in the manifest is followed.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(type, launcher).setup().get();
        // Four seconds of main-looper time let the start screen's delayed work run before the test
        // reads the activity it started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity screen = Vendor.next(start);
        // Twenty rounds of idling with 50 ms real sleeps, about one second in all, let work posted
        // from other threads reach the main thread before the screen is read.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw, so setup and idling must have laid the view out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/launch.png");
    }

    /**
     * Walks the tree depth first and skips a view that is not VISIBLE together with all its
     * children. A TextView with empty text prints its hint instead, and prints nothing when both
     * are empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("text: " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
