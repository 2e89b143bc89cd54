/*
 * Sends debug output to Logcat only while a static flag that SetMode switches is true. The
 * one-argument Log uses a fixed tag.
 */
package jp.zalvilio.nob.mainactivity;

import android.util.Log;

public class Debugs {
    public static boolean m_DebugmodeFlag = false;
    public static void Log(String message) {
        String className = "MentaiActivity";

        Log(className, message);
    }
    public static void Log(String className, String message) {
        if(m_DebugmodeFlag) {
            Log.d(className, message);
        }
    }

    public static void SetMode(boolean value) {
        m_DebugmodeFlag = value;
    }
    public static boolean GetMode() {
        return m_DebugmodeFlag;
    }
}
