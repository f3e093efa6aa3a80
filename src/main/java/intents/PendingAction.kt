/*
 * Parcelable holder for an IntentSender together with an optional Intent, a request code and
 * flags, with a builder for assembling one. writeToParcel and the Parcel constructor must use the
 * same field order (sender, intent, requestCode, flags), or reading a parcel back mixes up the
 * fields.
 */
package intents

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class PendingAction(
    val intentSender: IntentSender,
    val intent: Intent?,
    val requestCode: Int,
    val flags: Int
) : Parcelable {

    /**
     * A null IntentSender read from the parcel throws NullPointerException through !!, while a
     * null intent is accepted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
        parcel.readParcelable<Intent>(Intent::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, parcelFlags: Int) {
        dest.writeParcelable(this.intentSender, parcelFlags)
        dest.writeParcelable(this.intent, parcelFlags)
        dest.writeInt(this.requestCode)
        dest.writeInt(this.flags)
    }

    class Builder(private val intentSender: IntentSender) {
        private var flags: Int = 0
        private var intent: Intent? = null
        private var requestCode: Int = 0

        /**
         * Takes only the PendingIntent's IntentSender; the PendingIntent itself is not stored.
         */
        constructor(pendingIntent: PendingIntent) : this(pendingIntent.intentSender)

        fun setIntent(intent: Intent?): Builder {
            this.intent = intent
            return this
        }

        /**
         * Flags and requestCode are set together, and both stay 0 if this is never called.
         */
        fun setFlagsAndRequestCode(flags: Int, requestCode: Int): Builder {
            this.flags = flags
            this.requestCode = requestCode
            return this
        }

        fun build(): PendingAction {
            return PendingAction(this.intentSender, this.intent, this.requestCode, this.flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingAction> = object : Parcelable.Creator<PendingAction> {
            override fun createFromParcel(parcel: Parcel): PendingAction {
                return PendingAction(parcel)
            }

            override fun newArray(size: Int): Array<PendingAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
