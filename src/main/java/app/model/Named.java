/*
 * Final BaseKeyset subclass that passes its int to the parent constructor and carries a mutable
 * label, null until set.
 */
package app.model;

import app.common.BaseKeyset;

public final class Named extends BaseKeyset implements Annotated {
    public String label;

    public Named(int kind) {
        super(kind);
    }
}
