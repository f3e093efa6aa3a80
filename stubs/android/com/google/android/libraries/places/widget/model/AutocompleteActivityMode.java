// Stand-in for the Places SDK's AutocompleteActivityMode (the Places SDK is not served from Maven
// Central and its search runs on Google's servers).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
  /** The search shows as a dialog over the calling screen. */
  OVERLAY
}
