/*
 * Four spacing levels that resolve to float sizes per DimensionKey. spacingFor picks a
 * SpacingScale of tight, normal and loose values for the key, then takes the value that matches
 * this level. getDimension only forwards to spacingFor.
 */
package app.core.model

enum class Spacing(val label: String) {
    NONE("none"),
    TIGHT("tight"),
    NORMAL("normal"),
    LOOSE("loose");

    companion object

    /** The size of a dimension at this spacing level (see [spacingFor]). */
    fun getDimension(property: DimensionKey): Float = spacingFor(property)

    /**
     * Resolves this spacing level to an actual float value for a given property type.
     */
    fun spacingFor(property: DimensionKey): Float {
        // The when has no else branch, so every new DimensionKey needs a branch here to compile.
        // Several key groups share one scale; for example, BULLET_DOT_MARGIN_TOP at LOOSE resolves
        // to 16f.
        val spacing = when (property) {
            DimensionKey.SUBTITLE_BULLET_TOP_PADDING,
            DimensionKey.SUBTITLE_BULLET_BOTTOM_PADDING -> SpacingScale(4f, 16f, 20f)

            DimensionKey.TITLE_BOTTOM_SPACING,
            DimensionKey.BODY_BOTTOM_SPACING,
            DimensionKey.TITLE_BULLET_SPACING,
            DimensionKey.SUBTITLE_BULLET_SPACING -> SpacingScale(8f, 16f, 32f)

            DimensionKey.BOTTOM_CONTAINER_MIN_HEIGHT,
            DimensionKey.MEDIA_BOTTOM_SPACING,
            DimensionKey.TITLE_BULLET_MARGIN_HORIZONTAL,
            DimensionKey.BODY_BULLET_MARGIN_HORIZONTAL -> SpacingScale(0f, 8f, 16f)

            DimensionKey.BULLET_CONTENT_MARGIN,
            DimensionKey.BULLET_TEXT_BOTTOM_SPACING -> SpacingScale(0f, 8f, 16f)

            DimensionKey.BULLET_DOT_MARGIN_END,
            DimensionKey.BULLET_DOT_MARGIN_TOP -> SpacingScale(0f, 8f, 16f)

            DimensionKey.LEADING_BODY_SPACING_WITH_ICON,
            DimensionKey.LEADING_BODY_SPACING_WITHOUT_ICON -> SpacingScale(1f, 8f, 16f)

            // TITLE_BULLET_MARGIN_TOP and BODY_BULLET_MARGIN_TOP have identical scales: TIGHT 4f,
            // NORMAL 6f, LOOSE 8f.
            DimensionKey.TITLE_BULLET_MARGIN_TOP -> SpacingScale(4f, 6f, 8f)
            DimensionKey.BODY_BULLET_MARGIN_TOP -> SpacingScale(4f, 6f, 8f)

            // Unlike the other scales, these values are fractional; for example, NORMAL gives
            // 1.6f.
            DimensionKey.LINE_HEIGHT -> SpacingScale(1.2f, 1.6f, 2f)

            DimensionKey.CELL_PADDING_LEFT,
            DimensionKey.CELL_PADDING_TOP,
            DimensionKey.CELL_PADDING_RIGHT,
            DimensionKey.CELL_PADDING_BOTTOM -> SpacingScale(4f, 8f, 16f)

            DimensionKey.GRID_MAGAZINE_EDGE_PADDING,
            DimensionKey.CHANNELS_GRID_EDGE_PADDING -> SpacingScale(8f, 16f, 24f)

            DimensionKey.GRID_MAGAZINE_HORIZONTAL_GAP,
            DimensionKey.GRID_MAGAZINE_VERTICAL_GAP,
            DimensionKey.CHANNELS_GRID_HORIZONTAL_GAP,
            DimensionKey.CHANNELS_GRID_VERTICAL_GAP -> SpacingScale(4f, 8f, 16f)
        }
        return when (this) {
            // NONE yields 0f for every key without using the scale, even where the tight value is
            // nonzero, such as 1.2f for LINE_HEIGHT.
            NONE -> 0f
            TIGHT -> spacing.tight
            NORMAL -> spacing.normal
            LOOSE -> spacing.loose
        }
    }
}
