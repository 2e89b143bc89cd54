/*
 * Static logging helpers that send info, error and debug messages to Android's Log under one tag,
 * but only after setLogSwitch(true), since logging starts off.
 */
package velsarix;

import android.util.Log;

/**
 * log of 6dba module.
 */
public final class LogX {
    private static final String TAG = "snap";
    private static boolean mLogSwitch = false;

    public static void i(String msg) {
        if (mLogSwitch) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (mLogSwitch) {
            Log.e(TAG, msg);
        }
    }
    public static void d(String msg) {
        if (mLogSwitch) {
            Log.d(TAG, msg);
        }
    }

    public static void setLogSwitch(boolean logSwitch) {
        mLogSwitch = logSwitch;
    }
}
