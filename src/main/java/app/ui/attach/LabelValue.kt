package app.ui.attach

/** An option of a dropdown: the [label] it shows and the [value] it stands for. */
data class LabelValue(val label: String?, val value: Any?)
