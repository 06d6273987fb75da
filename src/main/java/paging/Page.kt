package paging

/** One page of a paged list, with the key of the next page when there is one. */
data class Page<T>(val entities: List<T>, val nextPage: String?)
