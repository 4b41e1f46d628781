/*
 * Implements many interfaces in one class, and the classId set at construction decides how clone,
 * getInstance, onCompressed, onInstallResult, toString and equals behave. The remaining interface
 * methods do nothing or return a fixed default. The secondary constructors fix the id to 2 or 0.
 * The companion's create builds a BackStackEntry without needing an instance. The install
 * callbacks turn numeric result codes into log lines under the ProfileInstaller tag.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle

import java.io.Serializable
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException

import common.Config
import common.ConfigProvider
import common.ControlInfo
import common.Kind
import common.Level
import common.Mode
import common.ResultInfo
import common.ResultListener
import common.Tags
import install.InstallCallback
import mapping.Mapper
import navigation.BackStackEntry
import navigation.Destination
import navigation.StoreProvider
import quirks.DeviceQuirk
import values.ValueHolder

class ProfileCallbacks(val classId: Int) : ResultInfo, ControlInfo, Mapper, InstallCallback, ValueHolder, Cloneable {
    /**
     * Fixes classId to 2; the object that provider.get returns for DeviceQuirk is not kept.
     */
    constructor(provider: ConfigProvider) : this(2) {
        provider.get(DeviceQuirk::class.java)
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            storeProvider: StoreProvider?,
        ): BackStackEntry {
            // Each call makes a fresh random UUID string for the entry's id, so entries built from
            // identical arguments still get different ids; the last argument is always null.
            val uuid = UUID.randomUUID().toString()
            return BackStackEntry(context, destination, arguments, hostLifecycleState, storeProvider, uuid, null)
        }
    }

    constructor(options: ProfileOptions) : this(0) {}
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Id 22 returns the same instance rather than a copy. Every other id goes to Object.clone,
        // which makes a shallow copy because the class implements Cloneable.
        return when (this.classId) {
            22 -> this
            else -> super.clone()
        }
    }

    private fun reset() {
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Maps classId to a JCA factory: 13 Cipher, 14 KeyAgreement, 15 KeyFactory, 16
     * KeyPairGenerator, 17 Mac, 18 MessageDigest, and any other id Signature. A non-null provider
     * limits the lookup to that provider, while null searches the installed providers. For
     * example, classId 18 with "SHA-256" and null returns a MessageDigest, which the caller must
     * cast from Any. NoSuchPaddingException can only come from the Cipher branch.
     */
    fun getInstance(string: String, provider: Provider?): Any {
        return when (this.classId) {
            13 -> if (provider != null) {
                Cipher.getInstance(string, provider)
            } else {
                Cipher.getInstance(string)
            }

            14 -> if (provider != null) {
                KeyAgreement.getInstance(string, provider)
            } else {
                KeyAgreement.getInstance(string)
            }

            15 -> if (provider != null) {
                KeyFactory.getInstance(string, provider)
            } else {
                KeyFactory.getInstance(string)
            }

            16 -> if (provider != null) {
                KeyPairGenerator.getInstance(string, provider)
            } else {
                KeyPairGenerator.getInstance(string)
            }

            17 -> if (provider != null) {
                Mac.getInstance(string, provider)
            } else {
                Mac.getInstance(string)
            }

            18 -> if (provider != null) {
                MessageDigest.getInstance(string, provider)
            } else {
                MessageDigest.getInstance(string)
            }

            else -> if (provider != null) {
                Signature.getInstance(string, provider)
            } else {
                Signature.getInstance(string)
            }
        }
    }

    private fun report(
        i: Int,
        serializable: Serializable?,
    ) {
    }

    /**
     * Returns a new empty Rect on every call, so a caller's changes never reach later calls.
     */
    public override fun getBounds(): Rect {
        return Rect()
    }

    public override fun setAlpha(i: Int) {
    }

    public override fun setMap(map: Map<*, *>?) {
    }

    public override fun clear() {
    }

    public override fun getEntries(): Map<*, *>? {
        return null
    }

    public override fun apply(
        obj: Any?,
    ): Any? {
        return obj
    }

    public override fun getTags(): Tags {
        return Tags.EMPTY
    }

    public override fun setListener(listener: ResultListener?) {
    }

    public override fun getKind(): Kind {
        return Kind.UNKNOWN
    }

    public override fun getCurrent(): Config? {
        return null
    }

    public override fun getMode(): Mode {
        return Mode.UNKNOWN
    }

    public override fun getDelay(): Long {
        return -1
    }

    public override fun getLevel(): Level {
        return Level.UNKNOWN
    }

    public override fun onEvent(config: Config?) {
    }

    public override fun onDone() {
    }

    public override fun onCompressed() {
        // Id 23 silences both this callback and onInstallResult; every other id logs.
        if (this.classId == 23) {
            return
        }
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    public override fun onInstallResult(
        i: Int,
        serializable: Serializable?,
    ) {
        if (this.classId == 23) {
            return
        }
        // Codes 1 to 8, 10 and 11 have names; 9 and any other value take the else branch.
        val string = when (i) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }

            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }

            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }

            4 -> {
                "RESULT_NOT_WRITABLE"
            }

            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }

            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }

            7 -> {
                "RESULT_IO_EXCEPTION"
            }

            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }

            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }

            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }

            else -> {
                ""
            }
        }
        // Codes 6, 7 and 8 log at error level with serializable attached as the throwable. For
        // those codes, callers must pass a Throwable or null, or the cast throws
        // ClassCastException. All other codes log at debug level without it.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", string)
        } else {
            Log.e("ProfileInstaller", string, serializable as Throwable?)
        }
    }

    public override fun toString(): String {
        // Together with equals, id 22 makes the instance print as "null" and compare equal only to
        // itself and null. Other ids keep Object's identity-based behavior.
        return if (this.classId == 22) {
            "null"
        } else {
            super.toString()
        }
    }

    public override fun equals(other: Any?): Boolean {
        return if (this.classId == 22) {
            other === this || other == null
        } else {
            super.equals(other)
        }
    }
}
