package fr.brirorio.altimeter

class FallbackListener(private val service: AltimeterService) {

    operator fun invoke(possiblyNullLocationAvailability: Void?) {
        onFallback(possiblyNullLocationAvailability)
    }

    /**
     * The argument is ignored; every call falls back unconditionally.
     */
    fun onFallback(possiblyNullLocationAvailability: Void?) {
        service.fallBack()
    }
}
