package com.ralvalor.ui.screens.channels

/**
 * Maps a lazy-list index to the key of the item at that index.
 */
class GroupChatItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Index must be within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
