package altitude

import android.content.Context

interface Mounter {
    /**
     * The result comes back when the work ends; source and listener may be null.
     */
    suspend fun mountAconcagua(context: Context, status: Int, trail: List<*>?, source: String? = null, listener: ProgressListener? = null): Any
}
