package app.config

/**
 * A named selector of the remote config ("selectors"): a visibility rule that other parts of the
 * config name by its id (see [RemoteConfig.findSelector]).
 */
class ContextSelector(rawData: Map<String, Any?>) : ContextVisibilityRule(rawData) {
    /** The id the selector is found by: the rule's "id". */
    val selectorId: String? get() = ruleId
}
