package com.ralvalor.shielded.data

/**
 * A BIP-32 node: the key bytes together with its chain code.
 */
internal data class Bip32Node(val key: ByteArray, val chain: ByteArray)
