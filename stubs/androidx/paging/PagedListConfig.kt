// Stand-in for paging-runtime-ktx 2.x's Config function (androidx.paging:paging-common-ktx / paging-runtime-ktx),
// written for this project because the 2.x ktx artifact is not served here. Not the real library.
package androidx.paging

/** A [PagedList.Config] built with [PagedList.Config.Builder]; left-out values take the builder's defaults. */
fun Config(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = PagedList.Config.MAX_SIZE_UNBOUNDED
): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(pageSize)
    .setPrefetchDistance(prefetchDistance)
    .setEnablePlaceholders(enablePlaceholders)
    .setInitialLoadSizeHint(initialLoadSizeHint)
    .setMaxSize(maxSize)
    .build()
