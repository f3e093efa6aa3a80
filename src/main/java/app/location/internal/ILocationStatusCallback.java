/*
 * Callback through which the service returns a Status together with a Location in one call.
 */
package app.location.internal;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ILocationStatusCallback extends IInterface {
    void onStatusLocation(Status status, Location location);
}
