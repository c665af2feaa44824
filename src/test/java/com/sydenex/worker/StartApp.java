/*
 * Starts MainActivity against a StubServer on the default port and gives its asynchronous work
 * about two seconds. It then prints the visible texts of the activity window and of each dialog
 * fragment, and renders the window to a PNG. There are no assertions, so it passes whenever
 * nothing throws. NATIVE graphics mode makes draw produce real pixels for the capture.
 */
package com.sydenex.worker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

/**
 * Not a test: `mvn test -Dtest=StartApp` starts the app as Android would, on the stub server,
 * prints the texts that the first screen shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the activity so that calls made during setup find it, and the
        // finally block stops it even when rendering or writing fails.
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Forty rounds of idling plus a 50 ms sleep give about 2 seconds: each sleep lets
            // network threads answer, and each idle runs what they posted to the main thread.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("First screen of " + activity.getClass().getSimpleName() + ":");
            print(root);
            // Dialog fragments draw in their own window, so they aren't under the activity's decor
            // view and are printed separately.
            for (android.view.View dialogRoot : dialogRoots(activity)) {
                System.out.println("Dialog:");
                print(dialogRoot);
            }
            // The root is measured and laid out explicitly at 1080 by 1920, so the capture has a
            // fixed size whatever the default display is.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // ARGB_8888 keeps full colour and alpha, and the bitmap matches the layout size, so
            // nothing is cropped or left blank.
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if no
            // target directory exists there.
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static java.util.List<View> dialogRoots(MainActivity activity) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Dialog fragments whose view isn't created yet are skipped, since getView would
            // return null for them.
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                roots.add(f.getView());
            }
        }
        return roots;
    }

    /**
     * Walks the tree depth-first, stopping at any view that is not VISIBLE, so texts inside gone
     * or invisible groups never print. It prints every non-empty TextView text, buttons and edit
     * fields included, indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
