/*
 * Turns an alarm broadcast from LocalNotification into a system notification. onReceive reads the
 * NID, TITLE and MESSAGE extras and builds a tap action that launches this app's launcher
 * activity. It uses the drawable named ic_launcher as the small icon and the app's icon bitmap as
 * the large icon, then posts the notification through NotificationManager under the nid.
 */
package jp.zalvilio.aln;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.common.api.GoogleApiActivitya;

public class NotificationReceiver extends BroadcastReceiver {
    static {
        GoogleApiActivitya.a();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title, message;
        int nid;
        NotificationManager manager;
        ApplicationInfo appInfo;
        PendingIntent pIntent;
        Intent sourceIntent;
        PackageManager packageManager;
        int iconID;
        String packageName;
        Bitmap bitmap = null;
        NotificationCompat.Builder notification;

        //追加データの読み取り
        nid = intent.getIntExtra("NID", 0);
        title = intent.getStringExtra("TITLE");
        message = intent.getStringExtra("MESSAGE");

        //パッケージマネージャーを取得
        packageManager = context.getPackageManager();

        //現パッケージの名称からIntent作成    ※getLaunchIntentForPackage()
        packageName = context.getPackageName();
        sourceIntent = packageManager.getLaunchIntentForPackage(packageName);

        //PendingIntentで割り込めるようにする
        pIntent = PendingIntent.getActivity(context, nid * 100, sourceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //アイコンの設定
        iconID = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());

        //パッケージ名からアプリ情報を取得   ※ICON設定用
        try {
            // If this lookup throws, bitmap stays null and the notification is posted without a
            // large icon.
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            //アイコンをラージアイコンに設定
            if (appInfo != null) {
                Resources res = context.getResources();
                bitmap = BitmapFactory.decodeResource(res, appInfo.icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //NotificationCompat.Builder設定
        notification = new NotificationCompat.Builder(context);

        //割り込みのIntent作成
        notification.setContentIntent(pIntent);

        //Notificationの各パラメータセット
        notification.setSmallIcon(iconID);              //通知バーに表示されるアイコン
        notification.setContentTitle(title);            //UIで表示されるテキスト (タイトル)
        notification.setContentText(message);           //UIの内部テキスト

        // バナーに表示するアイコンはラージアイコンにする
        if (bitmap != null) {
            notification.setLargeIcon(bitmap);
        }

        notification.setWhen(System.currentTimeMillis());   //UIで表示する時刻
        notification.setNumber(nid);                        //UIでバッジの横に表示する数字
        notification.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);// 各機能の有効化
        // Removes the notification when the user taps it.
        notification.setAutoCancel(true);

        //NotificationManager取得
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //通知を配信
        manager.notify(nid, notification.build());
    }
}
