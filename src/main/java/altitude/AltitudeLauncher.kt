/*
 * Starts mountAconcagua on the mounter from MounterProvider in GlobalScope and returns the
 * Deferred at once, so callers can await or cancel it.
 */
package altitude

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object AltitudeLauncher {

    @JvmStatic
    fun fetchAltitudes(context: Context, profile: Int, imports: List<*>, listener: ProgressListener): Deferred<*> {
        return GlobalScope.async {
            MounterProvider.getMounter().mountAconcagua(context, profile, imports, listener = listener)
        }
    }

}
