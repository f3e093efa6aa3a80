package altitude;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Declares no methods, so only InitializationStatus defaults apply.
 */
public final class NoopCallback implements InitializationStatus {
}
