package app.config

/** The filter an item must match to be selected (the rule's "include" map). */
val ConfigRule.includeFilter: Map<String, Any>? get() = includeRules

/** The filter that drops an item otherwise selected (the rule's "exclude" map). */
val ConfigRule.excludeFilter: Map<String, Any>? get() = excludeRules

/** Keeps [content] in the encrypted file, replacing what it held. */
fun EncryptedFileCache.save(content: String) = writeFile(content)
