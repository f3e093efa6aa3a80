package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.BitmapDescriptor;

/**
 * Factory for bitmap descriptors built from resource ids, possibly across processes.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    BitmapDescriptor fromResource(int resourceId) throws RemoteException;
}
