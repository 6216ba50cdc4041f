/*
 * Runs the app as a launcher would, so that a screen can be looked at from the command line.
 * start() brings up the loopback servers and resolves the activity class, either from the
 * package's launch intent or from the screen system property. It sets that activity up and hands
 * control to AppHost.settle, which drains the main looper and starts requested services. It then
 * prints the visible text and writes a PNG. The servers are stopped in a finally block, so a
 * screen that throws still shuts them down.
 */
package com.mivorio.dev8656.app653568;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command: mvn -B test -Dtest=StartApp [-Dscreen=Rss97423]. It plays the host's part
 * under Robolectric: starts the loopback stand-in servers, opens the manifest's launcher activity
 * (or the named screen), lets the main looper, started services and background work finish,
 * prints what the screen shows and saves target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // An empty property means the launcher entry; otherwise the value is a simple class
            // name joined to the package, so Rss97423 becomes <package>.Rss97423.
            String screen = System.getProperty("screen", "");
            Intent intent;
            if (screen.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                intent = new Intent().setComponent(new ComponentName(app, app.getPackageName() + "." + screen));
            }
            Class<? extends Activity> screenClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
            AppHost.settle();
            print(activity);
            screenshot(activity, screenClass.getSimpleName());
        } finally {
            StandIns.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getName());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Screens without a toolbar view fall back to the activity's own title.
        System.out.println("Toolbar title: " + (toolbar != null ? toolbar.getTitle() : activity.getTitle()));
        System.out.println("-- Visible views:");
        printViews(activity.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is printed, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- Dialog:");
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
        if (!shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().isEmpty()) {
            System.out.println("-- Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printViews(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView is reported by URL before the on-screen check, since it has no text of its own
        // to print.
        if (view instanceof WebView) {
            System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // getGlobalVisibleRect returns false when the view is clipped off screen or has no size,
        // so such views and their children are left out.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list rather than a tree.
                printViews(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; with the class's 360x640dp xhdpi
        // qualifiers the screen is 720x1280 pixels, and native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; mkdirs simply returns false when the folder
        // already exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** The loopback stand-in servers from stubs/ that runs use. */
    static final class StandIns {

        /**
         * Both servers must be up before the activity is built, because screens may start loading
         * in onCreate.
         */
        static void start() throws Exception {
            com.mivorio.dev8656.app653568.stubs.FeedHost.start();
            com.mivorio.dev8656.app653568.stubs.TwitterApi.start();
        }

        static void stop() {
            com.mivorio.dev8656.app653568.stubs.FeedHost.stop();
            com.mivorio.dev8656.app653568.stubs.TwitterApi.stop();
        }
    }

    /** The host's part of running the app: the main looper, started services, background work. */
    static final class AppHost {

        /**
         * Runs 50 rounds about 100 ms apart, roughly five seconds in all.
         */
        static void settle() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            for (int round = 0; round < 50; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                // At most one started service is taken per round, so up to 50 start requests are
                // served in order; each gets a new service instance, and the round number is
                // passed as its start id.
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    Class<? extends android.app.Service> cls =
                        Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
                    Robolectric.buildService(cls, service).create().startCommand(0, round);
                }
                // The sleep leaves time for work running off the main thread, so the next idle can
                // apply what it posted.
                Thread.sleep(100);
            }
            // A last idle runs anything posted during the final sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
