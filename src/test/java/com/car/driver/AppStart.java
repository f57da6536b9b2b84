/*
 * Runs the app end to end to be looked at rather than asserted on. It starts BackendServer, builds
 * the launcher screen, follows it to the next screen if the launcher finished itself, prints the
 * visible texts of the view tree and renders the screen into a PNG. The server is stopped in
 * finally even when a step throws.
 */
package com.car.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.driver.acty.user.LoginActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start: runs the backend replacement and launches the launcher activity with Robolectric as the phone,
 * prints what the screen shows and writes target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8000);
        try {
            Activity activity = Robolectric.buildActivity(LoginActy.class, new Intent()).setup().get();
            // Runs the main-thread work queued so far, such as a start request the launcher
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            // A launcher that finishes itself has started another screen. That screen is built
            // from the started intent's class name only, without that intent's extras.
            Activity shown = activity.isFinishing() ? Robolectric.buildActivity(
                    Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName())
                            .asSubclass(Activity.class)).setup().get() : activity;
            System.out.println("== " + shown.getClass().getSimpleName());
            View root = shown.getWindow().getDecorView();
            print(root);
            // The decor view is measured and laid out at exactly 480x800 so the picture has a
            // fixed size whatever display Robolectric reports.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Throws if the target directory does not already exist.
            FileOutputStream out = new FileOutputStream("target/start.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("== screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button both extend TextView, so they must be tested before the plain
        // TextView branch.
        if (view instanceof EditText) {
            System.out.println("[输入框] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof Button) {
            System.out.println("[按钮] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
