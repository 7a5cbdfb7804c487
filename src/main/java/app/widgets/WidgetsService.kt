/*
 * Retrofit declaration fetching the widgets script as a nullable string.
 */
package app.widgets

import retrofit2.http.GET

interface WidgetsService {

    @GET("widgets.js")
    suspend fun loadWidgets(): String?
}
