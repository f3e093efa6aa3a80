package fr.brirorio.altimeter

import android.app.Application
import common.LoggerFactoryBase

/**
 * What the fetched remote values drive outside the screens: the data SDKs, each behind its
 * buyer_scope_* value and the user's consent, are checked again.
 */
class RemoteResources private constructor(private val application: Application) {

    fun refresh() = (application as AltimeterApplication).consentHelper.recheckConsent()

    companion object : LoggerFactoryBase<Application, RemoteResources>({ RemoteResources(it) })
}
