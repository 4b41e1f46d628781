package com.ralvalor.e2e

/** What a member needs to read one sender's group messages: chain key (hex), its iteration and signing key. */
data class SenderKeyDistribution(val chainKey: String, val iteration: Int, val signaturePublic: String)
