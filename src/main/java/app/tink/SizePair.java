/*
 * Mutable holder for two SizeSpec values; both fields start null.
 */
package app.tink;

import app.common.SizeSpec;

public final class SizePair {
    public SizeSpec primary;
    public SizeSpec secondary;
}
