/*
 * Wraps the Google Play services fused location provider as a single shared instance that connects
 * a GoogleApiClient, requests location updates and passes results to registered callbacks. A
 * caller gets the instance, registers callbacks with the Set methods, then calls LocationConnect
 * to build or reconnect the client. The connection outcome arrives in onConnected,
 * onConnectionFailed or onConnectionSuspended and goes to the matching callback. Once connected,
 * LocationStart or LocationParamUpdate replaces any active request with new priority, interval and
 * displacement values. Each fix arriving in onLocationChanged is written into one shared
 * LocationData and handed to the update callback. LocationStop ends updates, LocationDisconnect
 * tears down the client and drops all callbacks, and GetDebuggingLog and IsMockLocationEnable
 * report device and service state for diagnostics.
 */
package jp.zalvilio.nob.mentaiservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import jp.zalvilio.nob.mainactivity.SendMessage;

/**
 * Acts as its own connection and location listener, so the client built in LocationConnect and
 * every update request report back into the overrides at the end of this class.
 */
public class LocationManagerDev implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener{
    /**
     * Created lazily by instance and never reset here, so the same object survives
     * LocationDisconnect and can be connected again.
     */
    private static LocationManagerDev m_Instance = null;

    /**
     * Snapshot of one fix: latitude and longitude in degrees as returned by Location, speed in
     * meters per second, accuracy in meters and timestamp in epoch milliseconds from
     * Location.getTime; the area fields are not written anywhere in this class.
     */
    public static class LocationData{
        public double latitude;		//緯度　＋北：－南
        public double longitude;	//経度　＋東：－西
        public double altitude;		//高度
        public double speed;

        public double bearing;
        public float horizontalAccuracy;
        public long timestamp;
        public boolean isFromMockProvider;

        public String area_code;
        public String area_type;

        //コンストラクタ
        public LocationData() {

        }

        //複製を作成する
        public LocationData clone()
        {
            // The copy is filled through set, so only the eight values that set takes carry over;
            // area_code and area_type stay at their defaults in the new object.
            LocationData new_data = new LocationData();
            new_data.set(latitude, longitude, altitude, speed, bearing, horizontalAccuracy, timestamp, isFromMockProvider);
            return new_data;
        }

        //数値の設定
        void set(double new_lati, double new_long, double new_alti, double new_speed, double new_bearing, float new_horAccuracy, long new_timestamp, boolean new_isfrommockprovider) {
            latitude = new_lati;
            longitude = new_long;
            altitude = new_alti;
            speed = new_speed;
            bearing = new_bearing;
            horizontalAccuracy = new_horAccuracy;
            timestamp = new_timestamp;
            isFromMockProvider = new_isfrommockprovider;
        }
    }

    /**
     * Integer view of a LocationRequest, used both to report the active settings and to feed
     * LocationParamUpdate; accuracyValue holds a LocationRequest priority constant and the two
     * intervals are in milliseconds.
     */
    public static class LocationParam{
        public int accuracyValue;
        public int setInterval;
        public int setFastestInterval;
        public int setSmallestDisplacement;

    }

    public static float[] GetDistance(double lati0, double longi0, double lati1, double longi1){
        // Location.distanceBetween writes the distance in meters to index 0 and, when the array is
        // long enough, the initial and final bearings in degrees to indexes 1 and 2, so a size 3
        // array receives all three.
        float results_info[] = new float[3];
        Location.distanceBetween(lati0, longi0, lati1, longi1, results_info);

        return results_info;
    }

    /**Gacのコネクトコールバック*/
    public interface GacConnectCallback{
        void GacConnect(Bundle bundle, GoogleApiClient gac);
    }

    /**Gacのアップデートコールバック*/
    public interface GacUpdateCallback
    {
        void GacUpdate(LocationData locationData, boolean isportdrive);
    }

    /**Gacのコネクト失敗コールバック*/
    public interface GacConnectFailedCallback{
        void GacConnectFailed(ConnectionResult connectionResult);
    };

    /**Gacのコネクト中断コールバック*/
    public interface GacConnectSuspendCallback{
        void GacConnectSuspend(int i);
    };


