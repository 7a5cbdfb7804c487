package app.agenda

class BadgeFormatter : androidx.arch.core.util.Function<Int?, String?> {
    override fun apply(input: Int? ): String? {
        // Null, zero or negative counts hide the badge. Counts above 99 show as "99", so 150 shows
        // "99".
        return if (input == null || input <= 0) {
            null
        } else {
            var value = input
            if (value > 99) value = 99

            return value.toString()
        }
    }
}
