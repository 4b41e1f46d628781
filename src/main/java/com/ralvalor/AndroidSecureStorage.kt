package com.ralvalor

import android.content.Context
import com.russhwolf.settings.SharedPreferencesSettings

/**
 * [SecureStorage] in the app's private preferences, through multiplatform-settings. Only this app
 * can read them; the wallet secret itself is stored encrypted with the user's password.
 */
class AndroidSecureStorage(context: Context) : SecureStorage {

    private val settings = SharedPreferencesSettings(context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE))

    override fun get(key: String): String? = settings.getStringOrNull(key)

    override fun put(key: String, value: String) = settings.putString(key, value)

    override fun remove(key: String) = settings.remove(key)

    override fun clear() = settings.clear()
}