    /**
     * In this class it is only cleared, in LocationDisconnect.
     */
    private SendMessage m_SendMessage = new SendMessage();
    private GacConnectCallback m_GacConnectCallback = null;
    private GacUpdateCallback m_GacUpdateCallback = null;
    private GacConnectFailedCallback m_GacConnectFailedCallback = null;
    private GacConnectSuspendCallback m_GacConnectSuspendCallback = null;

    private GoogleApiClient m_GoogleApiClient;
    private LocationRequest m_LocationRequest;
    private FusedLocationProviderApi m_FusedLocationProviderApi;
    private boolean m_IsLocationRequested = false;	//ロケーションをリクエストしたらtrue,リクエストがなければfalseが格納.

    /**
     * One instance is reused for every fix, so callbacks receive the same object each time.
     */
    private LocationData m_LocationData;	//Locationから取得したデータ群保管用

    /*****************************************
     * .位置情報サービスのステートをチェックする
     ******************************************/
    public String GetDebuggingLog(Context context) {
        // Builds the report line by line and returns as soon as a prerequisite is missing, so
        // later lines appear only when the OS setting, provider, client, connection and request
        // all exist.
        StringBuilder result = new StringBuilder("");

        //以下、現在の Service のステート状況を表すログ文字列を返す.

        //Android OS の位置情報機能の ON/OFF を取得する.
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 this setting is a comma separated list of enabled providers, so null or
            // an empty list ends the report early, and otherwise only whether gps is in the list
            // is reported.
            String location_mode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (location_mode == null) {
                result.append(".位置情報サービスのエラーが検出されました").append("\n");
                return result.toString();
            }

            if (!location_mode.equals("")) {
                result.append(".位置情報が有効かどうか=");
                result.append(location_mode.contains("gps")).append("\n");
            } else {
                result.append(".位置情報サービスのエラーが検出されました").append("\n");
                return result.toString();
            }
        } else {
            //Android OS の位置情報機能の ON/OFF を取得する.
            int location_mode=0;
            try {
                // getInt throws when the setting is absent, which ends the report with the
                // exception text appended.
                location_mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            }
            catch (Exception e){
                result.append(".位置情報が有効かどうかを検知できません").append(e).append("\n");
                return result.toString();
            }

            switch (location_mode) {
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:      //省電力モード
                    result.append(".位置情報が有効かどうか=省電力").append("\n");
                    break;
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:        //GPSのみモードを使用する
                    result.append(".位置情報が有効かどうか=GPSのみ").append("\n");
                    break;
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:       //高精度モード
                    result.append(".位置情報が有効かどうか=高精度").append("\n");
                    break;
                case Settings.Secure.LOCATION_MODE_OFF:                 //オフモード
                    result.append(".位置情報が有効かどうか=False").append("\n");
                    break;
                default:                                                //不明なモード
                    result.append(".位置情報が有効かどうかを検知できません").append("\n");
                    break;
            }
        }

        //位置情報の FusedLocationProviderApi の初期化状況を取得する.
        if (m_FusedLocationProviderApi == null) {
            result.append(".位置情報サービスが初期化されていません").append("\n");
            return result.toString();
        }

        //位置情報の GoogleApiClient の接続状況を取得する.
        if (m_GoogleApiClient == null) {
            result.append(".位置情報サービスが初期化されていません").append("\n");
            return result.toString();
        }

        if (!m_GoogleApiClient.isConnected()) {
            result.append(".位置情報サービスに接続されていません").append("\n");
            return result.toString();
        }

        //connecting 確認
        if (!m_GoogleApiClient.isConnecting()) {
            // Reached only when isConnected is true, so this line is added unless the client also
            // reports a connection in progress.
            result.append(".位置情報サービスに接続されています").append("\n");
        }

        if (m_LocationRequest == null) {
            result.append(".位置情報リクエストが初期化されていません").append("\n");
            return result.toString();
        }
        result.append(".位置情報リクエスト=").append(m_IsLocationRequested).append("\n");

        Gson gson = new Gson();
        // Non-null here, because m_LocationRequest was checked just above.
        if (GetLocationParam() != null) {
            result.append(".位置情報リクエストパラメータ=").append(gson.toJson(GetLocationParam())).append("\n");
        }

