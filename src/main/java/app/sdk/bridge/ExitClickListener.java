/*
 * Dialog click listener that ends the whole process with System.exit(0) when any button is
 * pressed.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

import com.sytavel.sanguo.MainActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {
public ExitClickListener(MainActivity activity) {
}
@Override
public void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
        }
        }
