/*
 * Gathers many unrelated callback implementations in one class and picks the branch for each call
 * from the variant fixed at construction. Its largest job is parseKey, which turns a
 * ProtoKeySerialization into a typed key: it checks the type URL, parses the protobuf bytes,
 * rejects any version other than 0, checks sizes, maps the output prefix type to a variant and
 * assembles the key through KeyBuilder or a create factory. createPrimitive wraps an AES-CMAC or
 * HMAC key in a MacPrimitive behind a runtime check. The other methods set up a Surface for a
 * request, forward a flag, and pass colour, text-inclusion and text-transform work to Compose
 * helpers.
 */
package app.tink;

import app.core.KeyBuilder;
import app.core.SurfaceProvider;
import app.core.SurfaceRequest;
import app.core.TaggedWrapper;

import app.proto.AesCmacKeyProto;
import app.proto.AesEaxKeyProto;
import app.proto.AesGcmKeyProto;
import app.proto.AesGcmSivKeyProto;
import app.proto.ChaCha20Poly1305KeyProto;
import app.proto.HmacKeyProto;
import app.proto.OutputPrefixType;
import app.proto.XChaCha20Poly1305KeyProto;

import app.concurrent.ExecutorProvider;

import app.aead.AeadVariant;
import app.aead.AesEaxParameters;
import app.aead.AesGcmParameters;
import app.aead.AesGcmSivParameters;
import app.aead.ChaCha20Poly1305Key;
import app.aead.XChaCha20Poly1305Key;

import app.callback.ValueCallback;
import app.common.HmacParamsBuilder;
import app.crypto.KeyParserFunction;
import app.crypto.PrimitiveFactory;
import app.keys.Key;
import app.mac.AesCmacKey;
import app.mac.AesCmacParameters;
import app.mac.AesCmacProtoConverter;
import app.mac.HmacKey;
import app.mac.HmacParameters;
import app.mac.HmacProtoConverter;
import app.mac.MacVariant;
import app.primitive.MacPrimitive;
import app.serialization.ProtoKeySerialization;
import app.serialization.Serialization;
import app.util.Bytes;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.ralvalor.MainActivity;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import org.web3j.protocol.core.filters.Callback;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.rx.JsonRpc2_0Rx;

/**
 * Each interface method reads only the variants its switch lists; an instance whose variant a
 * method does not list runs that method's default branch. For example, a variant-13 instance
 * calling invoke gets the Rgb branch.
 */
public final class TinkKeyParser implements SurfaceProvider, DoubleFunction, ValueCallback, TextInclusionStrategy, VisualTransformation, Callback, PrimitiveFactory, KeyParserFunction {
    // Selects which of the implemented behaviours this instance provides.
    public final int variant;

    /**
     * Any int is accepted. A value that no switch lists selects every default branch, so variant 0
     * parses HMAC keys and builds HMAC primitives.
     */
    public TinkKeyParser(int i) {
        this.variant = i;
    }

    /**
     * Fixes the variant at 11, which no switch lists, so every variant-driven method runs its
     * default branch.
     */
    public TinkKeyParser(JsonRpc2_0Rx jsonRpc2_0Rx, boolean z) {
        this.variant = 11;
    }

    @Override
    public void provideSurface(SurfaceRequest request) {
        // Texture name 0 is used only to construct the SurfaceTexture. Detaching it straight after
        // leaves it attached to no OpenGL context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Buffer size follows the requested resolution; a 1280x720 request gives 1280x720 buffers
        // for frames written through the Surface.
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The releaser gets the Surface first and the SurfaceTexture second, which kind 0 releases
        // in that order once the listener runs on the given executor.
        request.supplySurface(surface, ExecutorProvider.executor(), new SurfaceReleaser(0, surface, surfaceTexture));
    }

    @Override
    public void setEnabled(Object it) {
        // Throws ClassCastException unless the argument is a Boolean; the value goes to the
        // activity handler unchanged.
        MainActivity.onFlagChanged((Boolean) it);
    }

    /**
     * The MAC primitive is built before the check, so a failed check throws and the built object
     * is dropped. The key's runtime class must match the branch, or the cast throws
     * ClassCastException.
     */
    public Object createPrimitive(Key key) throws GeneralSecurityException {
        switch (this.variant) {
            case 18:
                {
                    AesCmacKey aesCmacKey = (AesCmacKey) key;
                    MacPrimitive primitive = new MacPrimitive(aesCmacKey);
                    // Only variant 18 reaches this check; a false result aborts with the AES-CMAC
                    // message instead of returning the primitive.
                    if (!org.bouncycastle.jcajce.provider.asymmetric.a_2.a(1)) {
                        throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
                    }
                    return primitive;
                }
            default:
                {
                    // Every variant other than 18 lands here, so a non-HMAC key passed to such an
                    // instance fails at this cast.
                    HmacKey hmacKey = (HmacKey) key;
                    MacPrimitive primitive = new MacPrimitive(hmacKey);
                    // Follows the AES-CMAC branch pattern, with its own check and message.
                    if (!org.bouncycastle.jcajce.provider.asymmetric.a_2.b(2)) {
                        throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    }
                    return primitive;
                }
        }
    }