        //位置情報の可用性を取得更新する.
        LocationAvailability location_availability = m_FusedLocationProviderApi.getLocationAvailability(m_GoogleApiClient);
        // getLocationAvailability can return null, in which case the availability line is left
        // out.
        if (location_availability != null) {
            result.append(".最後の位置情報の可用性=").append(location_availability.isLocationAvailable()).append("\n");
        }

        if (m_LocationData == null) {
            result.append(".位置情報データが初期化されていません").append("\n");
            return result.toString();
        }

        result.append(".最後に取得した位置情報データ=").append(gson.toJson(m_LocationData)).append("\n");

        // A zero timestamp means onLocationChanged has not run since Init created the data, so no
        // age is printed.
        if (m_LocationData.timestamp != 0) {
            long current_timestamp = System.currentTimeMillis();

            // Milliseconds become whole seconds by truncation, e.g. a fix taken 10,999 ms ago
            // reports 10.
            long elapsed_timestamp = (current_timestamp - m_LocationData.timestamp) / 1000;
            result.append(".最後に取得してから").append(elapsed_timestamp).append("秒経過しています").append("\n");
        }

        return result.toString();
    }

    private void _isFromMockProvider(Location location) {
        // isFromMockProvider exists only from API 19, so on older releases the flag keeps its
        // previous value, false unless set.
        if (Build.VERSION.SDK_INT >= 19) {
            m_LocationData.isFromMockProvider = location.isFromMockProvider();
        }
    }

    //インスタンス取得
    public static LocationManagerDev instance(Context context) {
        // The context is used only on the first call; later calls return the existing instance and
        // ignore their argument.
        if(m_Instance==null) {
            m_Instance = new LocationManagerDev();
            m_Instance.Init(context);
        }
        return  m_Instance;
    }

    /**
     * @brief	locationDataの初期化を行う
     * @param	context	: Activity context.
     * @return	なし。
     */
    public void Init(Context context) {
        //Location manager State を取得する.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The LocationManager is fetched only as an availability check; when it is null
        // m_LocationData is not created and keeps its previous value.
        if(manager == null)
            return;
        //リソースのインスタンス生成
        m_LocationData = new LocationData();
    }

    //現在の位置情報リクエストのパラメータを取得する
    public LocationParam GetLocationParam(){
        // Null until LocationConnect has created a request.
        if(m_LocationRequest == null)
            return null;

        LocationParam param = new LocationParam();
        param.accuracyValue = m_LocationRequest.getPriority();
        // Interval values are long milliseconds cast to int, and displacement is a float in meters
        // truncated toward zero, so 2.7 m reads back as 2.
        param.setInterval = (int)m_LocationRequest.getInterval();
        param.setFastestInterval = (int)m_LocationRequest.getFastestInterval();
        param.setSmallestDisplacement = (int)m_LocationRequest.getSmallestDisplacement();
        return param;
    }

    public int GetLocationParamSmallestDisplacement(){
        // -1 signals that LocationConnect has not yet created a request.
        if(m_LocationRequest == null)
            return -1;

        return (int)m_LocationRequest.getSmallestDisplacement();
    }

    /**
     * Same steps as the Context overload, for callers holding an Activity.
     */
    public void Init(Activity activity){
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if(manager == null)
            return ;

        //リソースのインスタンス生成
        m_LocationData = new LocationData();
    }

    /**
     * @brief	MOCKを使用しているかどうかを判定する
     * @param    Activity activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean IsMockLocationEnable(Activity activity)
    {
        boolean isMockLocationOn = false;
        try {
            // Below API 23 any setting value other than "0" counts as mock enabled. From 23 the
            // app chosen as mock location app holds the app-op, so this app and every installed
            // app are checked.
            if (Build.VERSION.SDK_INT < 23) {
                isMockLocationOn = !Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
                MentaiService.ServiceLog("LocationManager:isMockLocationEnable1:"+isMockLocationOn);
            } else {
                AppOpsManager opsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                // The result starts from this app's own op and each installed app is ORed in, so
                // one app with the op allowed makes the result true, and the loop still visits
                // every app.
                isMockLocationOn = (opsManager.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_ALLOWED);
                for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(0)) {
                    isMockLocationOn |= (opsManager.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, info.uid, info.packageName) == AppOpsManager.MODE_ALLOWED);
                }
                MentaiService.ServiceLog("LocationManager:isMockLocationEnable0:"+isMockLocationOn);
            }
        }catch (Exception e) {
            // Any exception, including a missing setting, keeps what was found before it (false at first).
            MentaiService.ServiceLog("LocationManager:IsMockLocationEnable:"+e);
        }

        return isMockLocationOn;
    }

    /**
     * .GoogleApiClient にロケーション位置情報のリクエストを行う.
     * 以下、位置情報のライフサイクルイベント連携
     */
    public void LocationConnect(Activity activity){
        // Every call replaces the request with high accuracy and zero interval, fastest interval
        // and displacement, so values set earlier through LocationParamUpdate are lost and must be
        // applied again after reconnecting.
        m_LocationRequest = LocationRequest.create();
        m_LocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        m_LocationRequest.setInterval(0);
        m_LocationRequest.setFastestInterval(0);//最短取得間隔
        m_LocationRequest.setSmallestDisplacement(0.0f);//最小移動距離

        //FusedLocationProviderApi の初期化.
        if (m_FusedLocationProviderApi == null) {
            // FusedLocationApi is a static entry point, so restoring it after LocationDisconnect
            // cleared it needs no connection.
            m_FusedLocationProviderApi = LocationServices.FusedLocationApi;
        }

        //GoogleApiClient の初期化.
        if (m_GoogleApiClient == null) {
            //GoogleAPIの設定
            m_GoogleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            //GoogleAPIに接続させる
            m_GoogleApiClient.connect();

        } else {
            //再度接続
            m_GoogleApiClient.reconnect();
        }
    }

    /**
     * Same steps as the Activity overload, building the client from a plain Context for callers
     * without an Activity.
     */
    public void LocationConnect(Context context){
        m_LocationRequest = LocationRequest.create();
        m_LocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        m_LocationRequest.setInterval(0);
        m_LocationRequest.setFastestInterval(0);//最短取得間隔
        m_LocationRequest.setSmallestDisplacement(0.0f);//最小移動距離

        //FusedLocationProviderApi の初期化.
        if (m_FusedLocationProviderApi == null) {
            m_FusedLocationProviderApi = LocationServices.FusedLocationApi;
        }

        //GoogleApiClient の初期化.
        if (m_GoogleApiClient == null) {
            //GoogleAPIの設定
            m_GoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            //GoogleAPIに接続させる
            m_GoogleApiClient.connect();

        } else {
            //再度接続
            m_GoogleApiClient.reconnect();
        }
    }

    public void LocationDisconnect(){
        MentaiService.ServiceLog("LocationManagerDev:LocationDisconnect");
        // LocationStop runs first because removing updates needs a connected client. After that
        // the client and provider are set to null, so the next LocationConnect builds a fresh
        // client, while the request object and last LocationData are kept.
        LocationStop();

        if (m_GoogleApiClient != null) {
            m_GoogleApiClient.disconnect();
        }

        m_FusedLocationProviderApi = null;

        m_GoogleApiClient = null;

        // Callbacks are dropped here, so they must be registered again before the next connection
        // if notifications are wanted.
        m_GacUpdateCallback = null;
        m_GacConnectCallback = null;
        m_GacConnectFailedCallback = null;
        m_GacConnectSuspendCallback = null;
        m_SendMessage.Clear();

    }

    //位置情報の取得を開始する
    public void LocationStart() {
        // Defaults match LocationConnect: high accuracy with zero interval, fastest interval and
        // displacement.
        LocationStart(LocationRequest.PRIORITY_HIGH_ACCURACY, 0, 0, 0);
    }


