/*
 * Schedules and cancels one-shot alarms that broadcast to NotificationReceiver, each keyed by an
 * integer nid used as the PendingIntent request code. SendNotification packs nid, title and
 * message as extras. CancelNotification rebuilds a matching PendingIntent without extras, and it
 * still matches because PendingIntent equality ignores extras.
 */
package jp.zalvilio.aln;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivitya;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

/*ローカルプッシュ通知*/

public class LocalNotification {
    //通知をキャンセル
    public void CancelNotification(int nid) {
        //アプリケーションコンテキスト取得
        Context context = UnityPlayer.currentActivity.getApplicationContext();

        //NotificationReceiverのIntentを設定
        Intent i = new Intent(context, NotificationReceiver.class);

        //PendingIntentでIntentを設定し直す。
        PendingIntent pi =
                PendingIntent.getBroadcast(context, nid, i, PendingIntent.FLAG_UPDATE_CURRENT);

        //AlarmManager取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //AlarmManagerから登録を解除
        am.cancel(pi);
    }

    //通知を送信
    public void SendNotification(int nid, String title, String message, int time) {
        Context context;
        Intent i;
        Calendar calendar;
        PendingIntent pi;

        //アプリケーションコンテキスト取得
        context = UnityPlayer.currentActivity.getApplicationContext();

        //NotificationReceiverのIntentを設定
        i = new Intent(context, NotificationReceiver.class);

        //追加データのセット
        i.putExtra("NID", nid);
        i.putExtra("TITLE", title);
        i.putExtra("MESSAGE", message);

        //日時を現在時刻の日時から取得
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Adds time to the current moment in the Calendar field named by GoogleApiActivitya.H. A
        // negative time gives a trigger in the past, which AlarmManager fires right away.
        calendar.add(GoogleApiActivitya.H, time);

        //PendingIntentでIntentを設定し直す。
        pi = PendingIntent.getBroadcast(context, nid, i, PendingIntent.FLAG_UPDATE_CURRENT);

        //AlarmManager取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //AlarmManagerに登録
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }
}
