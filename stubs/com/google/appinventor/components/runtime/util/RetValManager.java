// Stand-in for the app-builder component runtime's RetValManager, which hands results to the
// live-testing companion app; no companion is here, so an error is logged.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
