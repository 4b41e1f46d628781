package com.ralvalor.ui.theme;

/**
 * Holds the app's color palette as packed Compose Color values. The fields are private long rather
 * than Color, so every getter hands back the raw long that Compose uses to represent a Color.
 */
public final class ColorKt {

    private static final long Ai;
    private static final long BitcoinOrange;
    private static final long CardGradientEnd;
    private static final long CardGradientStart;
    private static final long CryptosColor;
    private static final long Dark300;
    private static final long Dark400;
    private static final long Dark500;
    private static final long Dark600;
    private static final long Dark700;
    private static final long Dark800;
    private static final long Dark900;
    private static final long DividerDark;
    private static final long DividerLight;
    private static final long Error;
    private static final long EthereumBlue;
    private static final long GradientEnd;
    private static final long GradientMid;
    private static final long GradientStart;
    private static final long Hai;
    private static final long HermesAmber;
    private static final long HermesBlue10;
    private static final long HermesBlue20;
    private static final long HermesBlue40;
    private static final long HermesBlue60;
    private static final long HermesBlue80;
    private static final long HermesCyan;
    private static final long HermesGreen;
    private static final long HermesOrange;
    private static final long HermesPurple;
    private static final long HermesPurple10;
    private static final long HermesPurple20;
    private static final long HermesPurple40;
    private static final long HermesPurple60;
    private static final long HermesPurple80;
    private static final long HermesRed;
    private static final long Info;
    private static final long Kin;
    private static final long KinOnLight;
    private static final long Light100;
    private static final long Light200;
    private static final long Light300;
    private static final long Light50;
    private static final long OnlineGreen;
    private static final long OtherMessageBubble;
    private static final long OwnMessageBubble;
    private static final long PolygonPurple;
    private static final long ScrimDark;
    private static final long Shu;
    private static final long ShuDark;
    private static final long SolanaGreen;
    private static final long Success;
    private static final long Sumi;
    private static final long TextDisabled;
    private static final long TextPrimary;
    private static final long TextPrimaryLight;
    private static final long TextSecondary;
    private static final long TextSecondaryLight;
    private static final long TextTertiary;
    private static final long Transparent;
    private static final long VerifiedBlue;
    private static final long VerifiedGold;
    private static final long Warning;
    private static final long Washi;

