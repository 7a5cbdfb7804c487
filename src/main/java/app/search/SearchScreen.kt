package app.search

/** The search screen a query listener works for, reached through its view model. */
class SearchScreen(@JvmField val viewModel: SearchViewModel)
