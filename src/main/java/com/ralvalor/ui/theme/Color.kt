package com.ralvalor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's color palette. Values that are the same color as another are declared from it, so
 * the alias chains below move together.
 */
// Each field that is an alias of another must be assigned after that field. Kotlin initialises
// these in file order, and an alias read before its source is set would be transparent.
val Ai = Color(0xFF122036)
val Sumi = Color(0xFF0C111A)
val Shu = Color(0xFFD9381E)
val ShuDark = Color(0xFFE0492C)
val Kin = Color(0xFFC9A227)
val KinOnLight = Color(0xFF9A7B14)
val Washi = Color(0xFFF5F1E8)
val Hai = Color(0xFF7C828D)
val HermesPurple80 = Color(0xFFF0937C)
val HermesPurple60 = Color(0xFFE96B4D)
// This is an alias, not a separate value. HermesPurple and CryptosColor are chained from
// it, so changing ShuDark recolors all four of them.
val HermesPurple40 = ShuDark
val HermesPurple20 = Color(0xFF8C2414)
val HermesPurple10 = Color(0xFF5C170C)
val HermesBlue80 = Color(0xFFA8BAD8)
val HermesBlue60 = Color(0xFF5C7BAA)
val HermesBlue40 = Color(0xFF2E4A78)
val HermesBlue20 = Color(0xFF1A2C4A)
// This is an alias. TextPrimaryLight is in turn set from HermesBlue10, so all three follow
// Ai.
val HermesBlue10 = Ai
// This starts the chain Kin -> HermesCyan -> GradientEnd -> VerifiedGold. Editing Kin
// moves all of them together.
val HermesCyan = Kin
val HermesGreen = Color(0xFF00E676)
val HermesAmber = Color(0xFFD9B544)
val HermesRed = Color(0xFFFF1744)
val HermesOrange = Color(0xFFFF6D00)
// Dark900 has no value of its own. It is the same color as Sumi, which anchors the dark
// end of the Dark scale.
val Dark900 = Sumi
/**
 * Dark800 down to Dark300 get lighter as the number falls, with Dark900 the darkest. Keep new
 * shades in that order.
 */
val Dark800 = Color(0xFF101724)
val Dark700 = Color(0xFF141D2E)
val Dark600 = Color(0xFF1A2438)
val Dark500 = Color(0xFF202C44)
val Dark400 = Color(0xFF293750)
val Dark300 = Color(0xFF354460)
// Light50 is Washi, and TextPrimary is Light50. Primary text on dark surfaces therefore
// tracks Washi.
val Light50 = Washi
/**
 * Light100 to Light300 darken as the number rises, continuing from Light50.
 */
val Light100 = Color(0xFFECE6D8)
val Light200 = Color(0xFFDCD5C6)
val Light300 = Color(0xFFC9BFA9)
// These text colors target dark surfaces. The *Light variants further down are their
// counterparts for light surfaces.
val TextPrimary = Light50
val TextSecondary = Color(0xFFB9C0CC)
/**
 * TextTertiary is an alias of Hai and must stay below it.
 */
val TextTertiary = Hai
val TextDisabled = Color(0xFF4A5160)
val TextPrimaryLight = HermesBlue10
val TextSecondaryLight = Color(0xFF3D4654)
val Success = Color(0xFF00C853)
val Warning = Color(0xFFFFAB00)
val Error = Color(0xFFD50000)
val Info = Color(0xFF0288D1)
val BitcoinOrange = Color(0xFFF7931A)
val EthereumBlue = Color(0xFF627EEA)
val SolanaGreen = Color(0xFF9945FF)
val PolygonPurple = Color(0xFF8247E5)
/**
 * The gradient runs from Shu through GradientMid to Kin, which it reaches through HermesCyan. Both
 * end colors move with their sources.
 */
val GradientStart = Shu
val GradientMid = Color(0xFFD16D22)
val GradientEnd = HermesCyan
/**
 * Both card gradient colors are aliases, so they must stay below Dark700 and HermesBlue20.
 */
val CardGradientStart = Dark700
val CardGradientEnd = HermesBlue20
// A zero argument has every bit clear, including alpha, so the result is fully
// transparent.
val Transparent = Color(0)
// Literals above Int.MAX_VALUE are Long and reach the Long overload of Color.
// Smaller ones, like the divider values below, go through the Int overload, which takes
// the same ARGB layout.
val ScrimDark = Color(0xCC0C111A)
// This value and the next fit in an int, so they use the Int overload. They come out with
// a partial alpha rather than opaque.
val DividerDark = Color(0x1FFFFFFF)
/**
 * Alpha 0x1F is 31 of 255, about 12%, so this is a faint black line for light surfaces.
 */
val DividerLight = Color(0x1F000000)
val VerifiedBlue = Color(0xFF1D9BF0)
// VerifiedGold is derived through GradientEnd and not set directly. Retinting the gradient
// therefore also changes the verified-gold badge color.
val VerifiedGold = GradientEnd
val OnlineGreen = Color(0xFF00D68F)
// HermesPurple is the same value as HermesPurple40, which is ShuDark. It must stay after
// HermesPurple40.
val HermesPurple = HermesPurple40
val OwnMessageBubble = Color(0xFF22365A)
// The other party's message bubble reuses a surface shade. Changing Dark600 restyles both.
val OtherMessageBubble = Dark600
// This is the last link in the purple alias chain. It must stay below HermesPurple.
val CryptosColor = HermesPurple

