/*
 * Wraps a SQLCipher SupportFactory. On create, it rebuilds the configuration with the same
 * context, name, no-backup setting and data-loss-on-recovery flag. It then swaps the callback for
 * a RoomOpenCallback that holds a fixed set of table names and the original callback, and lets the
 * delegate build the helper.
 */
package app.altitude.dao2;

import app.db.dao.RoomOpenCallback;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Set;

import kotlin.collections.SetsKt;

import net.sqlcipher.database.SupportFactory;

public final class EncryptedOpenHelperFactory implements SupportSQLiteOpenHelper.Factory
{
    /**
     * Held as the interface type; it receives every create call after the configuration is
     * rebuilt.
     */
    public final SupportSQLiteOpenHelper.Factory delegate;

    public EncryptedOpenHelperFactory(final SupportFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        // Seventeen names, all distinct, built on each create call.
        final Set<String> tableNames = SetsKt.setOf(new String[]{"altitude", "mountain", "gravity", "trail", "steps", "couriers", "imagery", "accuracy", "backtracking", "monument", "nationwide", "attribute", "bugs", "fair", "map", "base", "peninsula"});
        // Same configuration, with the original callback wrapped together with the table names
        return this.delegate.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                .callback(new RoomOpenCallback(tableNames, configuration.callback))
                .build());
    }
}
