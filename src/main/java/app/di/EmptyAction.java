/*
 * Stateless BaseRecord subclass shared through INSTANCE, built by passing 0 to the base
 * constructor.
 */
package app.di;

import app.record.BaseRecord;

public final class EmptyAction extends BaseRecord {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }
}
