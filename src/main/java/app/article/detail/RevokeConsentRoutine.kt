/*
 * Revokes the current user's consent using the client cache; does nothing without a user.
 */
package app.article.detail

suspend fun ConsentManager.revokeConsent() {
    val user = webClient.getCurrentUser()
    if (user != null) {
        val cache = webClient.getCache()
        user.revokeConsent(cache, consentKey())
    }
}
