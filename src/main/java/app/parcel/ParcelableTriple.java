package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractParcelable;
import safeparcel.ParcelWriter;

/**
 * Simple triple to hold 3 string values.
 */
public final class ParcelableTriple extends AbstractParcelable {

    /**
     * The platform rebuilds instances through this creator, which reads back field ids 1, 2 and 3
     * as writeToParcel writes them.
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
        String first = this.first;
        // All field writes must sit between beginObjectHeader and finishObjectHeader. The ids 1 to
        // 3 must match the cases in ParcelableTripleCreator.
        int header = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, first, false);
        ParcelWriter.writeString(dest, 2, second, false);
        ParcelWriter.writeString(dest, 3, third, false);
        ParcelWriter.finishObjectHeader(dest, header);
    }

}
