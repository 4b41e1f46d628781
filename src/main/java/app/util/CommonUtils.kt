/*
 * Gathers static helpers behind a companion object: a Compose effect that refreshes a permission
 * state on a lifecycle event, and camera viewport crop and rotation math. It also computes a
 * Poly1305 tag, builds navigation routes and hash codes from serializer descriptors, and checks
 * reflected types for compatibility. The rest are small helpers: time formatting, little-endian
 * 32-bit word reading and writing, and unsigned decimal parsing. Poly1305 depends on the
 * little-endian helpers and the two masks at the end. The type helpers unwrap wildcards before
 * recursing. No mutable state is shared between the methods.
 */
package app.util

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.i0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.base.Preconditions
import app.camera.RoutePatternBuilder
import app.camera.UseCaseSize
import app.core.Logger
import app.core.UseCase
import app.navigation.NavType
import app.navigation.RouteArgumentEncoder
import app.navigation.RouteArgumentSetter
import app.permissions.PermissionState
import app.reflect.TypeInfo
import app.reflect.TypeRegistry
import datetime.format.FormatBuilder
import datetime.format.Padding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.math.min
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

abstract class CommonUtils : i0_2 {

    /**
     * Both overrides have empty bodies, so subclasses inherit no-op versions of these two members.
     */
    override fun a() {}

    override fun b() {}

