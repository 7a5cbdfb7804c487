package app.agenda.core.common.media.image

/** An image to show in a cell: where it is loaded from. */
data class ImageData(val url: String)
