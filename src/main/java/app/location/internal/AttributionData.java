/*
 * Parcelable record of a caller: version, uid, tag, package, pid, attribution tag, a tag list and
 * an optional nested record. It is written with numbered fields for the matching creator. Equality
 * compares every field, including the nested record, while the text form shows only the version,
 * tag, package and a hash of the attribution tag.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import app.common.internal.safeparcel.AbstractParcelable;
import app.common.internal.safeparcel.ParcelWriter;

public final class AttributionData extends AbstractParcelable {
    public static final Parcelable.Creator<AttributionData> CREATOR = new AttributionDataCreator();

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    public final List tags;
    public final AttributionData next;
    public final int versionCode;
    public final int uid;
    public final String tag;
    public final String packageName;
    public final int pid;
    public final String attributionTag;

    /**
     * tag must be non-null, because equals and toString call methods on it directly.
     */
    public AttributionData(int versionCode, int uid, String tag, String packageName, String attributionTag, int pid, List tags, AttributionData next) {
        this.versionCode = versionCode;
        this.uid = uid;
        this.tag = tag;
        this.packageName = packageName;
        this.pid = pid;
        this.attributionTag = attributionTag;
        this.tags = ImmutableLists.copyOf(tags);
        this.next = next;
    }

    public final boolean equals(Object object) {
        boolean bl;
        if (object instanceof AttributionData) {
            AttributionData attributionData = (AttributionData)object;
            // tag is dereferenced directly here, so a null tag throws NullPointerException; the
            // other strings and next go through Equality.equal.
            bl = this.versionCode == attributionData.versionCode && this.uid == attributionData.uid && this.pid == attributionData.pid && this.tag.equals(attributionData.tag) && Equality.equal(this.packageName, attributionData.packageName) && Equality.equal(this.attributionTag, attributionData.attributionTag) && Equality.equal(this.next, attributionData.next) && this.tags.equals(attributionData.tags);
        } else {
            bl = false;
        }
        return bl;
    }

    public final int hashCode() {
        // Leaves out uid, pid, next and tags. Equal objects still hash alike, because equality
        // also requires these four fields to match.
        return Arrays.hashCode(new Object[]{this.versionCode, this.tag, this.packageName, this.attributionTag});
    }

    public final String toString() {
        StringBuilder stringBuilder;
        boolean bl = this.packageName != null;
        // The capacity is only an estimate: the tag length, plus the package length, plus 18 spare
        // characters for the version and separators. The StringBuilder grows if the estimate is
        // exceeded.
        int n = this.tag.length() + 18;
        if (bl) {
            n += this.packageName.length();
        }
        stringBuilder = new StringBuilder(n);
        stringBuilder.append(this.versionCode);
        stringBuilder.append("/");
        stringBuilder.append(this.tag);
        if (this.packageName != null) {
            stringBuilder.append("[");
            // A package that starts with the tag is shortened to its remainder. For example,
            // version 1, tag "loc" and package "loc.app" print as "1/loc[.app]".
            if (this.packageName.startsWith(this.tag)) {
                stringBuilder.append(this.packageName, this.tag.length(), this.packageName.length());
            } else {
                stringBuilder.append(this.packageName);
            }
            stringBuilder.append("]");
        }
        if (this.attributionTag != null) {
            stringBuilder.append("/");
            // The attribution tag appears only as the hex form of its String hash, never as plain
            // text.
            stringBuilder.append(Integer.toHexString(this.attributionTag.hashCode()));
        }
        return stringBuilder.toString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // Fields 1 to 8 are written in this order with these numbers, and a reader must use the
        // same numbers. finish closes the block that begin opened.
        int n = ParcelWriter.begin(dest);
        ParcelWriter.writeInt(dest, 1, this.versionCode);
        ParcelWriter.writeInt(dest, 2, this.uid);
        ParcelWriter.writeString(dest, 3, this.tag, false);
        ParcelWriter.writeString(dest, 4, this.packageName, false);
        ParcelWriter.writeInt(dest, 5, this.pid);
        ParcelWriter.writeString(dest, 6, this.attributionTag, false);
        ParcelWriter.writeParcelable(dest, 7, this.next, flags, false);
        ParcelWriter.writeList(dest, 8, this.tags, false);
        ParcelWriter.finish(dest, n);
    }
}
