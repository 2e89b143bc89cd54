package jp.zalvilio.nob.mentaiservice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

/**
 * The socket the game's scripts use. Each answer from the service goes to Unity's "NativeCallBack"
 * target as NativeInfo JSON.
 */
public class ServiceSocket extends ServiceSocketBase {
    // The ordinal is the command's Message.what in both directions.
    public enum Code {
        Connect,
        LocationStart,
        LocationStop,
        SendLog,
        RestartService
    }

    public static class NativeInfo {
        public int code;
        public String message;

        NativeInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public ServiceSocket(Activity activity) {
        super(activity);
        m_ReplyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NativeInfo _Info = new NativeInfo(msg.what, msg.getData().getString("Json"));
                m_SendMessage.SendUnity("NativeCallBack", new Gson().toJson(_Info));
            }
        };
    }
}
