/*
 * Rebuilds a ParcelableTriple from a SafeParcel-format Parcel. It reads fields by id in whatever
 * order they appear and leaves any missing one null, so it pairs with
 * ParcelableTriple.writeToParcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableTripleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        String first = null;
        String second = null;
        String third = null;
        // end marks where this object ends in the parcel. Fields are read until the position
        // reaches it, in any order.
        final int end = SafeParcelReader.validateObjectHeader(source);
        while (source.dataPosition() < end) {
            // Each field header packs its id and payload size; getFieldId extracts the id used for
            // dispatch.
            final int tag = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(tag)) {
                case 1: {
                    first = SafeParcelReader.createString(source, tag);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.createString(source, tag);
                    break;
                }
                case 3: {
                    third = SafeParcelReader.createString(source, tag);
                    break;
                }
                default: {
                    // Unknown ids are skipped by their recorded length, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(source, tag);
                }
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        return new ParcelableTriple(first, second, third);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Creates an empty typed array whose elements the framework fills.
        return new ParcelableTriple[size];
    }

}
