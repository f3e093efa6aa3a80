/*
 * Carries three strings through a Parcel in the SafeParcel format. writeToParcel frames the fields
 * in an object header under ids 1, 2 and 3, and ParcelableTripleCreator reads them back by those
 * ids. Passing false for writeNull skips null strings, so they arrive as absent fields and are
 * read back as null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Simple triple to hold 3 string values.
 */
public final class ParcelableTriple extends AbstractSafeParcelable {

    /**
     * The Android framework uses this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new ParcelableTripleCreator();

    public final String first;
    public final String second;
    public final String third;

    public ParcelableTriple(String first, String second, String third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position, and finishObjectHeader must get it back
        // to record the object's total size, so the two calls are paired.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, first, false);
        SafeParcelWriter.writeString(dest, 2, second, false);
        SafeParcelWriter.writeString(dest, 3, third, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }

}
