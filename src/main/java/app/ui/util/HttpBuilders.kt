package app.ui.util

import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The OkHttp builder every service client starts from. Callers add their own interceptors after
 * this one, so they see the request as the code wrote it only when no service address is set.
 */
fun newHttpClientBuilder(): OkHttpClient.Builder =
    OkHttpClient.Builder().addInterceptor(ServiceUrlInterceptor)

/**
 * Retrofit with plain-text bodies (services that answer raw JSON as a String) and Moshi for the
 * JSON classes. The caller sets the client and the base URL.
 */
fun newRetrofitBuilder(moshi: Moshi): Retrofit.Builder =
    Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))

/**
 * When the system property `service.url` is set (e.g. `http://127.0.0.1:8089`), a request for
 * `https://HOST/PATH?QUERY` goes to `service.url/HOST/PATH?QUERY`; unset, requests go where the
 * code says. The property is read per request.
 */
internal object ServiceUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = rewrite(request.url, System.getProperty("service.url"))
        return chain.proceed(if (target == null) request else request.newBuilder().url(target).build())
    }

    fun rewrite(url: HttpUrl, serviceUrl: String?): HttpUrl? {
        if (serviceUrl.isNullOrEmpty() || !url.isHttps) return null
        val base = serviceUrl.toHttpUrlOrNull() ?: return null
        return base.newBuilder()
            .addPathSegment(url.host)
            .apply { url.encodedPathSegments.forEach { addEncodedPathSegment(it) } }
            .encodedQuery(url.encodedQuery)
            .build()
    }
}
