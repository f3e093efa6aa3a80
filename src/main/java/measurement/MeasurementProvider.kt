/*
 * Exposes Android's Attribution Reporting MeasurementManager as suspend functions. create returns
 * an implementation only when the reported AdServices version is 5 or higher, and null otherwise,
 * so callers must handle a missing provider. Each implementation method turns one callback-based
 * MeasurementManager call into a suspension with suspendCancellableCoroutine. It passes an
 * executor that runs the callback directly, and a receiver built by t_2.a from the continuation.
 * The deletion, web source and web trigger calls first pass their data through private conversion
 * helpers.
 */
package measurement

import S.t_2
import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import z0.b_2

abstract class MeasurementProvider {
    abstract suspend fun deleteRegistrations(deletionRequestData: DeletionRequestData)
    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun registerSource(attributionSource: android.net.Uri, inputEvent: android.view.InputEvent?)
    abstract suspend fun registerTrigger(trigger: android.net.Uri)
    abstract suspend fun registerWebSource(
        webSourceRequestData: WebSourceRequest
    )
    abstract suspend fun registerWebTrigger(
        webTriggerRequestData: WebTriggerRequest
    )

    class MeasurementManagerImpl(
        private val manager: MeasurementManager,
    ): MeasurementProvider() {

        // getSystemService is a platform call. If it yields null, Kotlin's null check on the
        // non-null manager parameter throws NullPointerException at construction.
        constructor(
            context: Context
        ) : this(
            manager = context.getSystemService(MeasurementManager::class.java),
        )

        override suspend fun deleteRegistrations(deletionRequestData: DeletionRequestData) {
            // The executor lambda runs the outcome callback synchronously on whatever thread
            // MeasurementManager delivers it on. The coroutine resumes from there, and the Any
            // result is discarded.
            suspendCancellableCoroutine<Any> { continuation ->
                manager.deleteRegistrations(
                    convertDeletionRequest(deletionRequestData),
                    { it.run() },
                    t_2.a(continuation)
                )
            }
        }

        override suspend fun getMeasurementApiStatus(): Int {
            // The status integer comes from the value the receiver resumes the continuation with.
            return suspendCancellableCoroutine<Int> { continuation ->
                manager.getMeasurementApiStatus({ it.run() }, t_2.a(continuation))
            }
        }

        override suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            // Under the MeasurementManager contract, a null inputEvent registers the source as a
            // view, and a non-null one registers it as a click.
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerSource(attributionSource, inputEvent, { it.run() }, t_2.a(continuation))
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerTrigger(trigger, { it.run() }, t_2.a(continuation))
            }
        }

        override suspend fun registerWebSource(webSourceRequestData: WebSourceRequest) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerWebSource(
                    convertWebSourceRequest(webSourceRequestData),
                    { it.run() },
                    t_2.a(continuation)
                )
            }
        }

        override suspend fun registerWebTrigger(webTriggerRequestData: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerWebTrigger(
                    convertWebTriggerRequest(webTriggerRequestData),
                    { it.run() },
                    t_2.a(continuation)
                )
            }
        }

        // No request is built; each conversion ends in a NullPointerException.
        private fun convertDeletionRequest(request: DeletionRequestData): DeletionRequest {
            DeletionRequestFactory.create()
            throw NullPointerException()
        }

        private fun convertWebSourceRequest(request: WebSourceRequest): WebSourceRegistrationRequest {
            WebSourceRequestFactory.create()
            throw NullPointerException()
        }

        private fun convertWebTriggerRequest(request: WebTriggerRequest): WebTriggerRegistrationRequest {
            WebTriggerRequestFactory.create()
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * Create the MeasurementProvider instance, or null when the AdServices version is below 5.
         */
        fun create(context: Context): MeasurementProvider? {
            val adServicesInfo = b_2.a
            Log.d("MeasurementManager", "AdServicesInfo.version=${adServicesInfo.a()}")
            // For example, a reported version of 4 yields null and a version of 5 yields a
            // MeasurementManagerImpl.
            if (adServicesInfo.a() >= 5) {
                return MeasurementManagerImpl(context)
            }
            return null
        }
    }
}