    static {
        // Each field that is an alias of another must be assigned after that field. Javac rejects
        // reading a blank static final before this block assigns it, so reordering these lines
        // breaks the build.
        Ai = androidx.compose.ui.graphics.ColorKt.Color(4279377974L);
        Sumi = androidx.compose.ui.graphics.ColorKt.Color(4278980890L);
        Shu = androidx.compose.ui.graphics.ColorKt.Color(4292425758L);
        ShuDark = androidx.compose.ui.graphics.ColorKt.Color(4292888876L);
        Kin = androidx.compose.ui.graphics.ColorKt.Color(4291404327L);
        KinOnLight = androidx.compose.ui.graphics.ColorKt.Color(4288314132L);
        Washi = androidx.compose.ui.graphics.ColorKt.Color(4294308328L);
        Hai = androidx.compose.ui.graphics.ColorKt.Color(4286349965L);
        HermesPurple80 = androidx.compose.ui.graphics.ColorKt.Color(4293956476L);
        HermesPurple60 = androidx.compose.ui.graphics.ColorKt.Color(4293487437L);
        // This is an alias, not a separate value. HermesPurple and CryptosColor are chained from
        // it, so changing ShuDark recolors all four of them.
        HermesPurple40 = ShuDark;
        HermesPurple20 = androidx.compose.ui.graphics.ColorKt.Color(4287374356L);
        HermesPurple10 = androidx.compose.ui.graphics.ColorKt.Color(4284225292L);
        HermesBlue80 = androidx.compose.ui.graphics.ColorKt.Color(4289247960L);
        HermesBlue60 = androidx.compose.ui.graphics.ColorKt.Color(4284251050L);
        HermesBlue40 = androidx.compose.ui.graphics.ColorKt.Color(4281223800L);
        HermesBlue20 = androidx.compose.ui.graphics.ColorKt.Color(4279905354L);
        // This is an alias. TextPrimaryLight is in turn set from HermesBlue10, so all three follow
        // Ai.
        HermesBlue10 = Ai;
        // This starts the chain Kin -> HermesCyan -> GradientEnd -> VerifiedGold. Editing Kin
        // moves all of them together.
        HermesCyan = Kin;
        HermesGreen = androidx.compose.ui.graphics.ColorKt.Color(4278249078L);
        HermesAmber = androidx.compose.ui.graphics.ColorKt.Color(4292457796L);
        HermesRed = androidx.compose.ui.graphics.ColorKt.Color(4294907716L);
        HermesOrange = androidx.compose.ui.graphics.ColorKt.Color(4294929664L);
        // Dark900 has no value of its own. It is the same color as Sumi, which anchors the dark
        // end of the Dark scale.
        Dark900 = Sumi;
        Dark800 = androidx.compose.ui.graphics.ColorKt.Color(4279244580L);
        Dark700 = androidx.compose.ui.graphics.ColorKt.Color(4279508270L);
        Dark600 = androidx.compose.ui.graphics.ColorKt.Color(4279903288L);
        Dark500 = androidx.compose.ui.graphics.ColorKt.Color(4280298564L);
        Dark400 = androidx.compose.ui.graphics.ColorKt.Color(4280891216L);
        Dark300 = androidx.compose.ui.graphics.ColorKt.Color(4281680992L);
        // Light50 is Washi, and TextPrimary is Light50. Primary text on dark surfaces therefore
        // tracks Washi.
        Light50 = Washi;
        Light100 = androidx.compose.ui.graphics.ColorKt.Color(4293715672L);
        Light200 = androidx.compose.ui.graphics.ColorKt.Color(4292662726L);
        Light300 = androidx.compose.ui.graphics.ColorKt.Color(4291411881L);
        // These text colors target dark surfaces. The *Light variants further down are their
        // counterparts for light surfaces.
        TextPrimary = Light50;
        TextSecondary = androidx.compose.ui.graphics.ColorKt.Color(4290363596L);
        TextTertiary = Hai;
        TextDisabled = androidx.compose.ui.graphics.ColorKt.Color(4283060576L);
        TextPrimaryLight = HermesBlue10;
        TextSecondaryLight = androidx.compose.ui.graphics.ColorKt.Color(4282205780L);
        Success = androidx.compose.ui.graphics.ColorKt.Color(4278241363L);
        Warning = androidx.compose.ui.graphics.ColorKt.Color(4294945536L);
        Error = androidx.compose.ui.graphics.ColorKt.Color(4292149248L);
        Info = androidx.compose.ui.graphics.ColorKt.Color(4278356177L);
        BitcoinOrange = androidx.compose.ui.graphics.ColorKt.Color(4294415130L);
        EthereumBlue = androidx.compose.ui.graphics.ColorKt.Color(4284645098L);
        SolanaGreen = androidx.compose.ui.graphics.ColorKt.Color(4288235007L);
        PolygonPurple = androidx.compose.ui.graphics.ColorKt.Color(4286728165L);
        GradientStart = Shu;
        GradientMid = androidx.compose.ui.graphics.ColorKt.Color(4291915042L);
        GradientEnd = HermesCyan;
        CardGradientStart = Dark700;
        CardGradientEnd = HermesBlue20;
        // A zero argument has every bit clear, including alpha, so the result is fully
        // transparent.
        Transparent = androidx.compose.ui.graphics.ColorKt.Color(0);
        // Literals above Int.MAX_VALUE need the L suffix to reach the Long overload of Color.
        // Smaller ones, like the divider values below, go through the Int overload, which takes
        // the same ARGB layout.
        ScrimDark = androidx.compose.ui.graphics.ColorKt.Color(3423342874L);
        // This value and the next fit in an int, so they use the Int overload. They come out with
        // a partial alpha rather than opaque.
        DividerDark = androidx.compose.ui.graphics.ColorKt.Color(536870911);
        DividerLight = androidx.compose.ui.graphics.ColorKt.Color(520093696);
        VerifiedBlue = androidx.compose.ui.graphics.ColorKt.Color(4280130544L);
        // VerifiedGold is derived through GradientEnd and not set directly. Retinting the gradient
        // therefore also changes the verified-gold badge color.
        VerifiedGold = GradientEnd;
        OnlineGreen = androidx.compose.ui.graphics.ColorKt.Color(4278245007L);
        // HermesPurple is the same value as HermesPurple40, which is ShuDark. It must stay after
        // line 82.
        HermesPurple = HermesPurple40;
        OwnMessageBubble = androidx.compose.ui.graphics.ColorKt.Color(4280432218L);
        // The other party's message bubble reuses a surface shade. Changing Dark600 restyles both.
        OtherMessageBubble = Dark600;
        // This is the last link in the purple alias chain. It must stay below HermesPurple.
        CryptosColor = HermesPurple;
    }