    companion object {

        /**
         * Registers a lifecycle observer for as long as this composable stays in the composition,
         * and refreshes the permission status each time the chosen event fires.
         */
        @JvmStatic
        @Composable
        fun PermissionLifecycleCheckerEffect(
            permissionState: PermissionState,
            lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_RESUME
        ) {
            // Check if the permission was granted when the lifecycle reaches the given event
            val permissionCheckerObserver =
                remember(permissionState) {
                    // The observer is rebuilt only when permissionState changes, so it keeps the
                    // lifecycleEvent from the composition in which it was created.
                    LifecycleEventObserver { _, event ->
                        if (event == lifecycleEvent) {
                            permissionState.refreshPermissionStatus()
                        }
                    }
                }
            val lifecycle = LocalLifecycleOwner.current.lifecycle

            // Keying on both the lifecycle and the observer removes the old registration and adds
            // a new one whenever the owner or the observer changes.
            DisposableEffect(lifecycle, permissionCheckerObserver) {
                // AndroidX replays the earlier lifecycle events to a newly added observer, so an
                // owner that is already resumed triggers an ON_RESUME refresh at once.
                lifecycle.addObserver(permissionCheckerObserver)

                // Removing the observer on dispose keeps the lifecycle from holding the observer
                // and the permission state after the effect leaves.
                onDispose { lifecycle.removeObserver(permissionCheckerObserver) }
            }
        }

        /**
         * Finds one crop rectangle per use case, in that use case's own pixel coordinates. It
         * intersects the sensor areas that all use cases cover, fits the requested aspect ratio
         * into that area by scale type, and flips the result for rotation and mirroring. It then
         * maps the shared rectangle back through each use case's inverse matrix. The sensor rect
         * must have a nonzero size, rotationDegrees must be 0, 90, 180 or 270, and scaleType must
         * be 0 to 3. aspectRatio may be null only for rotation 90 or 270 with scale type 3.
         */
        @JvmStatic
        fun computeCropRects(
            sensorRect: Rect, isMirror: Boolean, aspectRatio: Rational?,
            rotationDegrees: Int, scaleType: Int,
            lensFacing: Int, useCaseSizes: HashMap<UseCase, UseCaseSize>
        ): HashMap<UseCase, Rect> {
            val sensorWidth = sensorRect.width()

            Preconditions.checkArgument(
                "Cannot compute viewport crop rects zero sized sensor rect.",
                sensorWidth > 0 && sensorRect.height() > 0)

            val sensorRectF = RectF(sensorRect)
            val useCaseSensorRects: HashMap<UseCase, Matrix> = HashMap()
            // Starts as the whole sensor and only shrinks, through the intersections below.
            var surfaceRectF = RectF(sensorRect)

            for ((key, value) in useCaseSizes) {
                val useCaseSizeOut = value
                val useCase = key
                val matrix = Matrix()
                val resolutionRectF = RectF(0F, 0F,
                    useCaseSizeOut.size.width.toFloat(),
                    useCaseSizeOut.size.height.toFloat())
                // CENTER fit scales the resolution uniformly into the sensor. For example,
                // 1920x1080 on a 4000x3000 sensor scales by about 2.083 and lands at 0..4000 by
                // 375..2625.
                matrix.setRectToRect(resolutionRectF, sensorRectF,
                    Matrix.ScaleToFit.CENTER)
                useCaseSensorRects[useCase] = matrix
                val useCaseInSensorRectF = RectF()
                matrix.mapRect(useCaseInSensorRectF, resolutionRectF)
                // After the loop, this holds the area that every use case sees. A 4:3 use case
                // covering the full sensor, together with the 16:9 one above, leaves 0..4000 by
                // 375..2625.
                surfaceRectF.intersect(useCaseInSensorRectF)
            }

            // For 90 and 270 the ratio is swapped, so 16:9 becomes 9:16 and matches the
            // sensor-oriented surface rectangle.
            val rotatedAspectRatio: Rational?
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                rotatedAspectRatio = if (aspectRatio == null) {
                    null
                } else {
                    Rational(aspectRatio.denominator, aspectRatio.numerator)
                }
            } else {
                rotatedAspectRatio = Rational(
                    aspectRatio!!.numerator,
                    aspectRatio.denominator)
            }

            // Scale type 3 keeps the intersected surface rect as it is
            if (scaleType != 3) {
                val matrix = Matrix()
                // Any rectangle with the ratio's proportions will do here, because setRectToRect
                // rescales it to fit the surface.
                val aspectRatioRectF = RectF(0F, 0F, rotatedAspectRatio!!.numerator.toFloat(),
                    rotatedAspectRatio.denominator.toFloat())
                // Scale types 0, 1 and 2 put the fitted viewport at the start, center or end of
                // the surface rect.
                if (scaleType == 0) {
                    matrix.setRectToRect(aspectRatioRectF, surfaceRectF,
                        Matrix.ScaleToFit.START)
                } else if (scaleType == 1) {
                    matrix.setRectToRect(aspectRatioRectF, surfaceRectF,
                        Matrix.ScaleToFit.CENTER)
                } else if (scaleType == 2) {
                    matrix.setRectToRect(aspectRatioRectF, surfaceRectF,
                        Matrix.ScaleToFit.END)
                } else {
                    throw IllegalStateException("Unexpected scale type: $scaleType")
                }

                val viewPortRect = RectF()
                matrix.mapRect(viewPortRect, aspectRatioRectF)

                // Flip the view port inside the surface rect according to rotation and mirroring.
                val isMirrored = isMirror xor (lensFacing == 1)
                // Reflecting about the surface center keeps the viewport inside it. For example,
                // with surface x 0..100 and a START viewport 0..60, a horizontal flip gives
                // 40..100, so start alignment moves to the right edge.
                if (rotationDegrees == 0 && !isMirrored ||
                    rotationDegrees == 90 && isMirrored
                ) {
                    surfaceRectF = viewPortRect
                } else if (rotationDegrees == 0 && isMirrored ||
                    rotationDegrees == 270 && !isMirrored
                ) {
                    // Horizontal mirror: new left = 2*centerX - old right, and new right =
                    // 2*centerX - old left.
                    val center = surfaceRectF.centerX()
                    surfaceRectF = RectF(center + center - viewPortRect.right,
                        viewPortRect.top,
                        center + center - viewPortRect.left,
                        viewPortRect.bottom)
                } else if (rotationDegrees == 90 && !isMirrored ||
                    rotationDegrees == 180 && isMirrored
                ) {
                    // Vertical mirror about the surface's centerY. Top and bottom swap in the same
                    // way as left and right do above.
                    val center = surfaceRectF.centerY()
                    surfaceRectF = RectF(viewPortRect.left,
                        center + center - viewPortRect.bottom,
                        viewPortRect.right,
                        center + center - viewPortRect.top)
                } else if (rotationDegrees == 180 && !isMirrored ||
                    rotationDegrees == 270 && isMirrored
                ) {
                    // Flipping both axes equals a 180-degree turn about the surface center, done
                    // here as a vertical flip followed by a horizontal one.
                    val centerY = surfaceRectF.centerY()
                    val mirroredViewPortRect = RectF(viewPortRect.left,
                        centerY + centerY - viewPortRect.bottom,
                        viewPortRect.right,
                        centerY + centerY - viewPortRect.top)
                    val centerX = surfaceRectF.centerX()
                    surfaceRectF = RectF(centerX + centerX - mirroredViewPortRect.right,
                        mirroredViewPortRect.top,
                        centerX + centerX - mirroredViewPortRect.left,
                        mirroredViewPortRect.bottom)
                } else {
                    // Reached for any rotation other than 0, 90, 180 or 270.
                    throw IllegalArgumentException("Invalid argument: mirrored "
                            + isMirrored + " rotation " + rotationDegrees)
                }
            }

            val cropRectMap: HashMap<UseCase, Rect> = HashMap()
            val useCaseCropRectF = RectF()
            val useCaseCropRect = Matrix()

            // The inverse matrix and the float rect are reused on every pass. Each entry gets its
            // own new Rect, so the map values stay independent.
            for ((key, value) in useCaseSensorRects) {
                val matrix = value
                val useCase = key
                // The inverse maps sensor coordinates back into this use case's resolution space,
                // which gives the crop in that use case's pixels.
                matrix.invert(useCaseCropRect)
                useCaseCropRect.mapRect(useCaseCropRectF, surfaceRectF)
                val roundUseCaseCropRect = Rect()
                // Rounding to whole pixels can shift edges by up to half a pixel per use case.
                useCaseCropRectF.round(roundUseCaseCropRect)
                cropRectMap[useCase] = roundUseCaseCropRect
            }
            return cropRectMap
        }

