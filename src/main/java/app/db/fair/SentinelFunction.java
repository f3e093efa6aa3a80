/*
 * Stateless Sentinel subclass with no shared INSTANCE; the 0 is ignored.
 */
package app.db.fair;

import app.db.fair.Sentinel;

public final class SentinelFunction extends Sentinel{
    public SentinelFunction() {
        super(0);
    }
}
