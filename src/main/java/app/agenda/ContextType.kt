package app.agenda

/**
 * The kind of a [ViewContext], written by name into its ContextParcelable and used by
 * ViewContext.createContext to rebuild the context. [key] names the type's section of the remote
 * config's context rules.
 */
enum class ContextType(val key: String) {
    ROOT("root"),
    COMPONENT("component"),
    ARTICLE("article"),
    COMMENT("comment"),
    COLLECTION("collection"),
    CHANNEL("channel"),
    PROFILE("profile"),
    DEEPLINK("deeplink"),
    CONVERSATION("conversation"),
    LOGIN("login"),
    NOTIFICATIONS("notifications"),

    /** Context-rule types that no context is rebuilt from. */
    TBD("tbd"),
    SELECTOR("selector"),
    ALTERNATESELECTOR("alternateSelector")
}
