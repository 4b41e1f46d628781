package com.ralvalor.shielded.ui

/** Default per-item lambda of LazyListScope.items; returns null for every item. */
internal object DefaultKeyLambda : (Any?) -> Nothing? {
    /**
     * A null key lets the list fall back to its own default keying for every item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
