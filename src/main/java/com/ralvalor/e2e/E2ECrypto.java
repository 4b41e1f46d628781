/*
 * Declares the cryptographic primitives the end-to-end layer relies on. They are random bytes,
 * X25519 key agreement, HKDF derivation, AES-GCM sealing and opening with associated data, and
 * Ed25519 signing and verification, plus conversion of Ed25519 keys into X25519 form.
 */
package com.ralvalor.e2e;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface E2ECrypto {
    byte[] randomBytes(int n);
    DhKeyPair generateX25519();
    byte[] x25519(byte[] privateKey, byte[] publicKey);
    byte[] hkdf(byte[] ikm, byte[] salt, byte[] info, int length);
    /**
     * Both AES-GCM methods declare the JCE checked exceptions, so every caller must catch or
     * propagate them.
     */
    byte[] aesGcmSeal(byte[] key, byte[] iv, byte[] plaintext, byte[] aad) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;
    byte[] aesGcmOpen(byte[] key, byte[] iv, byte[] ciphertext, byte[] aad) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;
    byte[] ed25519PublicFromSeed(byte[] seed);
    byte[] ed25519Sign(byte[] seed, byte[] message);
    boolean ed25519Verify(byte[] publicKey, byte[] message, byte[] signature);
    /**
     * Besides the AES-GCM pair, this seed conversion is the only method that declares a checked
     * exception.
     */
    byte[] ed25519SeedToX25519Private(byte[] seed) throws NoSuchAlgorithmException;
    byte[] ed25519PublicToX25519(byte[] edPub);
}
