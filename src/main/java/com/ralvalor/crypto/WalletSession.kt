/*
 * Keeps the unlocked secret and whether it is a private key in process-wide volatile fields; set
 * unlocks the session, clear locks it by nulling the secret.
 */
package com.ralvalor.crypto

/** Holds the unlocked secret only in memory. */
object WalletSession {
    @Volatile
    var secret: String? = null
        private set

    @Volatile
    var isPrivateKey: Boolean = false
        private set

    fun set(secret: String, isPrivateKey: Boolean) {
        this.secret = secret
        this.isPrivateKey = isPrivateKey
    }

    fun clear() {
        secret = null
        isPrivateKey = false
    }

    fun isUnlocked(): Boolean = secret != null
}
