package com.ralvalor.ui.screens.wallet

import kotlin.jvm.internal.Lambda

// Maps a list index to the content type of the item at that index.
internal class AssetsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Fails like the key lookup when the index is out of range; items must match the list count.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
