package com.ralvalor.shielded.ui

/** Maps an index to the content type of the item at that index. */
internal class IndexedContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items; the content type comes from the item, not from the index.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
