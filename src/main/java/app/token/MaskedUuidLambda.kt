/*
 * Produces a UUID-shaped string in which every letter and digit becomes '0' and only the hyphens
 * remain.
 */
package app.token

import java.util.UUID

object MaskedUuidLambda : () -> String {

    override fun invoke(): String {
        return UUID.randomUUID().toString().map { char ->
            when {
                char.isLetterOrDigit() -> '0'
                else -> char
            }
        }.joinToString(separator = "")
    }
}