        /**
         * Computes the 16-byte Poly1305 tag. r comes from key bytes 0..15 and s from key bytes
         * 16..31, and any key length other than 32 throws IllegalArgumentException. The
         * accumulator h is held as five 26-bit limbs in Longs, so every product fits in 64 bits.
         * An empty message skips the loop and returns s itself.
         */
        @JvmStatic
        fun computePoly1305Tag(keyBytes: ByteArray, msg: ByteArray): ByteArray {
            require(keyBytes.size == 32) { "The key length in bytes must be 32." }

            //
            // Prepare key: clamped r as 26-bit limbs
            //
            val r0 = readUnsignedIntLE(0, keyBytes) and UNSIGNED_INT_MASK_26_BITS
            val r1 = readUnsignedIntLE(3, keyBytes) shr 2 and 0x3ffff03L
            val r2 = readUnsignedIntLE(6, keyBytes) shr 4 and 0x3ffc0ffL
            val r3 = readUnsignedIntLE(9, keyBytes) shr 6 and 0x3f03fffL
            val r4 = readUnsignedIntLE(12, keyBytes) shr 8 and 0xfffffL

            // Since 2^130 is congruent to 5 modulo p = 2^130 - 5, products that spill past the top
            // limb fold back multiplied by 5. Premultiplying saves that work in every block.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L

            // The 17th byte has room for the padding 1 after a full 16-byte block.
            val b = ByteArray(17)

            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0

            var i = 0
            while (i < msg.size) {
                // A full block sets b[16] = 1, which is bit 128, because limb 4 starts at bit 104
                // and is shifted by 24. A short block puts the 1 right after its last byte and
                // zeroes the rest, including b[16], so leftovers from the previous block never
                // leak in.
                var count = min(16, msg.size - i)
                msg.copyInto(b, 0, i, i + count)
                b[count] = 1 // add one bit
                if (count != 16) {
                    count++
                    b.fill(0, count, 17)
                }

                val a0 = h0 + (readUnsignedIntLE(0, b) and UNSIGNED_INT_MASK_26_BITS)
                val a1 = h1 + (readUnsignedIntLE(3, b) shr 2 and UNSIGNED_INT_MASK_26_BITS)
                val a2 = h2 + (readUnsignedIntLE(6, b) shr 4 and UNSIGNED_INT_MASK_26_BITS)
                val a3 = h3 + (readUnsignedIntLE(9, b) shr 6 and UNSIGNED_INT_MASK_26_BITS)
                // The or adds bit 128 only for full blocks. For a short block, b[16] has already
                // been zeroed.
                val a4 = h4 + (readUnsignedIntLE(12, b) shr 8 and UNSIGNED_INT_MASK_26_BITS
                        or (b[16].toInt() shl 24).toLong())

                // Schoolbook multiplication of (h + block) by r modulo p, with partial carries
                // passed along through shr 26. Each term stays below about 2^55, so the sums do
                // not overflow a Long.
                val q0 = a4 * s1 + a3 * s2 + a2 * s3 + a1 * s4 + a0 * r0
                val q1 = a4 * s2 + a3 * s3 + a2 * s4 + a1 * r0 + a0 * r1 + (q0 shr 26)
                val q2 = a4 * s3 + a3 * s4 + a2 * r0 + a1 * r1 + a0 * r2 + (q1 shr 26)
                val q3 = a4 * s4 + a3 * r0 + a2 * r1 + a1 * r2 + a0 * r3 + (q2 shr 26)
                val q4 = a4 * r0 + a3 * r1 + a2 * r2 + a1 * r3 + a0 * r4 + (q3 shr 26)

                h4 = q4 and UNSIGNED_INT_MASK_26_BITS
                // The carry out of limb 4 wraps to limb 0 times 5. Limb 1 takes the carry from
                // limb 0, so h stays only partly reduced between blocks.
                val carry = (q4 shr 26) * 5L + (q0 and UNSIGNED_INT_MASK_26_BITS)
                h1 = (q1 and UNSIGNED_INT_MASK_26_BITS) + (carry shr 26)
                i += 16
                h2 = q2 and UNSIGNED_INT_MASK_26_BITS
                h3 = q3 and UNSIGNED_INT_MASK_26_BITS
                h0 = carry and UNSIGNED_INT_MASK_26_BITS
            } // block processing loop

            // Fully carry h
            val t2 = h2 + (h1 shr 26)
            val f2 = t2 and UNSIGNED_INT_MASK_26_BITS
            val t3 = h3 + (t2 shr 26)
            val f3 = t3 and UNSIGNED_INT_MASK_26_BITS
            val t4 = h4 + (t3 shr 26)
            val f4 = t4 and UNSIGNED_INT_MASK_26_BITS
            // Carrying once more, from limb 4 back into limb 0, brings every limb except possibly
            // f1 under 2^26.
            val t0 = (t4 shr 26) * 5L + h0
            val f0 = t0 and UNSIGNED_INT_MASK_26_BITS
            val f1 = (h1 and UNSIGNED_INT_MASK_26_BITS) + (t0 shr 26)

            // Compute h + -p
            val g0 = f0 + 5L
            val g1 = f1 + (g0 shr 26)
            val g2 = f2 + (g1 shr 26)
            val g3 = f3 + (g2 shr 26)
            // Adding 5 and subtracting 2^130 through the top limb gives g = h - p. g4 is negative
            // exactly when h < p.
            val g4 = f4 + (g3 shr 26) - (1L shl 26)

            // Select h if h < p, else h - p
            val mask = g4 shr 63
            // mask is all ones when g4 is negative and zero otherwise. The selection therefore
            // uses no branch that depends on the data.
            val notMask = mask.inv()
            val sel1 = (f1 and mask) or (g1 and UNSIGNED_INT_MASK_26_BITS and notMask)
            val sel2 = (f2 and mask) or (g2 and UNSIGNED_INT_MASK_26_BITS and notMask)
            val sel3 = (f3 and mask) or (g3 and UNSIGNED_INT_MASK_26_BITS and notMask)
            val sel0 = (f0 and mask) or (g0 and UNSIGNED_INT_MASK_26_BITS and notMask)
            // g4 needs no 26-bit mask: when it is selected it is non-negative and below 2^26.
            val sel4 = (g4 and notMask) or (f4 and mask)

            // Add s and reduce modulo 2^128
            val out0 = readUnsignedIntLE(16, keyBytes) +
                    ((sel0 or (sel1 shl 26)) and UNSIGNED_INT_MASK_32)
            val out1 = readUnsignedIntLE(20, keyBytes) +
                    (((sel1 shr 6) or (sel2 shl 20)) and UNSIGNED_INT_MASK_32) + (out0 shr 32)
            val out2 = readUnsignedIntLE(24, keyBytes) +
                    (((sel2 shr 12) or (sel3 shl 14)) and UNSIGNED_INT_MASK_32) + (out1 shr 32)
            // Limbs start at bits 0, 26, 52, 78 and 104, so each 32-bit word joins pieces of two
            // limbs. Carries pass through shr 32, and the last word is masked, which drops
            // everything above 2^128.
            val out3 = readUnsignedIntLE(28, keyBytes) +
                    (((sel4 shl 8) or (sel3 shr 18)) and UNSIGNED_INT_MASK_32) + (out2 shr 32) and
                    UNSIGNED_INT_MASK_32

            val macArray = ByteArray(16)
            writeUnsignedIntLE(out0 and UNSIGNED_INT_MASK_32, 0, macArray)
            writeUnsignedIntLE(out1 and UNSIGNED_INT_MASK_32, 4, macArray)
            writeUnsignedIntLE(out2 and UNSIGNED_INT_MASK_32, 8, macArray)
            // out3 was masked already, so no second mask is needed here.
            writeUnsignedIntLE(out3, 12, macArray)

            return macArray
        }

