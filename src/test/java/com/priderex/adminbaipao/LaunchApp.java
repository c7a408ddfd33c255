/*
 * Runs one Robolectric test as a program: main hands the class to JUnitCore, prints any failure
 * traces and exits with 0 or 1. launch resolves the launcher activity from the package manager,
 * grants three permissions and sets that activity up. It then repeatedly advances the main looper
 * to catch each activity the current one starts and builds that one in turn. Finally it renders
 * the last screen at 480 x 800 into a PNG under target/screenshots.
 */
package com.priderex.adminbaipao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a phone would: the stand-in server, then the manifest's launcher activity,
 * following the screens that the app opens by itself. Prints the screen that shows and writes a PNG of it.
 * Run with: mvn test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println("LaunchApp finished: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in server: " + TestSupport.startServer());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Only the app's own package is searched and the first match is taken; an empty list would
        // throw here.
        String name = launchers.get(0).activityInfo.name;
        System.out.println("Launcher activity from manifest: " + name);
        // the user allows the permissions that the app asks for
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives the activity through create, start and resume, so its startup code has
        // run before the loop begins.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                new Intent(main).setClassName(app, name)).setup().get();
        // follow the screens that the app opens by itself
        for (int i = 0; i < 10; i++) {
            // Each hop gets 3 s of wall time, moving the main looper on 100 ms per pass so delayed
            // starts fire. The cap of ten hops keeps a cycle of screens from running forever.
            long end = System.currentTimeMillis() + 3000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                TestSupport.idleFor(100);
                Thread.sleep(20);
                next = TestSupport.nextStarted(activity);
            }
            if (next == null) {
                break;
            }
            System.out.println("Opened: " + next.getComponent().getClassName());
            // The started intent itself is reused, so its extras reach the next screen.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        System.out.println("Showing activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView().getRootView();
        // Without a real window the decor view has no size, so it is measured and laid out by hand
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Native graphics mode is what puts real pixels into this bitmap.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
