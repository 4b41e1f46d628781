/*
 * Maps a list index to the caller's key for that member entry.
 */
package com.ralvalor.ui.screens.community

class MembersTabItemsKey(private val key: (Triple<String, String, String>) -> Any, private val items: List<Triple<String, String, String>>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
