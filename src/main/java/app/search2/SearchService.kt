package app.search2

import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import g0.h0.a
import g0.h0.o

interface SearchService {

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    @o("search.mpl")
    suspend fun search(@a body: SearchRequestBody): SearchResponse

}