        /**
         * Hashes the serial name and element names of the serializer's descriptor.
         */
        @JvmStatic
        fun generateHashCode(serializer: KSerializer<*>): Int {
            // Order-sensitive, and overflow wraps as with Int arithmetic. Swapping two element
            // names usually changes the result.
            var hashCode = serializer.descriptor.serialName.hashCode()
            val elementsCount = serializer.descriptor.elementsCount
            for (i in 0 until elementsCount) {
                // Example: with two elements, the result is ((nameHash*31 + e0)*31 + e1), where
                // each term is the String hashCode.
                hashCode = hashCode * 31 + serializer.descriptor.getElementName(i).hashCode()
            }
            return hashCode
        }

        /**
         * Builds the route string for the given route object, using [typeMap] to find the
         * [NavType] of each argument.
         */
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun generateRouteWithArgs(route: Any, typeMap: LinkedHashMap<String, NavType<*>>): String {
            // Uses the runtime class, so the serializer matches the route object's actual type,
            // not the declared Any.
            val serializer = route::class.serializer()
            val argMap = RouteArgumentEncoder(serializer, typeMap).encodeToArgMap(route)
            val builder = RoutePatternBuilder()
            // The builder starts with empty argument strings, and the path starts as the
            // descriptor's serial name.
            builder.pathArgs = ""
            builder.queryArgs = ""
            builder.serializer = serializer
            builder.path = serializer.descriptor.serialName
            val argumentSetter = RouteArgumentSetter(argMap, builder)
            val elementsCount = serializer.descriptor.elementsCount
            for (i in 0 until elementsCount) {
                val argName = serializer.descriptor.getElementName(i)
                // Every descriptor element must have an entry in typeMap. A single missing name
                // aborts the whole route.
                val navType = typeMap[argName]
                    ?: throw IllegalStateException("Cannot locate NavType for argument [$argName]")
                // Elements are handed over in descriptor order, which sets the order in which
                // arguments reach the builder.
                argumentSetter.invoke(i, argName, navType)
            }
            // The parts are joined with no separator, in the order path, path arguments, query
            // arguments.
            return (builder.path as String) + (builder.pathArgs as String) + (builder.queryArgs as String)
        }

