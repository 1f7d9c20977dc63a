/*
 * Parcelable creator that rebuilds ProgressWheel.SavedState from a Parcel and allocates typed
 * SavedState arrays of the requested size.
 */
package app.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytavel.sdk.utils.ProgressWheel;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ProgressWheel.SavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int arraySize) {
        return new ProgressWheel.SavedState[arraySize];
    }
}
