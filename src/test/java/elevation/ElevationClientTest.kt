package elevation

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetSocketAddress

class ElevationClientTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seen = mutableMapOf<String, String?>()
    private var answer = "[{\"lat\":45.0,\"lng\":6.0,\"e\":1234.5,\"r\":30}]"

    init {
        server.createContext("/elevation") { exchange ->
            seen["key"] = exchange.requestHeaders.getFirst("API-KEY")
            seen["pkg"] = exchange.requestHeaders.getFirst("API-APP-PKG")
            seen["body"] = exchange.requestBody.readBytes().decodeToString()
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun api() = ElevationClient.create(
        baseUrl = "http://127.0.0.1:${server.address.port}/",
        appPackage = "fr.brirorio.altimeter", appVersion = "1", apiKey = "k1"
    )

    @Test
    fun postsThePointWithTheAppHeadersAndReadsTheElevation() {
        val point = JsonObject().apply { addProperty("lat", 45.0); addProperty("lng", 6.0) }
        val response = api().getElevation(point).execute()
        assertEquals(1234.5, response.body()!![0].asJsonObject["e"].asDouble, 0.0)
        assertEquals("k1", seen["key"])
        assertEquals("fr.brirorio.altimeter", seen["pkg"])
        assertEquals("{\"lat\":45.0,\"lng\":6.0}", seen["body"])
    }

    @Test
    fun anEmptyBodyIsNull() {
        answer = ""
        assertNull(api().getElevation(JsonObject()).execute().body())
    }
}
