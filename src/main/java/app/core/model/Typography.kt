package app.core.model

/**
 * Typography holds the text size for the small, normal and large text sizes.
 */
class Typography(
    small: Float,
    normal: Float,
    large: Float
) {
    private val sizes: Map<TextSize, Float> = mapOf(
        TextSize.SMALL to small,
        TextSize.NORMAL to normal,
        TextSize.LARGE to large
    )

    /**
     * All three TextSize entries are in the map, so the 32f fallback is never reached.
     */
    fun sizeOf(size: TextSize): Float = sizes[size] ?: 32f

    companion object {
        /**
         * Sizes step 4 apart: create(14f) gives 10f, 14f and 18f.
         */
        fun create(base: Float) = Typography(small = base - 4f, normal = base, large = base + 4f)

        /** The sizes around [size] as the normal one (see [create]). */
        fun ofSize(size: Float): Typography = create(size)

        /** The sizes around [size] (see [create]), under the name Java callers use. */
        fun sizeOf(size: Float): Typography = create(size)

        /** This companion, as the Java callers name it (Typography.companion). */
        @JvmField
        val companion: Companion = this

        /**
         * The META to AUTHOR keys share the 12f scale, so their small size is 8f.
         */
        val fontPresets: Map<StyleKey, Typography> = mapOf(
            StyleKey.TITLE_FONT to create(20f),
            StyleKey.SUBTITLE_FONT to create(18f),
            StyleKey.BODY_FONT to create(14f),
            StyleKey.META_FONT to create(12f),
            StyleKey.SOURCE_FONT to create(12f),
            StyleKey.DATE_FONT to create(12f),
            StyleKey.AUTHOR_FONT to create(12f)
        )
    }
}
