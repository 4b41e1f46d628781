/*
 * Supplies the platform name as the constant string returned by getPlatformName.
 */
package com.ralvalor;

/** Android platform name. */
public final class Platform_androidKt {
    public static final String getPlatformName() {
        return "Android";
    }
}
