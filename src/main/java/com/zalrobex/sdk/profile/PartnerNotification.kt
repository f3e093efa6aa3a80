/*
 * Maps partner notification constants to and from their lowercase string forms, with None as the
 * fallback.
 */
package com.zalrobex.sdk.profile

enum class PartnerNotification(val serialization: String) {
    None(serialization = "none"),
    Start(serialization = "start"),
    Background(serialization = "background"),
    Coverage(serialization = "coverage"),
    Throughput(serialization = "throughput");

    companion object {
        fun get(value: String): PartnerNotification {
            // The match is exact and case-sensitive, so "Start" or any unknown string returns None
            // instead of throwing.
            return values().firstOrNull {
                it.serialization == value
            } ?: None
        }
    }
}
