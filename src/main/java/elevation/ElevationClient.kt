/*
 * Builds a Retrofit ElevationApi on OkHttp and wraps it in an ElevationClient that forwards every
 * call to it. Each request passes HeaderInterceptor first, then an optional body logger that
 * redacts the key and token, and can use an optional disk cache. Responses reach
 * NullableBodyConverterFactory before Gson, so empty bodies come back as null and other bodies are
 * parsed leniently.
 */
package elevation

import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class ElevationClient(private val delegate: ElevationApi) : ElevationApi by delegate {

    companion object Factory {

        /**
         * Adds the app identification and API key headers to every request.
         */
        class HeaderInterceptor(private val appPackage: String, private val appVersion: String, private val apiKey: String) :
            Interceptor {
            /**
             * header() replaces any existing value with the same name; the method and body are
             * copied unchanged.
             */
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                return chain.proceed(
                    original.newBuilder()
                        .header("API-APP-PKG", appPackage)
                        .header("API-APP-VERSION", appVersion)
                        .header("API-KEY", apiKey)
                        .method(original.method, original.body)
                        .build()
                )
            }
        }

        /**
         * Builds an authenticated [ElevationApi].
         */
        fun create(
            baseUrl: String = System.getProperty("elevation.url") ?: "https://elevation.example",
            appPackage: String,
            appVersion: String,
            apiKey: String,
            addLoggingInterceptor: Boolean = false,
            cacheDir: File? = null
        ): ElevationApi {
            // When the elevation.url system property is set, it overrides the fallback base URL.
            // Only the connect timeout is changed here; the other timeouts keep the OkHttp
            // defaults.
            val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(HeaderInterceptor(appPackage, appVersion, apiKey))
            // The logger is added after HeaderInterceptor, so it sees the headers it must redact;
            // the BODY level logs full request and response bodies.
            if (addLoggingInterceptor) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // Keep credentials out of the logs
                loggingInterceptor.redactHeader("API-KEY")
                loggingInterceptor.redactHeader("API-TOKEN")
                httpClient.addInterceptor(loggingInterceptor)
            }
            if (cacheDir != null) {
                // 1000*1000 gives 1,000,000 bytes; no cache is used when cacheDir is null.
                val CACHE_SIZE_BYTES = (1000*1000).toLong() // 1MO HTTP Cache
                val cache = Cache(cacheDir, CACHE_SIZE_BYTES)
                httpClient.cache(cache)
            }
            // Converter factories are tried in the order they are added, so the nullable wrapper
            // must come before Gson to see each body first.
            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(NullableBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .baseUrl(baseUrl)
                .build()
            return ElevationClient(retrofit.create(ElevationApi::class.java))
        }

        /**
         * Returns null for empty response bodies instead of handing them to the next converter.
         */
        class NullableBodyConverterFactory : Converter.Factory() {
            override fun responseBodyConverter(
                type: Type, annotations: Array<Annotation>,
                retrofit: Retrofit
            ): Converter<ResponseBody, *>? {
                // nextResponseBodyConverter skips this factory and returns the next one that can
                // handle the type, which avoids recursing into this wrapper.
                val converter: Converter<ResponseBody, Any> =
                    retrofit.nextResponseBodyConverter(this, type, annotations)
                return Converter<ResponseBody, Any> { body ->
                    convertNullable(converter, body)
                }
            }

            companion object {
                fun convertNullable(
                    converter: Converter<ResponseBody, Any>,
                    body: ResponseBody
                ): Any? {
                    // Only an exact length of 0 yields null; an unknown length, reported as -1,
                    // still goes to the converter.
                    if (body.contentLength() == 0L) return null
                    return converter.convert(body)
                }
            }
        }
    }

}
