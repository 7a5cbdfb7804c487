package app.channel

/**
 * A row of the messenger's list of conversations: a grid cell.
 */
typealias ListItem = e.a.a.grid.CellItem
