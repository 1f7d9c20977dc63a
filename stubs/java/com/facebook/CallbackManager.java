/*
 * Stand-in for the Facebook SDK's CallbackManager: the activity forwards its activity results here;
 * answers whether the result belonged to a registered Facebook request.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
