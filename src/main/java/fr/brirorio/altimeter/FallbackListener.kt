/*
 * A listener that ignores its argument and calls the service's fallBack method.
 */
package fr.brirorio.altimeter

class FallbackListener(private val service: AltimeterService) {

    operator fun invoke(ignored: Void?) {
        onFallback(ignored)
    }

    fun onFallback(ignored: Void?) {
        service.fallBack()
    }
}
