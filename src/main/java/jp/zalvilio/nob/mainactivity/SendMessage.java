package jp.zalvilio.nob.mainactivity;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Keeps one Unity target (object and method) per key and sends messages to it.
 */
public class SendMessage {
    private HashMap<String, String[]> m_CallFunction = new HashMap<String, String[]>();

    //送信先の設定
    public void SetCallFunction(String key, String objectName, String methodName) {
        m_CallFunction.put(key, new String[] {objectName, methodName});
    }

    //Unityへ送信
    public void SendUnity(String key, String message) {
        String[] target = m_CallFunction.get(key);
        if (target == null) {
            Debugs.Log("SendMessage:送信先がありません:" + key);
            return;
        }
        UnityPlayer.UnitySendMessage(target[0], target[1], message);
    }

    //送信先をすべて消去
    public void Clear() {
        m_CallFunction.clear();
    }
}
