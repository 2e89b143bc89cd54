/*
 * Tracks wired headset state from ACTION_HEADSET_PLUG broadcasts in static fields, so other code
 * can read the last known state through the static getters once MainActivity has registered an
 * instance. isMicrophone is also static but is reached only through instance methods.
 */
package jp.zalvilio.nob.mainactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivitya;

public class HeadsetStateReceiver extends BroadcastReceiver{
    static {
        GoogleApiActivitya.a();
    }

    //接続状態
    private static boolean isPlugged = false;
    //名前
    private static String headsetType = null;
    //マイク機能
    private static boolean isMicrophone = false;

    //接続状態を取得
    public static boolean isPlugged() {
        return isPlugged;
    }

    //ヘッドセットのタイプを取得
    public static String getHeadsetType() {
        return headsetType;
    }

    //接続状態をセット
    public static void setPlugged(boolean plugged) {
        isPlugged = plugged;
    }

    //ヘッドセットのタイプをセット
    public static void setHeadsetType(String headsetType) {
        HeadsetStateReceiver.headsetType = headsetType;
    }

    //マイクが無効か有効か設定
    public void setMicrophone(boolean isMicrophone) {
        HeadsetStateReceiver.isMicrophone = isMicrophone;
    }
    //マイクが使える
    public boolean isMicrophone()
    {
        return isMicrophone;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // イヤホン挿抜状態をチェック
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {

                // 0が挿さっていない 1が挿さっている
                int state = intent.getIntExtra("state", 0);
                // A broadcast with state 1 and microphone 0 gives plugged true and no microphone;
                // a missing extra counts as 0.
                setPlugged(state > 0);

                // ヘッドセットの名前?を取得
                String name = intent.getStringExtra("name");
                // name is null when the broadcast carries no name extra.
                setHeadsetType(name);

                // マイク機能 0→無し 1→有り
                int microphone = intent.getIntExtra("microphone", 0);
                setMicrophone(microphone == 1);
            }
        }
        catch(Exception ex)
        {
            // Any failure is logged and swallowed, and fields already set keep their values.
            Debugs.Log(ex.getMessage());
            ex.printStackTrace();
        }
    }
}
