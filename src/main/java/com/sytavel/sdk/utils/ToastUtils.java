/*
 * Short toasts and a plain message dialog with one OK button.
 */
package com.sytavel.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.sytavel.sdk.R;

import app.device.NoOpClickListener;

public class ToastUtils {

    /**
     * Shows msg briefly, using Toast.LENGTH_SHORT.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 指定位置显示，如 Gravity.CENTER, 0, 80
     */
    public static void showToast(Context context, String msg, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The offsets are in pixels, measured from the edge chosen by gravity.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showAlert(Context context, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(msg);
        // The dialog dismisses itself once the button's listener has run. The dialog stays
        // cancellable, since the builder's default is kept.
        dialogBuilder.setPositiveButton(context.getString(R.string.ok), new NoOpClickListener());
        dialogBuilder.show();
    }
}
