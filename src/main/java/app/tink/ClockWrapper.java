/*
 * Adapts a TimestampSource to Timestamped by forwarding each call to the source, so the tag and
 * the time are read again on every call.
 */
package app.tink;

import app.core.Timestamped;

import app.common.SourceTag;
import app.common.TimestampSource;

public final class ClockWrapper implements Timestamped {
    public final TimestampSource source;

    public ClockWrapper(TimestampSource source) {
        this.source = source;
    }

    @Override
    public final SourceTag getSource() {
        return source.tag();
    }

    @Override
    public final long getTimeMillis() {
        return source.timestamp();
    }
}
