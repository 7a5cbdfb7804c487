package app

/**
 * True when the text holds at least one emoji and nothing else besides whitespace and the marks
 * that join or modify emoji (zero-width joiner, variation selectors, skin-tone modifiers,
 * keycap and tag characters).
 */
fun String.containsOnlyEmoji(): Boolean {
    var emojiSeen = false
    var i = 0
    while (i < length) {
        val cp = codePointAt(i)
        i += Character.charCount(cp)
        when {
            Character.isWhitespace(cp) -> {}
            isEmojiModifier(cp) -> {}
            isEmoji(cp) -> emojiSeen = true
            else -> return false
        }
    }
    return emojiSeen
}

private fun isEmojiModifier(cp: Int): Boolean =
    cp == 0x200D ||                 // zero-width joiner
        cp in 0xFE00..0xFE0F ||     // variation selectors
        cp in 0x1F3FB..0x1F3FF ||   // skin tones
        cp == 0x20E3 ||             // combining enclosing keycap
        cp in 0xE0020..0xE007F      // tag characters (subdivision flags)

private fun isEmoji(cp: Int): Boolean =
    cp in 0x1F000..0x1FAFF ||       // pictographs, emoticons, transport, symbols, flags
        cp in 0x2600..0x27BF ||     // miscellaneous symbols and dingbats
        cp in 0x2B00..0x2BFF ||     // arrows and stars
        cp in 0x2190..0x21FF ||     // arrows
        cp in 0x2300..0x23FF ||     // technical (watch, hourglass)
        cp in 0x25A0..0x25FF ||     // geometric shapes
        cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 ||
        cp == 0x2122 || cp == 0x2139 || cp == 0x3030 || cp == 0x303D ||
        cp == 0x3297 || cp == 0x3299
