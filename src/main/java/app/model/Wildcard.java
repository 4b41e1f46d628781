/*
 * Final BaseKeyset subclass always built with super argument 1, whose mutable pattern starts as
 * "*".
 */
package app.model;

import app.common.BaseKeyset;

public final class Wildcard extends BaseKeyset implements NoOpLambda, Tagged {
    public String pattern = "*";

    public Wildcard() {
        super(1);
    }
}
