// Stand-in for Firebase's FirebaseApp (Firebase is not served from Maven Central as a whole, and
// its backend cannot be had here): initialisation only records the application context.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp instance;
  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
    return instance;
  }
}
