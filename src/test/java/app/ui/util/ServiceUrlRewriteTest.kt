package app.ui.util

import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The `service.url` rule of the HTTP client builder. */
class ServiceUrlRewriteTest {

    private val request = Request.Builder().url("https://platform.example/v2/conf?x=1").build()

    @After
    fun clearProperty() {
        System.clearProperty("service.url")
    }

    @Test
    fun requestGoesToServiceUrlWhenSet() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("conf"))
            System.setProperty("service.url", server.url("/").toString().removeSuffix("/"))

            newHttpClientBuilder().build().newCall(request).execute().use { assertEquals("conf", it.body!!.string()) }

            assertEquals("/platform.example/v2/conf?x=1", server.takeRequest().path)
        }
    }

    @Test
    fun requestIsUntouchedWhenUnset() {
        var sent: HttpUrl? = null
        val client = newHttpClientBuilder().addInterceptor { chain ->
            sent = chain.request().url
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()

        client.newCall(request).execute().close()

        assertEquals("https://platform.example/v2/conf?x=1", sent.toString())
    }
}
