/*
 * Drives MainActivity through Robolectric and checks what it hands to Unity by reading the log
 * lines that UnityPlayer writes under the tag "Unity". Because assertions index into that list,
 * setUp clears the log before each test. The tests cover four areas: lifecycle and input
 * forwarding, deep-link URL handling, runtime permission results, and activity results sent as
 * JSON. They also cover the window focus flag and the restart alarm. unityCalls is public so
 * ServiceSocketTest can use the same view of Unity calls.
 */
package jp.zalvilio.nob.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Clearing the shared log makes the first Unity call of each test land at index 0.
     */
    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    // What UnityPlayer received, in order.
    public static List<String> unityCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * setup() runs create, start, resume and visible, so "resume" is already logged once this
     * returns. Robolectric accepts a null intent here.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Builds an ACTION_VIEW intent carrying the URI as its data, the form a deep link arrives in.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void appStartRegistersHeadsetReceiverAndForwardsLifecycleToUnity() {
        // The first Unity call is "resume" at index 0, so creating the activity logs nothing to
        // Unity.
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();
        assertSame(activity, MainActivity.m_Instance);
        assertSame(activity, UnityPlayer.currentActivity);

        // The broadcast reaches the receiver that the activity registered only after the main
        // looper idles.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HeadsetStateReceiver.isPlugged());

        controller.windowFocusChanged(true);
        controller.configurationChange(new Configuration());
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // The KeyEvent(time, characters, deviceId, flags) constructor makes an ACTION_MULTIPLE
        // event, which is expected at index 4.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0)));
        // Pausing and then destroying should add exactly "pause" and "quit" at indices 7 and 8.
        controller.pause().destroy();

        // Expected order: 0 resume, 1 focus, 2 configuration, 3 key down for A, 4 multiple, 5
        // touch down, 6 generic move, 7 pause, 8 quit.
        List<String> calls = unityCalls();
        assertEquals("resume", calls.get(0));
        assertEquals("windowFocusChanged true", calls.get(1));
        assertTrue(calls.get(2).startsWith("configurationChanged"));
        assertTrue(calls.get(3).contains("ACTION_DOWN") && calls.get(3).contains("keyCode=" + KeyEvent.KEYCODE_A));
        assertTrue(calls.get(4).contains("ACTION_MULTIPLE"));
        assertTrue(calls.get(5).startsWith("injectEvent MotionEvent") && calls.get(5).contains("ACTION_DOWN"));
        assertTrue(calls.get(6).contains("ACTION_MOVE"));
        assertEquals(List.of("pause", "quit"), calls.subList(7, 9));
    }

    @Test
    public void urlSchemeIsReturnedOnceUntilCleared() {
        ActivityController<MainActivity> controller = launch(view("yww://open?id=1"));
        MainActivity activity = controller.get();
        assertEquals("yww://open?id=1", activity.GetURLScheme());

        activity.ClearURLScheme();
        // Once cleared, a pause and resume does not bring the launch intent's URI back.
        controller.pause().resume();
        assertEquals("", activity.GetURLScheme());

        // A new intent delivered between pause and resume replaces the stored URI with the one
        // carrying id=2.
        controller.pause().newIntent(view("yww://open?id=2")).resume();
        assertEquals("yww://open?id=2", activity.GetURLScheme());

        // A launch without data gives an empty string, not null.
        assertEquals("", launch(new Intent(Intent.ACTION_MAIN)).get().GetURLScheme());
    }

    @Test
    public void permissionResultIsSentForTheLatestRequestOnly() {
        // IsSelfPermission reports the current grant, so it flips to true once the application is
        // granted the permission.
        MainActivity activity = launch(null).get();
        assertFalse(activity.IsSelfPermission(PERMISSION, activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        assertTrue(activity.IsSelfPermission(PERMISSION, activity));

        activity.RequestPermissionWindow(PERMISSION, "Obj", "OnPermission", 7, activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(PERMISSION, request.requestedPermissions[0]);

        String[] permissions = {PERMISSION};
        // Trace: code 7 granted sends Enable, and code 7 denied sends Disable. Code 8 does not
        // match the last request (7), so it sends nothing. An empty result array sends nothing
        // either.
        activity.onRequestPermissionsResult(7, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(7, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(8, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(7, permissions, new int[0]);
        // subList starts at 1 to skip the "resume" logged at launch.
        assertEquals(List.of("UnitySendMessage Obj.OnPermission(Enable)", "UnitySendMessage Obj.OnPermission(Disable)"),
                unityCalls().subList(1, unityCalls().size()));
    }

    @Test
    public void activityResultIsSentAsJsonOnceACallbackIsSet() {
        MainActivity activity = launch(null).get();
        // Before a callback object and method are set, the result is not sent at all.
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        activity.SetActivityResultCallback("Obj", "OnResult");
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        // The result code -1 is Activity.RESULT_OK, and it is sent alongside the request code as a
        // JSON object.
        assertEquals(List.of("resume", "UnitySendMessage Obj.OnResult({\"requestCode\":3,\"resultCode\":-1})"), unityCalls());
    }

    @Test
    public void focusStateAndRestartAlarm() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity activity = controller.get();
        // The focus flag is false while paused until a focus change arrives, and then it reads
        // true even though the activity is still paused.
        controller.pause();
        assertFalse(activity.IsPassingWindowFocusChanged());
        controller.windowFocusChanged(true);
        assertTrue(activity.IsPassingWindowFocusChanged());

        long before = System.currentTimeMillis();
        // Restart(1000) should schedule an RTC alarm 1000 ms after the wall clock. The bounds
        // allow for the clock moving during the call, and the alarm's intent must target
        // MainActivity.
        activity.Restart(1000);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 1000 && alarm.triggerAtTime <= System.currentTimeMillis() + 1000);
        assertEquals(new ComponentName(activity, MainActivity.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
    }
}
