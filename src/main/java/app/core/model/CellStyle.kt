package app.core.model

/**
 * The style a cell builds for itself (CellItem.createViewModel): the cell's CardStyle.
 */
typealias CellStyle = CardStyle
