package com.ralvalor.data.remote

import com.ralvalor.SecureStorage

/** [TokenStore] over the SecureStorage keys that sign-in writes and sign-out removes. */
class SecureTokenStore(private val storage: SecureStorage) : TokenStore {
    override fun accessToken(): String? = storage.get("access_token")
    override fun refreshToken(): String? = storage.get("refresh_token")
    override fun save(accessToken: String, refreshToken: String) {
        storage.put("access_token", accessToken)
        storage.put("refresh_token", refreshToken)
    }
    override fun clear() {
        storage.remove("access_token")
        storage.remove("refresh_token")
    }
}
