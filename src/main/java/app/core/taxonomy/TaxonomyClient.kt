package app.core.taxonomy

import app.core2.DateFormatter

/**
 * Refresh the cached taxonomy and the [TaxonomyRepository] internal cache.
 */
class TaxonomyClient(
    private val service: TaxonomyService,
    private val cache: TaxonomyDiskCache,
    private val repository: TaxonomyRepository,
) {


    suspend fun refresh() {
        val oldTaxonomy = cache.readCachedTaxonomy();
        val newTaxonomyJson = service.fetchTaxonomy()
        val normalizedIncomingDate = DateFormatter.normalize(newTaxonomyJson)
        val normalizedOldDate = oldTaxonomy?.let { DateFormatter.normalize(it) }

        // A missing cache gives a null old date, so it counts as changed; then the file is
        // overwritten and the repository's taxonomy is cleared.
        if (normalizedIncomingDate != normalizedOldDate) {
            // we have a new taxonomy from the server!
            cache.cacheFile.writeText(newTaxonomyJson)
            repository.taxonomy = null
        }
    }

}
