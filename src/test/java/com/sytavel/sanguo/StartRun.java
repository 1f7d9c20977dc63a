/*
 * Starts the real MainActivity under Robolectric and prints what the screen shows once the app has
 * had time to get going. The main looper is idled in a polling loop until the SDK's ViewManager
 * holds a current view, a dialog appears, or eight seconds of wall-clock time pass. The state is
 * then printed: the loading overlay, the version and loading texts, the page last loaded in the
 * WebView, and the texts of any SDK view, showing dialog or toast. printTexts walks a view tree
 * and prints the visible texts and clickable image buttons it finds.
 */
package com.sytavel.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.sdk.core.flow.ViewManager;
import stubs.server.HostRouter;

/** Starts the real application and MainActivity, runs the main looper and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() throws Exception {
        // Runs before the activity is built, so whatever routing it sets is already in place when
        // the app makes its first requests.
        HostRouter.route();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== started: " + activity.versionText.getText() + " / " + activity.loadingText.getText());
        // The eight-second limit is wall-clock time, not Robolectric's looper clock, so a slow
        // machine gets fewer rounds of polling.
        long deadline = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < deadline && ViewManager.getInstance().currentView == null
                && ShadowDialog.getLatestDialog() == null) {
            // Each round runs whatever has been posted to the main looper. The 20 ms sleep gives
            // work on other threads time to post back before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final round before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== loading overlay: " + (activity.loadingLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("   version: " + activity.versionText.getText());
        System.out.println("   text:    " + activity.loadingText.getText());
        System.out.println("   page:    " + shadowOf(activity.webView).getLastLoadedUrl());
        View sdkView = ViewManager.getInstance().currentView;
        if (sdkView != null) {
            System.out.println("== SDK view in the window: " + sdkView.getClass().getSimpleName());
            printTexts(sdkView, "   ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one that is still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            printTexts(dialog.getWindow().getDecorView(), "   ");
        }
        // The latest toast's text is null when no toast was shown during the run.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Returns before the children are visited, so a hidden or gone group hides its whole subtree.
     */
    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty field prints its hint in parentheses: an empty input with hint "Password"
            // prints "(Password)".
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof android.widget.ImageView && view.isClickable() && view.getId() != View.NO_ID) {
            // A clickable image with an id has no text of its own, so its resource entry name is
            // printed to identify it.
            System.out.println(indent + "ImageView button " + view.getResources().getResourceEntryName(view.getId()));
        }
        // Children get the same indent, so the output is a flat list in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
