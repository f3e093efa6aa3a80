/*
 * Receiving side of ILocationStatusCallback. It unpacks incoming binder transactions under its
 * descriptor and calls onStatusLocation, which subclasses implement.
 */
package app.location.internal;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusStub extends BinderStub implements ILocationStatusCallback {
    public LocationStatusStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries a Status followed by a Location, read in the order they were written. Any
        // other code returns false, meaning unhandled.
        if (code == 1) {
            Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
            Location location = (Location) ParcelReader.readParcelable(data, Location.CREATOR);
            ParcelReader.finishReading(data);
            this.onStatusLocation(status, location);
            return true;
        }
        return false;
    }
}
