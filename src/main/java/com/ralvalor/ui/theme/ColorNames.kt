/*
 * Lower-case aliases of the palette. Each holds the same Color value as the capitalised property
 * it copies, so screens can import either form.
 */
package com.ralvalor.ui.theme

// The screens also import these colors under lower-case names.
val textPrimary = TextPrimary
val textTertiary = TextTertiary
val textSecondary = TextSecondary
val hermesPurple80 = HermesPurple80
val hermesPurple40 = HermesPurple40
val hermesGreen = HermesGreen
val dark700 = Dark700
val dark800 = Dark800
val dark900 = Dark900
val dark600 = Dark600
val dark500 = Dark500
val hermesRed = HermesRed
val hermesAmber = HermesAmber
val hermesBlue40 = HermesBlue40
val hermesBlue60 = HermesBlue60
val hermesBlue80 = HermesBlue80
val hermesCyan = HermesCyan
val hermesOrange = HermesOrange
val solanaGreen = SolanaGreen
val ethereumBlue = EthereumBlue
val polygonPurple = PolygonPurple
val bitcoinOrange = BitcoinOrange
val kin = Kin
val dividerDark = DividerDark
val verifiedBlue = VerifiedBlue
val gradientStart = GradientStart
val gradientMid = GradientMid
val gradientEnd = GradientEnd
/**
 * Same value as HermesRed, not as the palette's Error color.
 */
val errorRed = HermesRed
/**
 * Taken from Compose's Color.White, not from the palette.
 */
val white = androidx.compose.ui.graphics.Color.White