    /**
     * Every getter returns the stored long as is. Callers that need a Color wrap it through
     * Compose's Color value class.
     */
    public static final long getAi() {
        return Ai;
    }

    public static final long getBitcoinOrange() {
        return BitcoinOrange;
    }

    public static final long getCardGradientEnd() {
        return CardGradientEnd;
    }

    public static final long getCardGradientStart() {
        return CardGradientStart;
    }

    public static final long getCryptosColor() {
        return CryptosColor;
    }

    public static final long getDark300() {
        return Dark300;
    }

    public static final long getDark400() {
        return Dark400;
    }

    public static final long getDark500() {
        return Dark500;
    }

    public static final long getDark600() {
        return Dark600;
    }

    public static final long getDark700() {
        return Dark700;
    }

    public static final long getDark800() {
        return Dark800;
    }

    public static final long getDark900() {
        return Dark900;
    }

    public static final long getDividerDark() {
        return DividerDark;
    }

    public static final long getDividerLight() {
        return DividerLight;
    }

    public static final long getError() {
        return Error;
    }

    public static final long getEthereumBlue() {
        return EthereumBlue;
    }

    public static final long getGradientEnd() {
        return GradientEnd;
    }

    public static final long getGradientMid() {
        return GradientMid;
    }

    public static final long getGradientStart() {
        return GradientStart;
    }

    public static final long getHai() {
        return Hai;
    }

    public static final long getHermesAmber() {
        return HermesAmber;
    }

    public static final long getHermesBlue10() {
        return HermesBlue10;
    }

    public static final long getHermesBlue20() {
        return HermesBlue20;
    }

    public static final long getHermesBlue40() {
        return HermesBlue40;
    }

    public static final long getHermesBlue60() {
        return HermesBlue60;
    }

    public static final long getHermesBlue80() {
        return HermesBlue80;
    }

    public static final long getHermesCyan() {
        return HermesCyan;
    }

    public static final long getHermesGreen() {
        return HermesGreen;
    }

    public static final long getHermesOrange() {
        return HermesOrange;
    }

    public static final long getHermesPurple() {
        return HermesPurple;
    }

    public static final long getHermesPurple10() {
        return HermesPurple10;
    }

    public static final long getHermesPurple20() {
        return HermesPurple20;
    }

    public static final long getHermesPurple40() {
        return HermesPurple40;
    }

    public static final long getHermesPurple60() {
        return HermesPurple60;
    }

    public static final long getHermesPurple80() {
        return HermesPurple80;
    }

    public static final long getHermesRed() {
        return HermesRed;
    }

    public static final long getInfo() {
        return Info;
    }

    public static final long getKin() {
        return Kin;
    }

    public static final long getKinOnLight() {
        return KinOnLight;
    }

    public static final long getLight100() {
        return Light100;
    }

    public static final long getLight200() {
        return Light200;
    }

    public static final long getLight300() {
        return Light300;
    }

    public static final long getLight50() {
        return Light50;
    }

    public static final long getOnlineGreen() {
        return OnlineGreen;
    }

    public static final long getOtherMessageBubble() {
        return OtherMessageBubble;
    }

    public static final long getOwnMessageBubble() {
        return OwnMessageBubble;
    }

    public static final long getPolygonPurple() {
        return PolygonPurple;
    }

    public static final long getScrimDark() {
        return ScrimDark;
    }

    public static final long getShu() {
        return Shu;
    }

    public static final long getShuDark() {
        return ShuDark;
    }

    public static final long getSolanaGreen() {
        return SolanaGreen;
    }

    public static final long getSuccess() {
        return Success;
    }

    public static final long getSumi() {
        return Sumi;
    }

    public static final long getTextDisabled() {
        return TextDisabled;
    }

    public static final long getTextPrimary() {
        return TextPrimary;
    }

    public static final long getTextPrimaryLight() {
        return TextPrimaryLight;
    }

    public static final long getTextSecondary() {
        return TextSecondary;
    }

    public static final long getTextSecondaryLight() {
        return TextSecondaryLight;
    }

    public static final long getTextTertiary() {
        return TextTertiary;
    }

    public static final long getTransparent() {
        return Transparent;
    }

    public static final long getVerifiedBlue() {
        return VerifiedBlue;
    }

    public static final long getVerifiedGold() {
        return VerifiedGold;
    }

    public static final long getWarning() {
        return Warning;
    }

    public static final long getWashi() {
        return Washi;
    }
}
