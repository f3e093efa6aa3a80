package app.db.fair;

import app.base.BaseEntity;

public abstract class SettingsBase extends BaseEntity {
    /**
     * Both constructors end in BaseEntity(0), whatever value the overload receives.
     */
    public SettingsBase() {
        super(0);
    }

    // Overload used by subclasses; the argument is ignored.
    public SettingsBase(int i) {
        this();
    }
}
