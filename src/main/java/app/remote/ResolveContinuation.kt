package app.remote

import D6.toOptional
import D6.valueOrNull
import E6.Failure
import E6.Optional
import E6.Success
import G6.MapEntity
import app.token.TokenParser
import k7.ErrorResponse
import k7.SuccessResponse
import api.request.ApiRequest
import app.lanremex.ChannelStateException
import T6.CipherConfig
import app.trails.sync.WeatherRepository

/**
 * Requests a token from the repository and parses it into a [MapEntity].
 */
suspend fun Client.resolveContinuation(): Optional<MapEntity> = runCatching {
    (repository as WeatherRepository)
        .run { executeRequest(sourceProvider(), ApiRequest(CipherConfig.decrypt(1083113))) }
        .let { when (it) {
            is ErrorResponse -> Failure<String?>(it.error)
            is SuccessResponse -> Success<String?>(it.body)
        } }
        .let { when(it) {
            is Failure -> Failure((it.cause))
            is Success -> Success(it.value?.let { token -> TokenParser.parse(token, tokenConfig) })
        } }
        .valueOrNull()
        ?: throw ChannelStateException()
}.toOptional()