//位置情報の取得を開始する
    public void LocationStart(int Priority, int Interval, int FastestInterval, int SmallestDisplacement) {
        MentaiService.ServiceLog("LocationManagerDev:LocationStart");
        // Both are created by LocationConnect, so calling this before it only logs.
        if (m_GoogleApiClient == null || m_LocationRequest == null) {
            MentaiService.ServiceLog("LocationManagerDev:位置情報取得サービスの開始に失敗しました="+m_GoogleApiClient+"/"+m_LocationRequest);
            return;
        }

        //位置情報を取得する.
        if (m_GoogleApiClient.isConnected()) {
            // Before onConnected this branch is not reached and nothing is queued, so a start must
            // be repeated once the connect callback has fired.
            LocationParamUpdate(Priority, Interval, FastestInterval, SmallestDisplacement);
        } else {
            MentaiService.ServiceLog("LocationManagerDev:GoogleAPIClientに接続されていません");
        }
    }


    //位置情報の取得を終了する
    public void LocationStop() {
        MentaiService.ServiceLog("LocationManagerDev:LocationStop");
        // ロケーション取得処理の停止.
        if (m_GoogleApiClient != null) {
            //接続中の場合のみ実行する.
            if (m_GoogleApiClient.isConnected()) {
                //位置情報の変更リクエストの解除
				m_FusedLocationProviderApi.removeLocationUpdates(m_GoogleApiClient, this);
                // The flag is cleared only when a removal was actually sent; with no connected
                // client it keeps its value.
                m_IsLocationRequested = false;
            }
        }
    }

    /**
     * .位置情報の変更を要求する
     * null NPE対策も入れてる.
     **/
    public void LocationParamUpdate(int Priority, int Interval, int FastestInterval, int SmallestDisplacement) {
        // Removes any earlier registration before registering again, so this listener holds one
        // request at a time, with fixes delivered on the main looper. The shared request object is
        // edited in place, so GetLocationParam reflects the new values afterwards.
        MentaiService.ServiceLog("LocationManagerDev:パラメータ変更します Priority="+Priority +" Interval="+Interval +" FastestInterval=" +FastestInterval+" SmallestDisplacement="+SmallestDisplacement);
        //NPE対策、メンバにサービスが挿入されているか
        if ((m_FusedLocationProviderApi != null) && (m_GoogleApiClient != null)) {
            //googleAPIに接続きているか
            if (m_GoogleApiClient.isConnected()) {
                //ロケートリクエストを消す
                m_FusedLocationProviderApi.removeLocationUpdates(m_GoogleApiClient, this);

                //ロケートリクエストの設定をパラメータにより変更する
                m_LocationRequest.setPriority(Priority);
                // Interval values are int milliseconds widened to long, and displacement is an int
                // meter count widened to float.
                m_LocationRequest.setInterval(Interval);
                m_LocationRequest.setFastestInterval(FastestInterval);
                m_LocationRequest.setSmallestDisplacement(SmallestDisplacement);

				//ロケーションリクエスト
				m_FusedLocationProviderApi.requestLocationUpdates(m_GoogleApiClient, m_LocationRequest, this, Looper.getMainLooper());
                //リクエスト状態にする
                m_IsLocationRequested = true;
            } else {
                // With no connection the request object is left unchanged and the flag keeps its
                // value.
                MentaiService.ServiceLog("LocationManagerDev:Gacにまだ接続されていません");
                return;
            }
        } else {
            MentaiService.ServiceLog("LocationManagerDev:パラメータ変更できません:Flp="+ m_FusedLocationProviderApi+"/Gac="+m_GoogleApiClient);
        }
    }
    /**
     * .位置情報の変更を要求する
     * null NPE対策も入れてる.
     **/
    public void LocationParamUpdate(LocationParam param) {
        // Same flow as the int overload, taking values from a LocationParam such as one read back
        // by GetLocationParam; param must not be null, since its fields are read for the log
        // first.
        MentaiService.ServiceLog("LocationManagerDev:パラメータ変更します Priority="+param.accuracyValue +" Interval="+param.setInterval +" FastestInterval=" +param.setFastestInterval +" SmallestDisplacement="+param.setSmallestDisplacement);
        //NPE対策、メンバにサービスが挿入されているか
        if ((m_FusedLocationProviderApi != null) && (m_GoogleApiClient != null)) {
            //googleAPIに接続きているか
            if (m_GoogleApiClient.isConnected()) {
                //ロケートリクエストを消す
                m_FusedLocationProviderApi.removeLocationUpdates(m_GoogleApiClient, this);

                //ロケートリクエストの設定をパラメータにより変更する
                m_LocationRequest.setPriority(param.accuracyValue);
                m_LocationRequest.setInterval(param.setInterval);
                m_LocationRequest.setFastestInterval(param.setFastestInterval);
                m_LocationRequest.setSmallestDisplacement(param.setSmallestDisplacement);

                //ロケーションリクエスト
                m_FusedLocationProviderApi.requestLocationUpdates(m_GoogleApiClient, m_LocationRequest, this, Looper.getMainLooper());
                //リクエスト状態にする
                m_IsLocationRequested = true;
            } else {
                MentaiService.ServiceLog("LocationManagerDev:Gacにまだ接続されていません");
                return;
            }
        } else {
            MentaiService.ServiceLog("LocationManagerDev:パラメータ変更できません:Flp="+ m_FusedLocationProviderApi +"/Gac="+m_GoogleApiClient);
        }
    }


    //Gac接続時に呼び出される
    @Override
    public void onConnected(Bundle bundle) {
        //Cb。コールバックへGacを渡す
        if (m_GacConnectCallback != null) {
            // Passes the client itself so the callback can use it; this is the earliest point at
            // which LocationStart or LocationParamUpdate takes effect.
            m_GacConnectCallback.GacConnect(bundle, m_GoogleApiClient);
        }
    }

    //Gac接続失敗時に呼び出される
    @Override
    public void onConnectionFailed(@Nullable ConnectionResult connectionResult) {
        //Cb。gac接続失敗時
        if (m_GacConnectFailedCallback != null) {
            // With no callback registered a failure goes unreported, and the client is kept, so a
            // later LocationConnect calls reconnect on it.
            m_GacConnectFailedCallback.GacConnectFailed(connectionResult);
        }
    }

    //Gac接続中断時に呼び出される
    @Override
    public void onConnectionSuspended(int i) {
        if (m_GacConnectSuspendCallback != null) {
            // The cause code from GoogleApiClient is forwarded unchanged.
            m_GacConnectSuspendCallback.GacConnectSuspend(i);
        }
    }

    //位置情報の更新時に呼び出される
    @Override
    public void onLocationChanged(Location location) {
        //取得した位置情報をセット
        m_LocationData.latitude = location.getLatitude();
        // Fields are overwritten on the shared object rather than on a new one, so a listener that
        // keeps the reference sees later fixes change it; clone gives a stable copy.
        m_LocationData.longitude = location.getLongitude();
        m_LocationData.altitude = location.getAltitude();
        m_LocationData.speed = location.getSpeed();
        m_LocationData.bearing = location.getBearing();
        m_LocationData.horizontalAccuracy = location.getAccuracy();
        m_LocationData.timestamp = location.getTime();

        _isFromMockProvider(location);

        if (m_GacUpdateCallback != null) {
            // The second argument is always false from this class.
            m_GacUpdateCallback.GacUpdate(m_LocationData, false);
        }
    }

    //コールバック処理の登録（繋ぎ）
    public void SetGacConnectCallback(GacConnectCallback gacConnectCallback) {
        // Each setter replaces any earlier callback, so only one listener per event is kept, and
        // passing null stops that notification.
        m_GacConnectCallback = gacConnectCallback;
    }

    //コールバック処理の登録（繋ぎ）
    public void SetGacUpdateCallback(GacUpdateCallback updateCallback) {
        m_GacUpdateCallback = updateCallback;
    }

    //コールバック処理の登録（繋ぎ）
    public void SetGacConnectFailedCallback (GacConnectFailedCallback connectFailedCallback) {
        m_GacConnectFailedCallback = connectFailedCallback;
    }

    //コールバック処理の登録（繋ぎ）
    public void SetGacConnectSuspendCallback(GacConnectSuspendCallback connectSuspendCallback) {
        m_GacConnectSuspendCallback = connectSuspendCallback;
    }

}
