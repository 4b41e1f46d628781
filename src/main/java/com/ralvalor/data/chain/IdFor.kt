package com.ralvalor.data.chain

/** What the screens ask of ComposeHelpers.kt's helpers (that file stays out of the build). */
object ComposeHelpers {
    /** A list id: [prefix] followed by [n] in decimal, as concatIntToString builds it. */
    fun idFor(n: Int, prefix: String): String = prefix + n
}
