/*
 * Runs a bound service that turns ServiceSocket commands into location tracking and log uploads. A
 * main-looper Messenger hands every incoming Message to OnCommand, which maps msg.what to a
 * ServiceSocket.Code by ordinal and reads its argument from the "Json" string extra. Connect is
 * needed first: it stores the caller's replyTo Messenger, and until one is stored Reply only logs
 * and drops each answer. Location updates and log-send results come back through callbacks that
 * call Reply, tagged with the code of the command that started them.
 */
package jp.zalvilio.nob.mentaiservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import jp.zalvilio.nob.mainactivity.Debugs;

/**
 * Runs location and log sending for the game. Commands arrive through a Messenger as
 * ServiceSocket.Code ordinals with JSON under "Json"; answers go back the same way to the
 * Messenger given by Connect.
 */
public class MentaiService extends Service {
    /**
     * Gson fills SendLogParam.sendType from the constant's name (the example host sends "LOG"),
     * and the SendLog result carries it back by name().
     */
    public enum SendType {
        LOG,
        DEBUG
    }

    /**
     * Each constant carries a fixed int that getInt returns; httpError gives -1.
     */
    public enum SendResponseCode {
        httpError(-1);

        private final int m_Value;

        SendResponseCode(int value) {
            m_Value = value;
        }

        public int getInt() {
            return m_Value;
        }
    }

    // SendLog's data.
    private static class SendLogParam {
        /**
         * Gson matches these field names to the SendLog JSON keys, so renaming a field silently
         * leaves it null.
         */
        String address;
        String data;
        String clientVersion;
        SendType sendType;
    }

    /**
     * Stays null until a Connect arrives; a later Connect replaces it, so only the latest client
     * gets answers.
     */
    private Messenger m_ReplyMessenger = null;
    /**
     * Bound to the main looper, so OnCommand runs on the main thread whichever thread the client
     * sends from.
     */
    private final Messenger m_Messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            OnCommand(msg);
        }
    });

    /**
     * Goes through Debugs.Log with a tag, which DebugsTest shows writes nothing until debug mode
     * is on.
     */
    public static void ServiceLog(String message) {
        Debugs.Log("MentaiService", message);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service.
        if (intent != null) {
            // Defaulting to the current mode means an intent without the extra leaves the mode as
            // it was.
            Debugs.SetMode(intent.getBooleanExtra("DebugmodeFlag", Debugs.GetMode()));
        }
        // START_STICKY lets the system recreate the service after it is killed, and that restart
        // is the null-intent case above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets this same Messenger, so all of them share OnCommand and the
        // single reply target.
        return m_Messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        ServiceLog("MentaiService:onDestroy");
        // Stops the location manager's updates so nothing keeps reporting once the service is
        // gone.
        LocationManagerDev.instance(this).LocationDisconnect();
        super.onDestroy();
    }

    private void OnCommand(Message msg) {
        // The callbacks below capture this instance and use it later to serialise their replies.
        final Gson gson = new Gson();
        // Null when the message has no "Json" extra; LocationStart treats null the same as "".
        String data = msg.getData().getString("Json");
        ServiceSocket.Code[] codes = ServiceSocket.Code.values();
        // With five codes, a what of -1 or 5 is logged and ignored here instead of throwing
        // ArrayIndexOutOfBoundsException from codes[msg.what].
        if (msg.what < 0 || msg.what >= codes.length) {
            ServiceLog("MentaiService:不明なコマンド=" + msg.what);
            return;
        }

        switch (codes[msg.what]) {
            case Connect:
                // If the sender set no replyTo, this stores null and Reply keeps logging that
                // there is no target.
                m_ReplyMessenger = msg.replyTo;
                break;
            case LocationStart:
                // Both callbacks are set before LocationConnect so they are in place when the
                // connection reports back.
                final LocationManagerDev manager = LocationManagerDev.instance(this);
                // "" asks for LocationStart's defaults.
                final LocationManagerDev.LocationParam param = (data == null || data.equals(""))
                        ? null : gson.fromJson(data, LocationManagerDev.LocationParam.class);
                manager.SetGacConnectCallback(new LocationManagerDev.GacConnectCallback() {
                    @Override
                    public void GacConnect(Bundle bundle, GoogleApiClient gac) {
                        // A null param means defaults, so LocationStart is used; otherwise the
                        // parsed settings go to LocationParamUpdate.
                        if (param == null) {
                            manager.LocationStart();
                        } else {
                            manager.LocationParamUpdate(param);
                        }
                    }
                });
                manager.SetGacUpdateCallback(new LocationManagerDev.GacUpdateCallback() {
                    @Override
                    public void GacUpdate(LocationManagerDev.LocationData locationData, boolean isportdrive) {
                        // Every update is sent as LocationData JSON under the LocationStart code,
                        // so Unity tells updates apart from other answers by that code.
                        Reply(ServiceSocket.Code.LocationStart, gson.toJson(locationData));
                    }
                });
                manager.LocationConnect(this);
                break;
            case LocationStop:
                LocationManagerDev.instance(this).LocationDisconnect();
                break;
            case SendLog:
                // The fields map to execute's arguments below in the order address, data,
                // clientVersion, sendType.
                SendLogParam sendLog = gson.fromJson(data, SendLogParam.class);
                SendLogServer server = new SendLogServer();
                server.setCallbacks(new SendLogServer.SendLogServerCallback() {
                    @Override
                    public void SendLogServerCallbackMethod(SendType SendType, Integer Result) {
                        // The answer looks like {"sendType":"LOG","result":<Result>}.
                        JsonObject result = new JsonObject();
                        result.addProperty("sendType", SendType.name());
                        result.addProperty("result", Result);
                        Reply(ServiceSocket.Code.SendLog, result.toString());
                    }
                });
                // The callback is registered before execute so a result always has somewhere to
                // go.
                server.execute(sendLog.address, sendLog.data, sendLog.clientVersion, sendLog.sendType);
                break;
            // RestartService has no case here, so it ends up logged as unknown too.
            default:
                ServiceLog("MentaiService:不明なコマンド=" + msg.what);
                break;
        }
    }

    // Unity側への応答
    private void Reply(ServiceSocket.Code code, String json) {
        if (m_ReplyMessenger == null) {
            ServiceLog("MentaiService:応答先がありません:" + code);
            return;
        }
        // what carries the ordinal, mirroring incoming commands, and ServiceSocket's handler
        // copies it into NativeInfo.code.
        Message msg = Message.obtain(null, code.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("Json", json);
        msg.setData(bundle);
        try {
            // A RemoteException, for example when the client's process has died, is only logged
            // and that reply is lost.
            m_ReplyMessenger.send(msg);
        } catch (RemoteException e) {
            ServiceLog("MentaiService:Reply:e=" + e);
        }
    }
}
