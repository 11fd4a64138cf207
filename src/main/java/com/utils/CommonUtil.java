/*
 * Finds the current process's name by matching its pid against the system's list of running
 * processes.
 */
package com.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class CommonUtil {

    /**
     * The name of this process among ActivityManager's running processes, or null when none
     * matches.
     */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list is handled the same way as a pid that has no match.
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        // The first entry with this pid wins, and its name is returned as the system reports it.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
