/*
 * Opens the app's database through AltitudeDatabaseProvider and wraps it in a new
 * AltitudeRepository, letting the declared cryptographic exceptions pass straight to the caller.
 */
package app.db.factory;

import altitude.AltitudeDatabaseProvider;

import app.lazy.AltitudeRepository;

import android.content.Context;

import fr.brirorio.altimeter.db.AltitudeDB;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DatabaseFactory {

    /**
     * Each call asks the provider for the database with its flag set to true and returns a fresh
     * repository around it; any of the declared security exceptions ends the call before a
     * repository exists.
     */
    public static AltitudeRepository openDatabase(final Context context) 
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reads the static instance before the database is opened.
        final AltitudeDB defaultDb = AltitudeDB.instance;
        final AltitudeDB database = AltitudeDatabaseProvider.getDatabase(context, true);
        return new AltitudeRepository(database);
    }
}