        @JvmStatic
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean
        ): Int {
            // Example: source 90 and dest 270 give (90 - 270 + 360) % 360 = 180 when facing is
            // opposite, and (90 + 270) % 360 = 0 otherwise. The +360 keeps the result non-negative
            // for inputs in 0..359.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // The level check skips building the message string when debug logging is off.
            if (Logger.isLogLevelEnabled(Log.DEBUG, "CameraOrientationUtil")) {
                Logger.d("CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees
                            + ", sourceRotationDegrees=" + sourceRotationDegrees
                            + ", isOppositeFacing=" + isOppositeFacing + ", result=" + result)
            }
            return result
        }

        /**
         * Adds a two-digit hour field, zero-padded, to the builder. The minute and second helpers
         * below do the same for their fields.
         */
        @JvmStatic
        fun hourZeroPadded(builder: FormatBuilder) {
            builder.hour(Padding.ZERO)
        }

        @JvmStatic
        fun readUnsignedIntLE(
            offset: Int,
            bytes: ByteArray): Long {
            // The and 0xFF strips sign extension from each byte. The combined Int is negative when
            // the top byte is 0x80 or above, so the final mask restores the unsigned value. Bytes
            // 01 00 00 80 give 2147483649. offset + 3 must be inside the array.
            return ((bytes[offset].toInt() and 0xFF) or
                    ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
                    ((bytes[offset + 2].toInt() and 0xFF) shl 16) or
                    ((bytes[offset + 3].toInt() and 0xFF) shl 24)).toLong() and UNSIGNED_INT_MASK_32
        }

        /**
         * Returns the [ParameterizedType] for `type`, or null if `type` is not a
         * parameterized type.
         *
         * A [WildcardType] without lower bounds and with a single upper bound is
         * unwrapped to that upper bound.
         */
        @JvmStatic
        fun asParameterizedType(type: Type): ParameterizedType? {
            if (type is ParameterizedType) {
                return type
            }

            if (type is WildcardType) {
                // A lower bound means a super wildcard, which is never treated as a parameterized
                // type.
                if (type.lowerBounds.isNotEmpty()) {
                    return null
                }
                val wildcardType =
                    type
                val upperBounds =
                    wildcardType.upperBounds
                // Example: a wildcard extending List<String> yields List<String>. A wildcard with
                // several upper bounds yields null.
                if (upperBounds.size == 1) {
                    return asParameterizedType(upperBounds[0])
                }
            }

            return null
        }

        /**
         * Returns the [TypeVariable] for `type`, or null if `type` is not a type variable.
         *
         * A [WildcardType] without lower bounds and with a single upper bound is
         * unwrapped to that upper bound.
         */
        @JvmStatic
        fun asTypeVariable(type: Type): TypeVariable<*>? {
            if (type is TypeVariable<*>) {
                return type
            }

            if (type is WildcardType) {
                // Same unwrapping rule as asParameterizedType, so a wildcard extending T returns
                // T.
                if (type.lowerBounds.isNotEmpty()) {
                    return null
                }

                val wildcardType =
                    type
                val upperBounds =
                    wildcardType.upperBounds
                if (upperBounds.size == 1) {
                    return asTypeVariable(upperBounds[0])
                }
            }

            return null
        }

        @JvmStatic
        fun minuteZeroPadded(builder: FormatBuilder) {
            builder.minute(Padding.ZERO)
        }

        /**
         * Walks the view's ancestors only when there is a connection and the editor has no hint
         * text set.
         */
        @JvmStatic
        fun traverseViewParents(
            ic: InputConnection?,
            editorInfo: EditorInfo,
            view: View) {
            if (ic != null && editorInfo.hintText == null) {
                var parent: ViewParent? = view.parent
                // The loop stops at the first ancestor that is not a View, or at null when the
                // view has no parent.
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Checks that [targetType] is accepted by [iface] and, when both are parameterized with
         * the same raw type, that every type argument is compatible as well.
         */
        @JvmStatic
        fun isTypeCompatible(
            typeRegistry: TypeRegistry,
            iface: TypeInfo, targetType: Type): Boolean {
            // The raw-class check runs first and alone decides every non-parameterized target.
            if (!iface.accepts(typeRegistry.resolve(targetType).rawClass)) {
                return false
            }
            val targetParameterizedType = asParameterizedType(targetType)
            if (targetParameterizedType != null) {
                // When the raw types differ, the type arguments are not compared and the raw check
                // above decides.
                if (iface.rawType == targetParameterizedType.rawType) {
                    val targetActualTypeArgs = targetParameterizedType.actualTypeArguments
                    val typeParameters = iface.typeParameters()
                    // A different number of type arguments is rejected before any pairwise
                    // comparison.
                    if (typeParameters.args.size != targetActualTypeArgs.size) {
                        return false
                    }
                    // Each argument pair is checked recursively, so nested generics are compared
                    // at every depth.
                    for (i in 0 until typeParameters.args.size) {
                        if (!isTypeCompatible(
                                typeRegistry, typeParameters.argAt(i), targetActualTypeArgs[i])
                        ) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun secondZeroPadded(builder: FormatBuilder) {
            builder.second(Padding.ZERO)
        }

        /**
         * Converts a [Surface] rotation constant to rotation degrees.
         */
        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int {
            // Values outside the four Surface constants throw instead of mapping to a default.
            return when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
        }

        /**
         * Writes the low 32 bits of value in little-endian order. Higher bits are dropped, so
         * 0x1_0000_0001 writes 01 00 00 00. offset + 3 must be inside output.
         */
        @JvmStatic
        fun writeUnsignedIntLE(
            value: Long,
            offset: Int,
            output: ByteArray) {
            var mOut = value
            for (i in 0..3) {
                // Because of the shift, each pass writes the next more significant byte.
                output[offset + i] = (0xFFL and mOut).toByte()
                mOut = mOut shr 8
            }
        }

        /**
         * Parses a decimal unsigned 32-bit number, allowing a leading '+'.
         * Returns null on an invalid digit or on overflow.
         */
        @JvmStatic
        fun parseUIntOrNull(value: String): UInt? {
            val length = value.length
            // An empty string is rejected.
            if (length == 0) {
                return null
            }
            var result = 0
            val firstChar = value[0]
            val start: Int
            // Any first character below '0' must be '+' and must be followed by a digit, so "-1"
            // and "+" both give null.
            if (firstChar < '0') {
                start = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            } else {
                start = 0
            }
            // Starts at UInt.MAX_VALUE / 36 and is tightened to UInt.MAX_VALUE / 10 when needed
            var limitBeforeMul = 119304647
            for (index in start until length) {
                val digit = Character.digit(value[index].code, 10)
                if (digit < 0) {
                    return null
                }
                // A result at or below the loose limit can be multiplied by 10 without wrapping.
                // The first time it goes over, the limit is tightened and checked again. A second
                // excess means the multiplication would overflow.
                if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != 119304647) {
                        return null
                    }
                    // Here -1 is read as unsigned, so this is UInt.MAX_VALUE / 10 = 429496729.
                    limitBeforeMul = Integer.divideUnsigned(-1, 10)
                    if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                        return null
                    }
                }
                // Int arithmetic wraps. The values are compared as unsigned.
                val shifted = result * 10
                result = digit + shifted
                // A sum below shifted means adding the digit wrapped. For "4294967296",
                // 429496729*10 is -6 as an Int, and adding 6 gives 0, which is below it, so the
                // result is null. "4294967295" passes.
                if (Integer.compareUnsigned(result, shifted) < 0) {
                    return null
                }
            }
            return result.toUInt()
        }

        /**
         * Parses a decimal unsigned 64-bit number, allowing a leading '+'.
         * Returns null on an invalid digit or on overflow.
         */
        @JvmStatic
        fun parseULongOrNull(value: String): ULong? {
            val length = value.length
            if (length == 0) {
                return null
            }
            var start = 0
            val firstChar = value[0]
            // Same sign rule as parseUIntOrNull: a leading '+' is allowed and every other sign is
            // rejected.
            if (firstChar < '0') {
                start = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            }
            val radix = 10L
            var result = 0L
            // Starts at ULong.MAX_VALUE / 36 and is tightened to ULong.MAX_VALUE / 10 when needed
            var limitBeforeMul = 512409557603043100L
            for (index in start until length) {
                val digit = Character.digit(value[index].code, 10)
                if (digit < 0) {
                    return null
                }
                // Same two-stage limit as parseUIntOrNull. The tightened value is ULong.MAX_VALUE
                // / 10.
                if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != 512409557603043100L) {
                        return null
                    }
                    limitBeforeMul = java.lang.Long.divideUnsigned(-1L, radix)
                    if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
                        return null
                    }
                }
                val shifted = result * radix
                // digit is never negative here, so the mask leaves it unchanged.
                result = (digit.toLong() and 0xffffffffL) + shifted
                // A wrapped addition shows up as a result below shifted. This catches inputs such
                // as "18446744073709551616".
                if (java.lang.Long.compareUnsigned(result, shifted) < 0) {
                    return null
                }
            }
            return result.toULong()
        }

        /**
         * Converts a 64-bit value read as unsigned to a [Double].
         */
        @JvmStatic
        fun unsignedLongToDouble(value: Long): Double {
            // The top 53 bits convert exactly and are scaled back by 2048, and the low 11 bits are
            // added afterwards. Treating -1L this way gives about 1.8e19, not -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        /**
         * Keeps the low 32 bits of a Long, and with them the unsigned word value.
         */
        private const val UNSIGNED_INT_MASK_32 = 4294967295L
        /**
         * Keeps the low 26 bits, the width of each Poly1305 limb.
         */
        private const val UNSIGNED_INT_MASK_26_BITS = 67108863L
    }
}
