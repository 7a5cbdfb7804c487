/*
 * Custom url schemes, each constant holding its scheme string, plus helpers that build an html
 * resource url carrying the resource name as a query parameter.
 */
package app.article.detail

enum class UrlScheme(@JvmField val scheme: String) {
    CACHED_IMAGE_SCHEME("o4c-cached-image"),
    CACHED_FILE_SCHEME("o4c-cached-file"),
    SHOW_IMAGE_SCHEME("o4c-show-image"),
    ICON_SCHEME("o4c-icon"),
    HTML_RESOURCE("o4c-html-resource"),
    EXTERNAL_URL_SCHEME("o4c-external-link"),
    ADD_TOKEN_PARAMS("o4c-add-token-params"),
    LOCAL_CONTENT_URI("o4c-local-content-uri");

    companion object {
        /**
         * The literal prefix matches HTML_RESOURCE's scheme string, and the name is inserted
         * exactly as given.
         */
        fun buildHtmlResourceUri(name: String) = "o4c-html-resource://?name=${name}"

        /** The url under which the article page loads a bundled html resource. */
        fun resourceUrl(name: String) = buildHtmlResourceUri(name)
    }
}
