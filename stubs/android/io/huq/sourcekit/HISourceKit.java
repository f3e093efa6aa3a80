// Stand-in for the Huq SDK's HISourceKit (not served from Maven Central; it records visits for a
// data buyer, which cannot be had here): recording only marks it running; nothing is recorded.
package io.huq.sourcekit;

import android.content.Context;

public final class HISourceKit {
  private static final HISourceKit INSTANCE = new HISourceKit();

  private volatile boolean recording;

  private HISourceKit() {}

  public static HISourceKit getInstance() {
    return INSTANCE;
  }

  public void recordWithAPIKey(String apiKey, Context context) {
    recording = true;
  }

  public void stopRecording() {
    recording = false;
  }

  /** Stand-in only, for tests: whether recording was started and not stopped since. */
  public boolean isRunning() {
    return recording;
  }
}
