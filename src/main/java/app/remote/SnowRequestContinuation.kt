/*
 * Builds a SnowQuery from the caller's values and the default locale string, then sends it through
 * the client's repository cast to WeatherRepository. The response is wrapped as an Optional.
 * Nothing here catches exceptions, so a failed cast or a request that throws reaches the caller.
 */
package app.remote

import E6.Failure
import E6.Optional
import E6.Success
import java.util.Locale
import k7.ErrorResponse
import k7.SuccessResponse
import T6.CipherConfig
import T6.SnowQuery
import app.trails.sync.WeatherRepository

/**
 * Sends a [SnowQuery] built from the given values and wraps the response.
 */
suspend fun Client.snowRequest(
    limit: Int,
    points: List<String>?,
    timeout: Long,
    radius: Int?,
    types: List<String>?
): Optional<Any?> = (repository as WeatherRepository)
    .run { executeRequest(sourceProvider(), SnowQuery(
        CipherConfig.decrypt(1083113),
        types,
        limit,
        timeout,
        CipherConfig.combine("snow", "-1.15"),
        points,
        radius,
        Locale.getDefault().toString()
    )) }
    .let {
        // An ErrorResponse becomes a Failure that carries its error. A SuccessResponse becomes a
        // Success with its body left unparsed.
        when (it) {
            is ErrorResponse -> Failure<Any?>(it.error)
            is SuccessResponse -> Success<Any?>(it.body)
        }
    }
