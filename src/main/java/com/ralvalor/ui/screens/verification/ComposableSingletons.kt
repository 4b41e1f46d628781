/*
 * Keeps seven composable lambdas as fields of one object, so each is built when the object is
 * first used and the same instance is returned on every later read. Each field pairs an integer
 * key with the INSTANCE body it wraps.
 */
package com.ralvalor.ui.screens.verification

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the project verification screen, each wrapped once in composableLambdaInstance
internal object `ComposableSingletons$ProjectVerificationScreenKt` {

    /**
     * The integer is the key Compose uses for this lambda's group, and false turns tracking off.
     * The Int argument carries the change flags passed in with the Composer.
     */
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        544566446, false,
        `ComposableSingletons$ProjectVerificationScreenKt$1`.INSTANCE
    )

    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1357729421, false,
        `ComposableSingletons$ProjectVerificationScreenKt$2`.INSTANCE
    )

    /**
     * As a Function3, this body takes one extra argument ahead of the Composer and the Int.
     */
    internal val lambda_3: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1043533301, false,
        `ComposableSingletons$ProjectVerificationScreenKt$3`.INSTANCE
    )

    internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1249869913, false,
        `ComposableSingletons$ProjectVerificationScreenKt$4`.INSTANCE
    )

    internal val lambda_5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -985551028, false,
        `ComposableSingletons$ProjectVerificationScreenKt$5`.INSTANCE
    )

    internal val lambda_6: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1673242499, false,
        `ComposableSingletons$ProjectVerificationScreenKt$6`.INSTANCE
    )

    /**
     * All seven keys are distinct, so no two of these lambdas share a group key.
     */
    internal val lambda_7: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -927568755, false,
        `ComposableSingletons$ProjectVerificationScreenKt$7`.INSTANCE
    )
}
