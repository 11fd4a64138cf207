package com.mivenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

/**
 * Keeps the CPU awake for the track upload while the screen is off: screen off acquires the wake
 * lock, screen on or the user's unlock releases it. The trace SDK's GPS status is logged.
 */
public class TrackReceiver extends BroadcastReceiver {

    private static final String TAG = TrackReceiver.class.getSimpleName();

    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Checked first because the lock counts acquires: a second acquire would need a second
            // release.
            if (!wakeLock.isHeld()) {
                // No timeout: the lock is held until the screen comes on or the user unlocks.
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            // Screen on and user present can both arrive for one unlock; releasing a lock that
            // isn't held throws.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else if ("com.baidu.trace.action.GPS_STATUS".equals(action)) {
            Log.i(TAG, "GPS status: " + intent.getExtras());
        }
    }
}
