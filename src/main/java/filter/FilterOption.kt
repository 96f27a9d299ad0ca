package filter

/**
 * One search filter: the label shown on its button and the search URL it applies.
 */
data class FilterOption(val title: String, val url: String)
