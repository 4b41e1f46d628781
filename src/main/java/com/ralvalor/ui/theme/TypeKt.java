package com.ralvalor.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Defines the app's Material 3 type scale on top of the platform default font family.
 */
public final class TypeKt {
    /**
     * The declared type is SystemFontFamily because FontFamily.Default returns one. Swapping in a
     * custom font would need a wider field type.
     */
    private static final SystemFontFamily HermesFont;
    private static final Typography HermesTypography;

    public static final SystemFontFamily getHermesFont() {
        return HermesFont;
    }

    public static final Typography getHermesTypography() {
        return HermesTypography;
    }

    static {
        // One family instance is reused by every style, so changing the font here changes all
        // fifteen text roles at once.
        SystemFontFamily defaultFamily = FontFamily.Companion.getDefault();
        HermesFont = defaultFamily;
        // The fifteen styles follow Typography's constructor order: display Large/Medium/Small,
        // headline L/M/S, title L/M/S, body L/M/S, label L/M/S. Moving one shifts every role after
        // it. Each style sets its size, weight, letter spacing and line height in sp, for example
        // 57sp text on a 64sp line with -0.25sp tracking for displayLarge. All other style
        // attributes stay at their defaults, as selected by the trailing mask argument.
        HermesTypography = new Typography(new TextStyle(0L, TextUnitKt.getSp(57), FontWeight.Companion.getBold(), null, null, defaultFamily, null, TextUnitKt.getSp(-0.25), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(64), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(45), FontWeight.Companion.getBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(52), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(36), FontWeight.Companion.getSemiBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(44), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(32), FontWeight.Companion.getSemiBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(40), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(28), FontWeight.Companion.getSemiBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(36), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(24), FontWeight.Companion.getSemiBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(32), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(22), FontWeight.Companion.getSemiBold(), null, null, defaultFamily, null, TextUnitKt.getSp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Companion.getMedium(), null, null, defaultFamily, null, TextUnitKt.getSp(0.15), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Companion.getMedium(), null, null, defaultFamily, null, TextUnitKt.getSp(0.1), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null, defaultFamily, null, TextUnitKt.getSp(0.5), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Companion.getNormal(), null, null, defaultFamily, null, TextUnitKt.getSp(0.25), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Companion.getNormal(), null, null, defaultFamily, null, TextUnitKt.getSp(0.4), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Companion.getMedium(), null, null, defaultFamily, null, TextUnitKt.getSp(0.1), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Companion.getMedium(), null, null, defaultFamily, null, TextUnitKt.getSp(0.5), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(11), FontWeight.Companion.getMedium(), null, null, defaultFamily, null, TextUnitKt.getSp(0.5), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16645977, null));
    }
}
