/*
 * Binds an Android Activity to a background service, exchanges Messenger messages with it and
 * reports connection events to Unity through SendMessage. StartService or RebindService binds this
 * object as the ServiceConnection. onServiceConnected then builds the outgoing Messenger from the
 * binder and a reply Messenger from m_ReplyHandler, sends a Connect command and notifies Unity.
 * SendService delivers only after that callback has run. onServiceDisconnected and DestroyService
 * clear both Messengers, so later sends are dropped.
 */
package jp.zalvilio.nob.mentaiservice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.Gson;

import java.util.List;

import jp.zalvilio.nob.mainactivity.Debugs;
import jp.zalvilio.nob.mainactivity.SendMessage;

public class ServiceSocketBase implements ServiceConnection {
	/**
	 * Null until onServiceConnected; SendService checks it and drops messages while it is null.
	 */
	private Messenger m_Messenger;
    private Messenger m_ReplyMessenger;
    private Activity m_Activity = null;
    /**
     * Read when the connection completes and wrapped in the reply Messenger, so it has to be
     * assigned before then.
     */
    protected Handler m_ReplyHandler = null;
    public SendMessage m_SendMessage = new SendMessage();

    /**
     * Set after the first successful connection and never reset here, so a later StartService call
     * on a running service tells Unity at once.
     */
    private boolean m_IsFirstConnected = false;

    public ServiceSocketBase(Activity activity) {
        m_Activity = activity;
    }

    private boolean IsServiceRunning(String serviceName) {
        ActivityManager	manager = (ActivityManager)m_Activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every available entry, and each entry's class name is
        // compared with the full name passed in.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        final int count = serviceList.size();
        for (int i = 0; i < count; ++i) {
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

	public void StartService(String Class,Class<?> service,String UnityObject,String UnityFunc) throws ClassNotFoundException
	{
		// 送信先の設定
		if(UnityObject != null && UnityFunc != null){
			// The Unity target for the StartService key is replaced only when both the object name
			// and the function name are given; otherwise the earlier target stays.
			m_SendMessage.SetCallFunction("StartService" ,UnityObject ,UnityFunc);
		}
		
		Intent intent = new Intent(m_Activity, service);
		intent.putExtra("DebugmodeFlag", Debugs.GetMode());

		if(IsServiceRunning(Class) == false) {
            Debugs.Log("ServiceSocketBase:サービス=" + Class + "を開始します");
			// Calling startService before bindService makes the service a started one, so it keeps
			// running after unbinding until it is stopped.
			m_Activity.startService(intent);
            m_Activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} else {
            Debugs.Log("ServiceSocketBase:すでにあるサービス=" + Class + "に接続します");

            m_Activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
            // Once a connection has happened before, Unity is told right away rather than waiting
            // for onServiceConnected.
            if (m_IsFirstConnected) {
                m_SendMessage.SendUnity("StartService", "onServiceConnected");
            }
        }
	}

    public void RebindService(String Class,Class<?> service) throws ClassNotFoundException
    {
        Intent intent = new Intent(m_Activity, service);
        if(IsServiceRunning(Class) == true) {
            Debugs.Log("ServiceSocketBase:サービス=" + Class + "に再バインドします");
            m_Activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } else {
            Debugs.Log("ServiceSocketBase:サービス=" + Class + "が存在しません");

            // When the service is gone, Unity receives a RestartService NativeInfo serialized with
            // Gson under the NativeCallBack key, with the enum ordinal as its code.
            ServiceSocket.NativeInfo _Info = new ServiceSocket.NativeInfo(ServiceSocket.Code.RestartService.ordinal(), "RestartService");
            m_SendMessage.SendUnity("NativeCallBack", new Gson().toJson(_Info));
        }
    }

	public void UnbindService(String Class) throws IllegalArgumentException
	{
		if(IsServiceRunning(Class) == true) {
            Debugs.Log("ServiceSocketBase:サービス=" + Class + "とのバインドを解除します");
			// A running service does not prove this object is still bound; unbindService throws
			// IllegalArgumentException for an unregistered connection, and this method passes it
			// on.
			m_Activity.unbindService(this);
		} else {
            Debugs.Log("ServiceSocketBase:サービス=" + Class + "が存在しません");
        }
	}

	public void SendService(int cmd, String data) {
        try {
            if (m_Messenger == null) {
                Debugs.Log("SendService:m_Messenger=null:" + cmd);
                return;
            }

            // The command number becomes Message.what, the payload travels under the key Json, and
            // replyTo lets the service answer through m_ReplyHandler.
            Message msg = Message.obtain(null, cmd);

            Bundle bundle = new Bundle();
            bundle.putString("Json", data);
            msg.setData(bundle);
            msg.replyTo = m_ReplyMessenger;

            m_Messenger.send(msg);
        } catch (RemoteException e) {
            Debugs.Log("SendMessage:Missing service error=" + e);
        }
    }

    public void DestroyService() {
        Debugs.Log("ServiceSocketBase:DestroyService");
        m_SendMessage.Clear();
        m_Messenger = null;
        m_ReplyMessenger = null;

        // Always stops MentaiService, whatever class was passed to StartService, and does not
        // unbind this connection.
        Intent intent = new Intent(m_Activity, MentaiService.class);
        m_Activity.stopService(intent);
    }

	// サービスとソケット接続ができた
	@Override
	public void onServiceConnected(ComponentName name, IBinder rawBinder) {
        Debugs.Log("ServiceSocketBase:onServiceConnected");

		m_Messenger = new Messenger(rawBinder);
        m_ReplyMessenger = new Messenger(m_ReplyHandler);

		// Connect with empty data goes out before Unity is told, carrying the reply Messenger.
		SendService(ServiceSocket.Code.Connect.ordinal(), "");
		m_SendMessage.SendUnity("StartService", "onServiceConnected");

        // Set only after the first notification, so the quick notify path in StartService never
        // runs before onServiceConnected has reported.
        m_IsFirstConnected = true;
	}
	
	// サービスとソケット接続が切れた
	@Override
	public void onServiceDisconnected(ComponentName name) {
        Debugs.Log("ServiceSocketBase:onServiceDisconnected");
        // Both Messengers are cleared so SendService drops commands until the service reconnects.
        m_Messenger = null;
        m_ReplyMessenger = null;
		m_SendMessage.SendUnity("StartService", "onServiceDisconnected");
	}
}
