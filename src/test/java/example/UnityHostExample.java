/*
 * Drives the app end to end under Robolectric the way the game's scripts would. It launches
 * MainActivity from a link, answers a dialog, fires a local notification, creates the advertising
 * id, then binds MentaiService through ServiceSocket to get a location fix and post a log to a
 * local LogServer. Messages meant for Unity are read back from the "Unity" log tag, and the main
 * looper is idled after each step so that posted work and callbacks have run before anything is
 * printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

import jp.zalvilio.aaid.AAIDManager;
import jp.zalvilio.aln.LocalNotification;
import jp.zalvilio.nob.mainactivity.DialogManager;
import jp.zalvilio.nob.mainactivity.MainActivity;
import jp.zalvilio.nob.mentaiservice.MentaiService;
import jp.zalvilio.nob.mentaiservice.ServiceSocket;
import logserver.LogServer;

/**
 * The start: Android (here Robolectric) launches MainActivity, then this does what the game's
 * scripts do, printing each message that Unity receives.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Index of the first "Unity" log item not yet printed, so each message is printed exactly once
     * across calls.
     */
    private int printed = 0;

    private void printUnity() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
        for (; printed < items.size(); printed++) {
            System.out.println("Unity <- " + items.get(printed).msg);
        }
    }

    // Runs the main looper until the condition holds (background tasks end on other threads).
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and returns whether or not the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later to build the log
        // address.
        HttpServer logServer = LogServer.start(0);
        Application app = RuntimeEnvironment.getApplication();

        // Android launches the game from a yww:// link.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("yww://open?id=1"));
        // setup runs the activity through create, start and resume, so its start-up messages to
        // Unity are already logged here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        printUnity();
        System.out.println("GetURLScheme: " + activity.GetURLScheme());

        DialogManager.OneButton("Notice", "Welcome", "OK", "OnOk", "ok", activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Dialog: IsOpend=" + DialogManager.IsOpend() + " GetLastResult=" + DialogManager.GetLastResult());

        new LocalNotification().SendNotification(7, "Stamina", "Your stamina is full", 60);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm's PendingIntent directly instead of waiting 60 seconds, and the idle
        // below lets the receiver post notification 7.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(7);
        System.out.println("Notification 7: " + posted.extras.getString(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getString(Notification.EXTRA_TEXT));

        AAIDManager.CreateAAID(activity);
        // CreateAAID works in the background, so the loop waits until Ready reports true.
        idleUntil(AAIDManager::Ready);
        System.out.println("AAID: " + AAIDManager.GetAAID() + " EnableLimit=" + AAIDManager.EnableLimit());

        // The host's part: the service's binder, a gps provider with a fix, the permission.
        Intent serviceIntent = new Intent(activity, MentaiService.class);
        // The service is created directly, and its binder is registered so that the socket's
        // bindService connects to this instance.
        MentaiService service = Robolectric.buildService(MentaiService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MentaiService.class), service.onBind(serviceIntent));
        // The permission and an enabled gps provider are in place before LocationStart, so the
        // service can register for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ServiceSocket socket = new ServiceSocket(activity);
        // The "NativeCallBack" target must be set before any reply arrives, or SendMessage logs
        // that it has no target and drops the message.
        socket.m_SendMessage.SetCallFunction("NativeCallBack", "ServiceManager", "NativeCallBack");
        socket.StartService(MentaiService.class.getName(), MentaiService.class, "ServiceManager", "OnStartService");
        shadowOf(Looper.getMainLooper()).idle();
        printUnity();

        // An empty argument makes the service start location with LocationStart's defaults.
        socket.SendService(ServiceSocket.Code.LocationStart.ordinal(), "");
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6812);
        fix.setLongitude(139.7671);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix reaches the registered listener, and idling then runs the update
        // callback that replies to Unity.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        printUnity();

        int port = logServer.getAddress().getPort();
        // The keys match SendLogParam's fields, and "LOG" is the SendType constant's name.
        socket.SendService(ServiceSocket.Code.SendLog.ordinal(), "{\"address\":\"http://127.0.0.1:" + port
                + "/log\",\"data\":\"event=login\",\"clientVersion\":\"1.0.0\",\"sendType\":\"LOG\"}");
        // The upload finishes on another thread, so this waits until a new "Unity" message appears
        // instead of idling just once.
        idleUntil(() -> ShadowLog.getLogsForTag("Unity").size() > printed);
        printUnity();

        socket.DestroyService();
        logServer.stop(0);
    }
}
