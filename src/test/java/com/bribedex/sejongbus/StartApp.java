/*
 * Runs one whole app start inside Robolectric. It starts the local API server, asks the package
 * manager for the launcher activity and builds it. For about two seconds of looper time it then
 * swaps to each activity that the current one starts. It walks the visible view tree of the last
 * activity, then draws the window into a bitmap with native graphics. The same test stops the
 * server at the end, so a failure before that leaves it running.
 */
package com.bribedex.sejongbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a user would: the API stand-in, the launcher activity and the screen it opens;
 *  prints the screen's texts and saves target/screen.png. Not in the default test run:
 *  mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Null leaves the server clock at the current time.
        TestSupport.startServer(null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken; if the manifest has no launcher activity, get(0) throws.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // Naming the resolved component on the intent gives the built activity the same intent a
        // launcher would send.
        main.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        Activity a = Robolectric.buildActivity(activityClass(ri.activityInfo.name), main).setup().get();
        // Twenty rounds of 100 ms of main-looper time each, about two seconds in all; a chain of
        // activity starts is followed only as far as it fits in these rounds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(a).getNextStartedActivity();
            // An implicit intent names no class to build, so it is skipped.
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                // The earlier activity is not destroyed; from here on the newest one is the one
                // that gets printed and drawn.
                a = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
            }
        }
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size, and the native graphics mode makes draw
        // produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png " + bmp.getWidth() + "x" + bmp.getHeight());
        TestSupport.stopServer();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // The cast is not checked at run time, so callers must pass the name of an activity class.
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only TextView and its subclasses, such as buttons and edit texts, get their text
        // printed, in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
