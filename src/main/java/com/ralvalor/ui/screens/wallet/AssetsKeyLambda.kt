package com.ralvalor.ui.screens.wallet

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that index.
internal class AssetsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * An index outside the items list throws from get rather than yielding null.
     */
    override operator fun invoke(index: Int): Any? {
        return this.key.invoke(this.items.get(index))
    }
}
