// Stand-in for paging-runtime-ktx 2.x's toLiveData extensions (androidx.paging:paging-runtime-ktx),
// written for this project because the 2.x ktx artifact is not served here. Not the real library.
package androidx.paging

import androidx.lifecycle.LiveData

/** A LiveData of PagedLists loaded from this factory with [config], through [LivePagedListBuilder]. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null
): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config)
        .setBoundaryCallback(boundaryCallback)
        .build()

/** The same with a config of [pageSize] and the builder's defaults. */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null
): LiveData<PagedList<Value>> = toLiveData(Config(pageSize), boundaryCallback)
