package com.ralvalor.ui.screens.channels

/** Maps a lazy-list index to the content type of the item at that index. */
class GroupChatItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Same rule as the key mapping: an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
