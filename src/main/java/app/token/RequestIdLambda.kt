/*
 * Creates a Credential that wraps a fresh random UUID string on every call.
 */
package app.token

import java.util.UUID

import k7.Credential

object RequestIdLambda : () -> Credential {

    override fun invoke(): Credential {
        return Credential(UUID.randomUUID().toString())
    }
}
