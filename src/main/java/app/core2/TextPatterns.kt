/*
 * Shared regexes for hashtags and @mentions; `${'$'}` puts a literal end-of-line anchor into each
 * raw string.
 */
package app.core2

class TextPatterns {
    companion object {
        val hashtagPattern = """(?:^|\s|${'$'})#[\p{L}0-9_]*""".toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))
        val mentionPattern = """(?:^|\s|${'$'}|[.])@[\p{L}0-9_]*""".toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))
    }
}
