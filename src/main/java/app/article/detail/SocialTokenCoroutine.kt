package app.article.detail

import app.platform.upload.PlatformVideoClient
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl

/** Loads the temporary `tempt` token for [link] (see [fetchTemptToken]); null when none loads. */
internal class SocialTokenCoroutine(
    private val client: PlatformVideoClient,
    private val link: HttpUrl?
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = client.fetchTemptToken(link)
}
