package app.db.fair;

import app.db.fair.SentinelBase;

public final class SentinelFunction extends SentinelBase{
    /**
     * Keeps no INSTANCE, so each construction builds a separate object.
     */
    public SentinelFunction() {
        super(0);
    }
}
