package app.engine

/**
 * What the last full refresh established: the remote config's id, the hash of its evaluated
 * segment conditions and the content language (CoreApplicationModel.headerState).
 */
data class HeaderInfo(
    val configId: String?,
    val segmentsHash: String?,
    val language: String
)
