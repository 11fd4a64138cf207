package io.flutter.embedding.engine.systemchannels;

import android.util.Log;

/**
 * Stand-in for the Flutter engine's lifecycle channel, which is not served here: it tells the Dart
 * side, here the log, the app's lifecycle state.
 */
public class LifecycleChannel {

    private static final String TAG = "LifecycleChannel";

    public void appIsResumed() {
        Log.i(TAG, "AppLifecycleState.resumed");
    }
}
