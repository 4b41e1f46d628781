/*
 * Function object that maps every item to null and ignores its argument.
 */
package com.ralvalor.ui.screens.channels

class NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
