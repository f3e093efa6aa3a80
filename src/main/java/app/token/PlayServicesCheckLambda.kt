package app.token

import android.content.Context

class PlayServicesCheckLambda(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean {
        // Only a result of zero counts as available. Any other code means unavailable.
        return m4.f_2.m().g(context) == 0
    }
}
