/*
 * Allows data generation only when SdkProvider's host info says the host app is not a debug build;
 * @Keep stops code shrinking from removing the object.
 */
package com.zalrobex.sdk.core.repository.sqlite

import android.content.Context
import androidx.annotation.Keep
import com.zalrobex.weplansdk.SdkProvider

@Keep
object SdkDatabaseAvailability {

    private fun isAppHostInRelease(context: Context): Boolean {
        return !SdkProvider.from(context)
            .getAppHostInfo()
            .isDebug()
    }

    fun canGenerateData(context: Context): Boolean {
        return isAppHostInRelease(context)
    }

}
