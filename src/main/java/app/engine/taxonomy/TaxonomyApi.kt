package app.engine.taxonomy

/*
 * CoreApplicationModel builds the taxonomy endpoint and its disk cache under these names; the tree
 * holds them as TaxonomyService (POST taxonomy) and TaxonomyDiskCache.
 */
typealias TaxonomyApi = app.core.taxonomy.TaxonomyService

typealias TaxonomyCache = app.core.taxonomy.TaxonomyDiskCache
