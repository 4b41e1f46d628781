package com.ralvalor.shielded.ui

/** Maps an index to the key of the item at that index. */
internal class IndexedKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items.
     */
    override operator fun invoke(index: Int): Any? = key(items[index])
}
