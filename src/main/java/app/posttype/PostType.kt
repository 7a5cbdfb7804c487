/*
 * Enumerates twelve post kinds, each paired with a camelCase string label that @JvmField exposes
 * to Java as a plain field.
 */
package app.posttype

enum class PostType(@JvmField val label: String) {
    NORMAL("normal"),
    TWEET("tweet"),
    INSTAGRAM("instagram"),
    REPORTER("reporter"),
    FACEBOOK_POST("facebookPost"),
    FACEBOOK_AD("facebookAd"),
    LINKED_IN("linkedIn"),
    YAMMER_POST("yammerPost"),
    YOUTUBE("youtube"),
    FLICKR("flickr"),
    AGENDA("agenda"),
    OPEN_SOCIAL("openSocial");

    companion object {

    }
}
