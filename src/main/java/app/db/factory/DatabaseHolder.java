/*
 * Holds a repository, opened at once in the constructor, and a monument DAO created only when
 * first requested. The constructor stores the context, opens the database through DatabaseFactory,
 * and wraps a MonumentDaoInitializer given this holder in a kotlin Lazy. getDao casts the lazy
 * value to MonumentDao.
 */
package app.db.factory;

import app.lazy.AltitudeRepository;

import altitude2.MonumentDao;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DatabaseHolder {

    public final AltitudeRepository database;

    /**
     * Computes its value once, on the first getDao call; later calls return the same object.
     */
    public final Lazy daoLazy;

    public final Context context;

    // Instance is created and discarded when the class loads.
    static {
        new DatabaseFactory();
    }

    /**
     * If openDatabase throws one of the declared exceptions, construction fails, so no holder
     * exists without an opened repository.
     */
    public DatabaseHolder(final Context context) 
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.context = context;
        this.database = DatabaseFactory.openDatabase(context);
        // LazyKt.lazy without a mode uses synchronized initialization, so concurrent first calls
        // to getDao run the initializer once.
        this.daoLazy = LazyKt.lazy(new MonumentDaoInitializer(this));
    }

    public AltitudeRepository getDatabase() {
        return database;
    }

    public MonumentDao getDao() {
        return (MonumentDao) daoLazy.getValue();
    }
}
