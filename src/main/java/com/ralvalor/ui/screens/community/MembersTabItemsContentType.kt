/*
 * Turns a per-member content-type function into an index lookup over the held list.
 */
package com.ralvalor.ui.screens.community

class MembersTabItemsContentType(private val contentType: (Triple<String, String, String>) -> Any?, private val items: List<Triple<String, String, String>>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
