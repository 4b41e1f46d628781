package com.ralvalor.e2e

import com.ralvalor.SecureStorage
import com.ralvalor.data.remote.dto.OTPKDto
import com.ralvalor.data.remote.dto.PreKeyBundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Persistent store for E2E key material: identity keypair (seed-derived),
 * signed pre-key, and one-time pre-keys.
 */
class E2EKeyStore(
    private val crypto: E2ECrypto,
    private val storage: SecureStorage,
) {
    private val x3dh = X3DH(crypto)
    private val json = Json { ignoreUnknownKeys = true }
    private val mapSerializer: KSerializer<Map<String, String>> =
        MapSerializer(String.serializer(), String.serializer())

    private companion object {
        const val K_SEED = "e2e_identity_seed"
        const val K_ID_PUB = "e2e_identity_pub"
        const val K_SPK_PRIV = "e2e_spk_priv"
        const val K_SPK_PUB = "e2e_spk_pub"
        const val K_SPK_ID = "e2e_spk_id"
        const val K_OTPKS = "e2e_otpks" // JSON map id -> "priv:pub" hex pairs
    }

    /**
     * Only the seed's presence is checked, so a partly written provision still counts as
     * provisioned once the seed is stored.
     */
    fun isProvisioned(): Boolean = storage.get(K_SEED) != null

    fun identityPublic(): ByteArray? = storage.get(K_ID_PUB)?.hexToBytes()
    fun identitySeed(): ByteArray? = storage.get(K_SEED)?.hexToBytes()

    /** Generate fresh identity + pre-key material and persist it. */
    fun provision(numOneTimeKeys: Int = 20): PreKeyBundle {
        val m = x3dh.generatePreKeys(numOneTimeKeys)
        // Each value is a separate put with no rollback. A failure partway through leaves a mix of
        // new and old material.
        storage.put(K_SEED, m.identitySeed.toHex())
        storage.put(K_ID_PUB, m.identityPublic.toHex())
        storage.put(K_SPK_PRIV, m.signedPreKey.privateKey.toHex())
        storage.put(K_SPK_PUB, m.signedPreKey.publicKey.toHex())
        storage.put(K_SPK_ID, m.signedPreKeyId.toString())
        storage.put(
            K_OTPKS,
            json.encodeToString(
                mapSerializer,
                m.oneTimePreKeys.associate { (id, k) -> id.toString() to "${k.privateKey.toHex()}:${k.publicKey.toHex()}" }
            )
        )
        // Only public material and the signature go into the bundle. Private keys stay in storage.
        return PreKeyBundle(
            identityKeyHex = m.identityPublic.toHex(),
            signedPreKeyId = m.signedPreKeyId,
            signedPreKeyHex = m.signedPreKey.publicKey.toHex(),
            signedPreKeySignature = m.signedPreKeySignature.toHex(),
            oneTimePreKeys = m.oneTimePreKeys.map { (id, k) -> OTPKDto(id, k.publicKey.toHex()) },
        )
    }

    fun signedPreKey(): DhKeyPair? {
        val priv = storage.get(K_SPK_PRIV) ?: return null
        val pub = storage.get(K_SPK_PUB) ?: return null
        return DhKeyPair(priv.hexToBytes(), pub.hexToBytes())
    }

    /**
     * Returns null if no keys are stored or the id is absent. The key is not deleted here:
     * [removeOneTimePreKey] deletes it once a session it started is stored.
     */
    fun oneTimePreKey(id: Int): DhKeyPair? {
        val raw = storage.get(K_OTPKS) ?: return null
        val map: Map<String, String> = json.decodeFromString(mapSerializer, raw)
        val pair = map[id.toString()] ?: return null
        // Destructuring needs at least two parts and throws if the stored value has no ':'.
        val (priv, pub) = pair.split(":")
        return DhKeyPair(priv.hexToBytes(), pub.hexToBytes())
    }

    /** Deletes a used one-time pre-key, so no later header can derive the same secret from it. */
    fun removeOneTimePreKey(id: Int) {
        val raw = storage.get(K_OTPKS) ?: return
        storage.put(K_OTPKS, json.encodeToString(mapSerializer, json.decodeFromString(mapSerializer, raw) - id.toString()))
    }
}
