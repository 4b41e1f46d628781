package com.ralvalor.crypto

/** Bitcoin addresses for each script type, each derived from its own BIP purpose path. */
data class BtcAddresses(
    val taproot: String,      // BIP-86, P2TR
    val nativeSegwit: String, // BIP-84, P2WPKH
    val nestedSegwit: String, // BIP-49, P2SH-P2WPKH
    val legacy: String        // BIP-44, P2PKH
)
