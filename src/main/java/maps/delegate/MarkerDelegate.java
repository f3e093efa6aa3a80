package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Marker operations; any call may cross processes and throw RemoteException.
 */
public interface MarkerDelegate extends IInterface {
    void setPosition(LatLng position) throws RemoteException;
    int getId() throws RemoteException;
    boolean equalsDelegate(MarkerDelegate other) throws RemoteException;
}
