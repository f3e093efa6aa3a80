/*
 * Receiving side of ISettingsCallbacks. Transaction code 1 carries one SettingsResult, which is
 * read and passed to onSettingsResult; any other code returns false, meaning unhandled.
 */
package app.location.internal;

import android.os.Parcel;

import app.location.SettingsResult;

public abstract class SettingsCallbackStub extends BinderStub implements ISettingsCallbacks {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            SettingsResult locationSettingsResult = (SettingsResult) ParcelReader.readParcelable(data, SettingsResult.CREATOR);
            ParcelReader.finishReading(data);
            this.onSettingsResult(locationSettingsResult);
            return true;
        }
        return false;
    }
}