    /**
     * Variant 13 parses EAX, 14 GCM, 15 GCM-SIV, 16 ChaCha20-Poly1305, 17 XChaCha20-Poly1305 and
     * 19 AES-CMAC keys; any other variant parses HMAC keys. A wrong type URL throws
     * IllegalArgumentException outside each try block, so callers must expect it besides
     * GeneralSecurityException.
     */
    public Key parseKey(Serialization input) throws GeneralSecurityException {
        int i = this.variant;
        // Throws ClassCastException if given any other Serialization kind.
        ProtoKeySerialization serialization = (ProtoKeySerialization) input;
        switch (i) {
            case 13:
                // The URL is checked before parsing, so bytes under the wrong URL report the URL,
                // not a parse failure.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Only version 0 passes; any other version throws before the key or IV sizes
                    // are looked at.
                    AesEaxKeyProto protoKey = AesEaxKeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Starts as the no-prefix variant, which ordinal 3 keeps because that branch
                    // assigns nothing.
                    AeadVariant keyVariant = AeadVariant.EAX_NO_PREFIX;
                    int size = protoKey.getKeyValue().size();
                    // AES accepts 16, 24 or 32 key bytes. A 20-byte key throws
                    // InvalidAlgorithmParameterException, a GeneralSecurityException subclass, so
                    // it passes through the catch below unchanged.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    int ivSize = protoKey.getParams().getIvSize();
                    // The IV size comes from the proto params; only 12 or 16 bytes are accepted,
                    // so 8 throws.
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    OutputPrefixType prefixType = serialization.outputPrefixType;
                    // Ordinal 1 gives the Tink variant, 2 and 4 both give the crunchy variant, 3
                    // keeps no prefix, and any other ordinal, 0 included, throws. The message
                    // reports getNumber, which need not equal the ordinal.
                    int ordinal = prefixType.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    keyVariant = AeadVariant.EAX_CRUNCHY;
                                } else {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                }
                            }
                        } else {
                            keyVariant = AeadVariant.EAX_CRUNCHY;
                        }
                    } else {
                        keyVariant = AeadVariant.EAX_TINK;
                    }
                    // Tag size is fixed at 16 here. A 24-byte key with a 12-byte IV and ordinal 1
                    // gives (24, 12, 16, EAX_TINK).
                    AesEaxParameters parameters = new AesEaxParameters(size, ivSize, 16, keyVariant);
                    // The builder slots are cleared, then first takes the parameters, second the
                    // wrapped key bytes and third the id requirement, all before buildAesEaxKey is
                    // called.
                    KeyBuilder keyBuilder = new KeyBuilder((byte) 0, 23);
                    keyBuilder.second = null;
                    keyBuilder.third = null;
                    keyBuilder.first = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    keyBuilder.second = new TaggedWrapper(Bytes.copyFrom(keyBytes), 9);
                    keyBuilder.third = serialization.idRequirement;
                    return keyBuilder.buildAesEaxKey();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            case 14:
                // Same URL-first pattern as the EAX branch, for GCM keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    AesGcmKeyProto protoKey = AesGcmKeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Unlike EAX, no IV size is read from the proto; the parameters below fix it.
                    AeadVariant keyVariant = AeadVariant.GCM_NO_PREFIX;
                    int size = protoKey.getKeyValue().size();
                    // Same 16, 24 or 32 byte rule as EAX; a 64-byte key throws
                    // InvalidAlgorithmParameterException.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    OutputPrefixType prefixType = serialization.outputPrefixType;
                    int ordinal = prefixType.ordinal();
                    // Same ordinal mapping as EAX: 1 Tink, 2 and 4 crunchy, 3 no prefix, anything
                    // else throws.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    keyVariant = AeadVariant.GCM_CRUNCHY;
                                } else {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                }
                            }
                        } else {
                            keyVariant = AeadVariant.GCM_CRUNCHY;
                        }
                    } else {
                        keyVariant = AeadVariant.GCM_TINK;
                    }
                    // IV size 12 and tag size 16 are fixed, so only key size and variant vary; a
                    // 32-byte key with ordinal 1 gives (32, 12, 16, GCM_TINK).
                    AesGcmParameters parameters = new AesGcmParameters(size, 12, 16, keyVariant);
                    KeyBuilder keyBuilder = new KeyBuilder((byte) 0, 24);
                    keyBuilder.second = null;
                    keyBuilder.third = null;
                    keyBuilder.first = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    keyBuilder.second = new TaggedWrapper(Bytes.copyFrom(keyBytes), 9);
                    keyBuilder.third = serialization.idRequirement;
                    // The builder is filled the same way as in the EAX branch; only the final
                    // build call differs.
                    return keyBuilder.buildAesGcmKey();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            case 15:
                // Same URL-first pattern, for GCM-SIV keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    AesGcmSivKeyProto protoKey = AesGcmSivKeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    AeadVariant keyVariant = AeadVariant.SIV_NO_PREFIX;
                    int size = protoKey.getKeyValue().size();
                    // GCM-SIV accepts only 16 or 32 bytes, so a 24-byte key that EAX and GCM
                    // accept is rejected here.
                    if (size != 16 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    OutputPrefixType prefixType = serialization.outputPrefixType;
                    int ordinal = prefixType.ordinal();
                    // Same ordinal mapping again, with the SIV variants.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    keyVariant = AeadVariant.SIV_CRUNCHY;
                                } else {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                                }
                            }
                        } else {
                            keyVariant = AeadVariant.SIV_CRUNCHY;
                        }
                    } else {
                        keyVariant = AeadVariant.SIV_TINK;
                    }
                    // No IV or tag size is passed; the parameters carry just the key size and
                    // variant, such as (16, SIV_CRUNCHY) for a 16-byte key with ordinal 4.
                    AesGcmSivParameters parameters = new AesGcmSivParameters(size, keyVariant);
                    KeyBuilder keyBuilder = new KeyBuilder((byte) 0, 25);
                    keyBuilder.second = null;
                    keyBuilder.third = null;
                    keyBuilder.first = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    keyBuilder.second = new TaggedWrapper(Bytes.copyFrom(keyBytes), 9);
                    keyBuilder.third = serialization.idRequirement;
                    return keyBuilder.buildAesGcmSivKey();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            case 16:
                // Same URL-first pattern, for ChaCha20-Poly1305 keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    ChaCha20Poly1305KeyProto protoKey = ChaCha20Poly1305KeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // This branch checks no key length itself; the key bytes go to create as read.
                    OutputPrefixType prefixType = serialization.outputPrefixType;
                    int ordinal = prefixType.ordinal();
                    // No default variant is set here, so ordinal 3 has to assign the no-prefix
                    // variant explicitly, and every other path either assigns or throws.
                    AeadVariant keyVariant;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                keyVariant = AeadVariant.CHACHA_NO_PREFIX;
                            } else if (ordinal == 4) {
                                keyVariant = AeadVariant.CHACHA_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                            }
                        } else {
                            keyVariant = AeadVariant.CHACHA_CRUNCHY;
                        }
                    } else {
                        keyVariant = AeadVariant.CHACHA_TINK;
                    }
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    // No KeyBuilder is used here; create takes the variant, the wrapped bytes and
                    // the id requirement directly.
                    return ChaCha20Poly1305Key.create(keyVariant, new TaggedWrapper(Bytes.copyFrom(keyBytes), 9), serialization.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            case 17:
                // Same URL-first pattern, for XChaCha20-Poly1305 keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    XChaCha20Poly1305KeyProto protoKey = XChaCha20Poly1305KeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Mapping matches the ChaCha20 branch: 1 Tink, 2 and 4 crunchy, 3 no prefix,
                    // anything else throws.
                    OutputPrefixType prefixType = serialization.outputPrefixType;
                    int ordinal = prefixType.ordinal();
                    AeadVariant keyVariant;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                keyVariant = AeadVariant.XCHACHA_NO_PREFIX;
                            } else if (ordinal == 4) {
                                keyVariant = AeadVariant.XCHACHA_CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                            }
                        } else {
                            keyVariant = AeadVariant.XCHACHA_CRUNCHY;
                        }
                    } else {
                        keyVariant = AeadVariant.XCHACHA_TINK;
                    }
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    // Built the same way as the ChaCha20 key, with the XChaCha create factory.
                    return XChaCha20Poly1305Key.create(keyVariant, new TaggedWrapper(Bytes.copyFrom(keyBytes), 9), serialization.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            case 19:
                // Same URL-first pattern, for AES-CMAC keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    AesCmacKeyProto protoKey = AesCmacKeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Parameters are built first with a separate KeyBuilder. Its third slot starts
                    // at the default CMAC variant and is then replaced by the variant derived from
                    // the prefix type.
                    KeyBuilder parametersBuilder = new KeyBuilder((byte) 0, 28);
                    parametersBuilder.first = null;
                    parametersBuilder.second = null;
                    parametersBuilder.third = MacVariant.AES_CMAC_DEFAULT;
                    // Key and tag sizes come straight from the proto. If these setters, the prefix
                    // converter or the build call throw IllegalArgumentException, the catch below
                    // turns it into GeneralSecurityException.
                    parametersBuilder.setKeySizeBytes(protoKey.getKeyValue().size());
                    parametersBuilder.setTagSizeBytes(protoKey.getParams().getTagSize());
                    parametersBuilder.third = AesCmacProtoConverter.toVariant(serialization.outputPrefixType);
                    AesCmacParameters parameters = parametersBuilder.buildAesCmacParameters();
                    // A second builder then combines the finished parameters, the wrapped key
                    // bytes and the id requirement into the key.
                    KeyBuilder keyBuilder = new KeyBuilder((byte) 0, 27);
                    keyBuilder.second = null;
                    keyBuilder.third = null;
                    keyBuilder.first = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    keyBuilder.second = new TaggedWrapper(Bytes.copyFrom(keyBytes), 9);
                    keyBuilder.third = serialization.idRequirement;
                    return keyBuilder.buildAesCmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                // Reached by every variant not listed above, so an instance built for another
                // purpose parses HMAC keys.
                if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKeyProto protoKey = HmacKeyProto.parseFrom(serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (protoKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Builder fields are cleared and given the HMAC default variant, then
                    // overwritten with sizes, hash type and the prefix-derived variant before
                    // build is called.
                    HmacParamsBuilder parametersBuilder = new HmacParamsBuilder();
                    parametersBuilder.keySizeBytes = null;
                    parametersBuilder.tagSizeBytes = null;
                    parametersBuilder.hashType = null;
                    parametersBuilder.variant = MacVariant.HMAC_DEFAULT;
                    parametersBuilder.keySizeBytes = protoKey.getKeyValue().size();
                    parametersBuilder.tagSizeBytes = protoKey.getParams().getTagSize();
                    // The proto hash value goes through the converter; an IllegalArgumentException
                    // from it, or from build, leaves as GeneralSecurityException through the
                    // catch.
                    parametersBuilder.hashType = HmacProtoConverter.toHashType(protoKey.getParams().getHash());
                    parametersBuilder.variant = HmacProtoConverter.toVariant(serialization.outputPrefixType);
                    HmacParameters parameters = parametersBuilder.build();
                    // As in the AES branches, the built parameters, the wrapped key bytes and the
                    // id requirement fill the three slots before buildHmacKey.
                    KeyBuilder keyBuilder = new KeyBuilder((byte) 0, 29);
                    keyBuilder.second = null;
                    keyBuilder.third = null;
                    keyBuilder.first = parameters;
                    byte[] keyBytes = protoKey.getKeyValue().k();
                    keyBuilder.second = new TaggedWrapper(Bytes.copyFrom(keyBytes), 9);
                    keyBuilder.third = serialization.idRequirement;
                    return keyBuilder.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override
    public void onEvent(Object message) {
        // Variant 9 casts the message to a Log and every other variant to a String; a mismatched
        // type throws ClassCastException at the cast.
        switch (this.variant) {
            case 9:
                {
                    Log log = (Log) message;
                    throw null;
                }
            default:
                {
                    String value = (String) message;
                    throw null;
                }
        }
    }

    @Override
    public TransformedText filter(AnnotatedString text) {
        // The variant is ignored: every instance hands the text to the companion helper and
        // returns its result.
        return VisualTransformation.Companion.a(text);
    }

    @Override
    public double invoke(double d) {
        // Variants 1 and 2 each pick a ColorSpaces helper; any other variant, including the
        // key-parsing ones, uses the Rgb helper.
        switch (this.variant) {
            case 1:
                return ColorSpaces.a(d);
            case 2:
                return ColorSpaces.b(d);
            default:
                return Rgb.h(d);
        }
    }

    @Override
    public boolean isIncluded(Rect rect, Rect subRect) {
        // Variants 5 and 6 each pick a companion strategy; every other variant, such as 0 or 11,
        // gets the third one.
        switch (this.variant) {
            case 5:
                return TextInclusionStrategy.Companion.c(rect, subRect);
            case 6:
                return TextInclusionStrategy.Companion.a(rect, subRect);
            default:
                return TextInclusionStrategy.Companion.b(rect, subRect);
        }
    }
}
