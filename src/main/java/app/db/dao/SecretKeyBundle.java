/*
 * Holds an attribute map, an alias and a SecretKey; the fields are final, but the map is kept as
 * passed, not copied.
 */
package app.db.dao;

import java.util.Map;

import javax.crypto.SecretKey;

public final class SecretKeyBundle {
    public final Map attributes;
    public final String alias;
    public final SecretKey secretKey;

    public SecretKeyBundle(Map attributes, String alias, SecretKey secretKey) {
        this.attributes = attributes;
        this.alias = alias;
        this.secretKey = secretKey;
    }
}
