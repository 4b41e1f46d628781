package com.ralvalor.ui.screens.community

// Default content type: no item declares one.
object MembersTabDefaultContentType : (Any?) -> Nothing? {
    /**
     * Always returns null, so every item shares one content type.
     */
    override fun invoke(item: Any?) = null
}
