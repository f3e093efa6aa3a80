/*
 * Returns one shared AltitudeDB, building it on the first call with a check, a lock on
 * AltitudeDB.lock and a second check, so concurrent callers build it only once. For an encrypted
 * database, a SQLCipher passphrase is derived from a stored key, the package name and CipherConfig
 * settings, and it is installed through the open-helper factory. Success and failure are both
 * offered as events on the telemetry location relay.
 */
package altitude;

import H0.w_2;
import H0.z_2;

import app.db.fair.KeyProvider;

import app.altitude.dao2.EncryptedOpenHelperFactory;

import android.content.Context;
import android.util.Base64;

import fr.brirorio.altimeter.db.AltitudeDB;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import app.token.TelemetryProvider;

import errors.DatabaseKeyException;

import app.db.dao.CipherConfig;

public abstract class AltitudeDatabaseProvider {
    /**
     * isEncrypted only takes effect on the first successful call; later calls return the cached
     * instance whatever flag they pass.
     */
    public static AltitudeDB getDatabase(Context context, boolean isEncrypted) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        AltitudeDB db = AltitudeDB.instance;
        if (db == null) {
            synchronized (AltitudeDB.lock) {
                // The instance is read again under the lock because another thread may have
                // finished building it while this one waited.
                db = AltitudeDB.instance;
                if (db == null) {
                    try {
                        z_2.a_2 builder = w_2.a(context, AltitudeDB.class, "section-db".toLowerCase(Locale.ROOT)).e();
                        if (isEncrypted) {
                            String packageName = context.getPackageName();

                            // Every algorithm name, the key length and the IV length come from
                            // CipherConfig. Changing any of them changes the derived passphrase,
                            // and an existing encrypted file would then no longer open with it.
                            int keyLength = CipherConfig.getInt(6236281);
                            String transformation = CipherConfig.getString("directions");
                            String secretKeyAlgorithm = CipherConfig.getString("max");
                            String keyFactoryAlgorithm = CipherConfig.getString("down");
                            String messageDigest = CipherConfig.getString("downhill");
                            String randomAlgorithm = CipherConfig.getString("far_distance");
                            byte[] ivBytes = new byte[CipherConfig.getInt(6573)];

                            SecureRandom secureRandom = SecureRandom.getInstance(randomAlgorithm);

                            IvParameterSpec iv = new IvParameterSpec(ivBytes);

                            String encBinDbName;

                            // The SQLCipher passphrase is the database name encrypted with a PBE-derived key
                            try {
                                // A null key makes dbPwd.getBytes throw NullPointerException,
                                // which the catch below turns into DatabaseKeyException.
                                String dbPwd = KeyProvider.getKey(context, CipherConfig.getString("space"));
                                MessageDigest digest = MessageDigest.getInstance(messageDigest);

                                digest.update(dbPwd.getBytes(StandardCharsets.UTF_8));
                                String b64Dig = Base64.encodeToString(digest.digest(), Base64.NO_PADDING);
                                char[] hashedPassphrase = b64Dig.toCharArray();

                                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
                                // The salt is the UTF-8 package name, so the same key yields a
                                // different passphrase under another package name.
                                byte[] salt = packageName.getBytes(StandardCharsets.UTF_8);
                                PBEKeySpec keySpec = new PBEKeySpec(hashedPassphrase, salt, 1, keyLength);
                                Key tmp = keyFactory.generateSecret(keySpec);
                                SecretKeySpec secret = new SecretKeySpec(tmp.getEncoded(), secretKeyAlgorithm);

                                byte[] secureValue = "section-db".getBytes(StandardCharsets.UTF_8);
                                Cipher cipher = Cipher.getInstance(transformation);
                                cipher.init(Cipher.ENCRYPT_MODE, secret, iv, secureRandom);
                                byte[] encrypt = cipher.doFinal(secureValue);
                                // Base64.DEFAULT adds padding and a trailing line break, and those
                                // characters are part of the passphrase, so this flag must stay as
                                // it is for existing files.
                                encBinDbName = Base64.encodeToString(encrypt, Base64.DEFAULT);
                            } catch (NullPointerException e) {
                                throw new DatabaseKeyException(e);
                            }

                            byte[] passphrase = SQLiteDatabase.getBytes(encBinDbName.toCharArray());
                            SupportFactory factory = new SupportFactory(passphrase);
                            EncryptedOpenHelperFactory openHelper = new EncryptedOpenHelperFactory(factory);
                            builder = builder.f(openHelper);
                        }
                        db = (AltitudeDB) builder.d();
                        // The return value of init replaces db, so the instance cached below is
                        // whatever init returns.
                        db = db.init(context);
                    } catch (Throwable e) {
                        // Any exception or error is reported as DatabaseOpenFailed and rethrown.
                        // The instance stays null, and leaving the synchronized block releases the
                        // lock for a later attempt.
                        TelemetryProvider.getLocationRelay().events.offer(DatabaseOpenFailed.INSTANCE);
                        throw e;
                    }
                    TelemetryProvider.getLocationRelay().events.offer(new AltitudeMapper(db));
                    // The instance is published only after the success event is offered; if
                    // offering throws, nothing is cached.
                    AltitudeDB.instance = db;
                }
            }
            return db;
        } else {
            return db;
        }
    }
}
