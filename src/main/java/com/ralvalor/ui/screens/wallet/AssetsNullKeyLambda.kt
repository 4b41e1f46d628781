package com.ralvalor.ui.screens.wallet

import kotlin.jvm.internal.Lambda

// Default per-item lambda for the lazy list: yields no value for any item.
internal object AssetsNullKeyLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Returning null for every item means items get no key of their own.
     */
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
