/*
 * Describes a speed-test endpoint: where to fetch the test file, and its address, provider and
 * region. JSON conversion goes through a serializer that is built on first use and shared by
 * toJsonString and fromJson. DefaultTestPoint supplies fixed values for every field.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition

import com.zalrobex.weplansdk.SerializerProvider
import com.google.gson.reflect.TypeToken

interface TestPoint {
    val baseUrl: String
    val url: String
    val ip: String
    val provider: String
    val path: String
    val filePath: String
    val region: String
    fun toJsonString(): String = TestPointHelper.toJson(this)

    object DefaultTestPoint : TestPoint {
        // baseUrl mirrors url, and path mirrors filePath below, so each pair always reports the
        // same value.
        override val baseUrl: String
            get() = url

        // CDN host depends on the build environment.
        override val url: String = when {
            "pro" == "dev" -> "https://dev-cdn-speedtest.provider.example/"
            "pro" == "pre" -> "https://pre-cdn-speedtest.provider.example/"
            else -> "https://cdn-speedtest.provider.example/"
        }
        override val ip: String
            get() = "1.1.1.1"
        override val provider: String
            get() = "aws"
        override val path: String
            get() = filePath
        override val filePath: String
            get() = "test/download/100MB.bin"
        override val region: String
            get() = "eu-central-1"

        override fun toJsonString() = TestPointHelper.toJson(this)
    }

    object TestPointHelper {
        fun toJson(testPoint: TestPoint) = gson.toJson(testPoint)
    }

    companion object {
        /**
         * Built only on first use; fromJson returns null for null input without creating it.
         */
        private val gsonLazy = lazy { SerializerProvider.instance.forClass(TestPoint::class.java) }
        private val listType = object : TypeToken<List<TestPoint>>() {}
        private val gson get() = gsonLazy.value

        fun fromJson(str: String?): TestPoint? {
            if (str == null) return null
            return gson.fromJson(str)
        }
    }
}
