/*
 * Wires a ServiceSocket from a live MainActivity to a Robolectric-built MentaiService by
 * registering the service's binder for bindService. It then checks what comes back to Unity as
 * NativeCallBack messages routed to Obj.OnNative. Each such call carries a NativeInfo JSON whose
 * message field is itself a JSON string, so it is parsed twice. Location fixes are simulated on
 * the shadow LocationManager, and log sends go to a local LogServer. The service state is covered
 * as well: rebind before start, unbind, destroy, debug mode and unknown codes.
 */
package jp.zalvilio.nob.mentaiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import jp.zalvilio.nob.mainactivity.Debugs;
import jp.zalvilio.nob.mainactivity.MainActivity;
import jp.zalvilio.nob.mainactivity.MainActivityTest;
import logserver.LogServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceSocketTest {
    /**
     * The service class name used by the start, rebind and unbind calls.
     */
    private static final String NAME = MentaiService.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private MainActivity activity;
    private ServiceController<MentaiService> service;
    private ServiceSocket socket;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host's part: the service's binder, the permission, a gps provider.
        Intent intent = new Intent(activity, MentaiService.class);
        service = Robolectric.buildService(MentaiService.class, intent).create();
        // Robolectric's bindService hands back this binder for the component, so the socket talks
        // to the real service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(activity, MentaiService.class), service.get().onBind(intent));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        socket = new ServiceSocket(activity);
        // NativeCallBack messages are routed to the Unity object Obj and its method OnNative,
        // which nativeInfos filters on.
        socket.m_SendMessage.SetCallFunction("NativeCallBack", "Obj", "OnNative");
        // Clearing the log after setup drops the activity's "resume", so the test's own Unity
        // calls start at index 0.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Debug mode is global and one test turns it on.
        service.destroy();
        Debugs.SetMode(false);
    }

    private void connect() throws ClassNotFoundException {
        // StartService both starts and binds. After the looper idles, onServiceConnected is
        // reported to Obj.OnStart.
        socket.StartService(NAME, MentaiService.class, "Obj", "OnStart");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        // The fix time uses the current clock.
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The NativeInfo JSON of each NativeCallBack that Unity received.
    private static List<JsonObject> nativeInfos() {
        // substring(30) strips the 30-character prefix up to and including the opening
        // parenthesis; the length minus 1 drops the closing one.
        return MainActivityTest.unityCalls().stream().filter(call -> call.startsWith("UnitySendMessage Obj.OnNative("))
                .map(call -> new Gson().fromJson(call.substring(30, call.length() - 1), JsonObject.class)).toList();
    }

    private static JsonObject message(JsonObject nativeInfo) {
        return new Gson().fromJson(nativeInfo.get("message").getAsString(), JsonObject.class);
    }

    @Test
    public void linkedServiceAnswersLocationAndLogToNativeCallBack() throws Exception {
        connect();
        assertEquals(new ComponentName(activity, MentaiService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals("UnitySendMessage Obj.OnStart(onServiceConnected)", MainActivityTest.unityCalls().get(0));

        // An empty parameter string starts location with its defaults, and the resulting fix
        // arrives as NativeInfo code 1.
        socket.SendService(ServiceSocket.Code.LocationStart.ordinal(), "");
        shadowOf(Looper.getMainLooper()).idle();
        fix(LocationManager.GPS_PROVIDER, 35.5);
        JsonObject location = nativeInfos().get(0);
        assertEquals(1, location.get("code").getAsInt());
        assertEquals(35.5, message(location).get("latitude").getAsDouble(), 0);

        // LogServer.start(0) serves on a free port. The loop waits up to 500 times 10 ms for the
        // second NativeInfo, which reports the send type and result.
        HttpServer logServer = LogServer.start(0);
        try {
            socket.SendService(ServiceSocket.Code.SendLog.ordinal(), "{\"address\":\"http://127.0.0.1:"
                    + logServer.getAddress().getPort() + "/\",\"data\":\"a=1\",\"clientVersion\":\"1.0\",\"sendType\":\"LOG\"}");
            for (int i = 0; i < 500 && nativeInfos().size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            logServer.stop(0);
        }
        JsonObject log = nativeInfos().get(1);
        assertEquals(ServiceSocket.Code.SendLog.ordinal(), log.get("code").getAsInt());
        assertEquals("LOG", message(log).get("sendType").getAsString());
        assertEquals(0, message(log).get("result").getAsInt());
    }

    @Test
    public void rebindUnbindAndDestroyFollowTheServiceState() throws Exception {
        // Rebinding before any start reports a RestartService NativeInfo.
        socket.RebindService(NAME, MentaiService.class);
        assertEquals(ServiceSocket.Code.RestartService.ordinal(), nativeInfos().get(0).get("code").getAsInt());

        connect();
        // The service is registered as running in the shadow ActivityManager before it is unbound
        // and destroyed.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, MentaiService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        socket.UnbindService(NAME);
        // The socket itself is the ServiceConnection that is unbound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(socket));

        socket.DestroyService();
        assertEquals(running.service, shadowOf(app).getNextStoppedService().getComponent());
        // After destroy, a LocationStart must add no Unity call at all.
        int calls = MainActivityTest.unityCalls().size();
        socket.SendService(ServiceSocket.Code.LocationStart.ordinal(), "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, MainActivityTest.unityCalls().size());
    }

    @Test
    public void serviceCommandsTakeParametersStopAndLogUnknownCodes() throws Exception {
        // A start command carrying DebugmodeFlag turns debug mode on. The later null-intent start
        // leaves it on.
        service.withIntent(new Intent().putExtra("DebugmodeFlag", true)).startCommand(0, 1);
        service.get().onStartCommand(null, 0, 2);
        assertTrue(Debugs.GetMode());
        connect();
        // The JSON fields fill the LocationParam of the shared LocationManagerDev instance.
        socket.SendService(ServiceSocket.Code.LocationStart.ordinal(),
                "{\"accuracyValue\":100,\"setInterval\":2000,\"setFastestInterval\":1000,\"setSmallestDisplacement\":5}");
        shadowOf(Looper.getMainLooper()).idle();
        LocationManagerDev.LocationParam param = LocationManagerDev.instance(app).GetLocationParam();
        assertEquals(2000, param.setInterval);
        assertEquals(5, param.setSmallestDisplacement);
        fix(LocationManager.GPS_PROVIDER, 1);
        assertEquals(1, nativeInfos().size());

        // After the stop, an unknown code 42 is only logged under "MentaiService", and the second
        // fix produces no new NativeInfo.
        socket.SendService(ServiceSocket.Code.LocationStop.ordinal(), "");
        socket.SendService(42, "");
        shadowOf(Looper.getMainLooper()).idle();
        fix(LocationManager.GPS_PROVIDER, 2);
        assertEquals(1, nativeInfos().size());
        assertTrue(ShadowLog.getLogsForTag("MentaiService").stream().anyMatch(item -> item.msg.endsWith("=42")));
    }
}
