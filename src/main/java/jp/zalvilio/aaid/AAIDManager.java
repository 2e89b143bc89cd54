/*
 * Fetches the device's advertising ID and its limit-ad-tracking flag on a background task and
 * exposes both through static getters. CreateAAID clears ready and starts AsyncTaskProc.
 * doInBackground fills aaid and enableLimit, and onPostExecute then sets ready, so callers poll
 * Ready() before reading GetAAID() and EnableLimit(). The fields are volatile because one thread
 * writes them and another thread may read them.
 */
package jp.zalvilio.aaid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AAIDManager {
    private static volatile String aaid = "";
    private static volatile boolean ready = false;
    private static volatile int enableLimit = 0;

    /*広告ID作成*/
    public static void CreateAAID(Context context) {
        // Cleared before the task starts so a poller never sees a true left over from an earlier
        // run.
        ready = false;
        //インスタンス生成
        AsyncTaskProc task = new AsyncTaskProc(context);
        //タスクの実行
        task.execute();
    }

    //使用可否フラグを取得
    //※0：使用可1:使用不可
    public static int EnableLimit() {
        return enableLimit;
    }

    /*広告IDの取得*/
    public static String GetAAID() {
        return aaid;
    }

    /*広告IDの完了通知取得*/
    public static boolean Ready() {
        return ready;
    }

    /*非同期処理*/
    static private class AsyncTaskProc extends AsyncTask<Void, Void, Void> {
        private static final String TAG = "AsyncTaskProc";
        private Context context;

        AsyncTaskProc(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... args) {
            // getAdvertisingIdInfo blocks, which is why it runs here off the main thread. On any
            // of the three caught exceptions, aaid and enableLimit keep their previous values, yet
            // onPostExecute still sets ready, so ready alone does not mean a new ID was read.
            try {
                // Google Play サービスから広告ＩＤや、各種ログを許可するかの「フラグ」を取得
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                //広告IDを取得
                aaid = info.getId();

                //使用の可否フラグを取得
                //※結果：trueの場合は、広告ＩＤや、各種ログ解析をしない
                boolean enable = info.isLimitAdTrackingEnabled();

                //結果がtrueなら1、falseなら0にする
                enableLimit = (enable) ? 1 : 0;
            } catch (GooglePlayServicesNotAvailableException e) {
                Log.e(TAG, "GooglePlayServicesNotAvailableException:" + e.toString());
            } catch (GooglePlayServicesRepairableException e) {
                Log.e(TAG, "GooglePlayServicesRepairableException:" + e.toString());
            } catch (IOException e) {
                Log.e(TAG, "IOException:" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //終了済み
            ready = true;
        }
    }
}
