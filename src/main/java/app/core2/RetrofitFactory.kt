/*
 * Builds Retrofit service implementations that share one OkHttp client carrying the auth
 * interceptor and an optional progress interceptor, plus a Moshi setup with the app's custom
 * adapters. Callers build the factory once through the companion, then ask it for services by base
 * URL.
 */
package app.core2

import app.auth.AuthInterceptor
import app.auth2.AuthManager
import app.auth2.TokenStore
import app.autoretry.RefresherHolder
import app.autoretry.TokenRefresher
import app.badge.TabType
import app.json.DateJsonAdapter
import app.ui.util.UiHelpers
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import java.util.Date

class RetrofitFactory(private val retrofitBuilder: Retrofit.Builder) {

    fun <T> create(baseUrl: String, interfaceClass: Class<T>): T {
        // The builder is shared and mutated: each call replaces its base URL and then builds, so
        // services differ only in base URL.
        return with(retrofitBuilder) {
            baseUrl(baseUrl)
            build().create(interfaceClass)
        }
    }

    /** CoreApplication calls the factory as a function: `retrofitFactory(baseUrl, Service::class.java)`. */
    operator fun <T> invoke(baseUrl: String, interfaceClass: Class<T>): T = create(baseUrl, interfaceClass)

    companion object {

        /** The name CoreApplication builds the factory by. */
        fun create(accessTokenRepository: TokenStore, authenticationClient: AuthManager, paramsInjector: JsonRequestRewriter): RetrofitFactory =
            build2(accessTokenRepository, authenticationClient, paramsInjector)

        fun build2(accessTokenRepository: TokenStore, authenticationClient: AuthManager, paramsInjector: JsonRequestRewriter, progressListener: ProgressListener? = null, useRefresher: Boolean = true): RetrofitFactory {
            // With useRefresher false, the auth interceptor is given null instead of a token
            // refresher.
            val refresher = if (useRefresher) RefresherHolder(TokenRefresher(authenticationClient)) else null
            val authInterceptor = AuthInterceptor(accessTokenRepository, paramsInjector, refresher)

            val okHttpClientBuilder = UiHelpers.buildHttpClientBuilder().addInterceptor(authInterceptor)
            if (progressListener != null) {
                // As a network interceptor it runs for each request that reaches the network,
                // after the application-level auth interceptor.
                okHttpClientBuilder.addNetworkInterceptor(ProgressInterceptor(progressListener))
            }

            val okHttpClient = okHttpClientBuilder.build()

            val moshi = Moshi.Builder()
                    .add(SerializeNulls.adapterFactory)
                    .add(TabType::class.java, TabType.jsonAdapter)
                    .add(Date::class.java, DateJsonAdapter().nullSafe())
                    .build()

            val retrofitBuilder = UiHelpers.createRetrofitBuilder(moshi).client(okHttpClient)

            return RetrofitFactory(retrofitBuilder)
        }
    }
}
