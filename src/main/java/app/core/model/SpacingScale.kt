package app.core.model

/**
 * The sizes of one dimension at the TIGHT, NORMAL and LOOSE spacing levels.
 */
class SpacingScale(val tight: Float, val normal: Float, val loose: Float)
