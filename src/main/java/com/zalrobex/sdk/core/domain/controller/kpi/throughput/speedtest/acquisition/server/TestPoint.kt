/*
 * Describes a speed-test server as a base address, a display name and relative paths for the
 * download, upload and ping requests. Instances are written with toJsonString and read with
 * fromJson. Both use one GsonConverter, built from TestPointConverterInitializer on first use.
 * DefaultTestPoint supplies a built-in set of fixed values.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.server

import com.zalrobex.weplansdk.GsonConverter
import com.google.gson.reflect.TypeToken

interface TestPoint {

    companion object {

        private val serializerLazy = lazy {
            TestPointConverterInitializer()
        }

        private fun getSerializer(): GsonConverter<TestPoint> {
            return serializerLazy.value
        }

        private val listType: TypeToken<List<TestPoint>> = object : TypeToken<List<TestPoint>>() {}

        /**
         * A null string returns null, and the converter is not created in that case.
         */
        fun fromJson(json: String?): TestPoint? {
            return json?.let { getSerializer().fromJson(it) }
        }
    }

    /**
     * Built-in server with constant values. Its three paths are bare file names, while server
     * holds the base address they sit under. Upload and ping share the same file name.
     */
    object DefaultTestPoint : TestPoint {

        override val name: String
            get() = "[Default] Nuremberg, Germany (2) (Hetzner)"
        override val server: String
            get() = "https://de4.backend.librespeed.org/"
        override val downloadUrl: String
            get() = "garbage.php"
        override val uploadUrl: String
            get() = "empty.php"
        override val pingURL: String
            get() = "empty.php"
    }

    val name: String
    val server: String

    val downloadUrl: String
    val uploadUrl: String
    val pingURL: String

    /**
     * Every implementation, DefaultTestPoint included, goes through the same shared converter.
     */
    fun toJsonString(): String = getSerializer().toJson(this)
}
