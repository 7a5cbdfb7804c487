package app.article.detail

import app.json.valueAt
import app.platform.upload.PlatformVideoClient
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the temporary token for [link] and returns its `tempt` value, or null.
 */
internal suspend fun PlatformVideoClient.fetchTemptToken(link: HttpUrl?): String? {
    // Loading runs on the main thread; only the JSON lookup below runs after it returns.
    val tokenJson = withContext(Dispatchers.Main) {
        loadTemporaryToken(link)
    }

    // Null when no token loads or it lacks a string "tempt" entry.
    return tokenJson?.valueAt("tempt")?.getAs<String?>()
}
