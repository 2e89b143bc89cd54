/*
 * Hosts the Unity player: it forwards lifecycle and input events to mUnityPlayer and adds native
 * services that Unity calls by method. These cover URL scheme launch detection, runtime permission
 * requests, activity results, window focus state and delayed restart. Results go back to Unity
 * through SendMessage under key strings that SetActivityResultCallback and RequestPermissionWindow
 * register. onCreate stores the instance in m_Instance and registers a HeadsetStateReceiver, which
 * onDestroy unregisters.
 */
package jp.zalvilio.nob.mainactivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiActivitya;
import com.google.firebase.MessagingUnityPlayerActivity;
import com.google.gson.Gson;

/* メイン */

public class MainActivity extends MessagingUnityPlayerActivity
{
	static {
		GoogleApiActivitya.a();
	}

	/**
	 * Set to the newest instance in onCreate; nothing here clears it in onDestroy.
	 */
	public static MainActivity m_Instance = null;
	public boolean m_StatuBarStandby;
	private int m_PermissionsReqNum;
	private SendMessage m_SendMessage;
	private IntentFilter m_IntentFilter;
	private HeadsetStateReceiver m_HeadsetStateReceiver;
	private String m_URLSchemeURI, m_URLSchemeURIReturn;


	//コンストラクタ
	public MainActivity(){
		m_SendMessage = new SendMessage();
		m_IntentFilter = null;
		m_PermissionsReqNum = 0;
		m_StatuBarStandby = false;
		m_URLSchemeURI = "";
		m_URLSchemeURIReturn = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Debugs.Log("onCreate");
		m_Instance = this;

		m_SendMessage.Clear();
		m_PermissionsReqNum = 0;
		m_IntentFilter = null;
		m_StatuBarStandby = false;
		m_URLSchemeURI = "";
		m_URLSchemeURIReturn = "";

		//タイトルバーを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to be called before any content is set, so it runs ahead of
		// super.onCreate.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		//追加したIntentをフィルタリングする
		m_IntentFilter = new IntentFilter();
		m_IntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

		//Receiverを登録(Actionパラメータを追加したフィルター)
		m_HeadsetStateReceiver = new HeadsetStateReceiver();
		// The receiver updates HeadsetStateReceiver's static fields until onDestroy unregisters
		// it.
		registerReceiver(m_HeadsetStateReceiver, m_IntentFilter);
	}

	@Override
	protected void onResume()
	{
		Debugs.Log("onResume");
		//URLスキームチェック
		ChkURLScheme();
		// ChkURLScheme runs first and reads the intent that onNewIntent may have just replaced,
		// because onNewIntent is delivered before onResume.
		mUnityPlayer.resume();
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		Debugs.Log("onStart");
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Debugs.Log("onPause");
		mUnityPlayer.pause();
		// False on pause and true on the next focus change, so IsPassingWindowFocusChanged reports
		// whether a focus change has happened since the last pause.
		m_StatuBarStandby = false;
	}
	
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Answers only the latest request made through RequestPermissionWindow and checks only the
		// first permission's result. An empty result array, as after an interrupted request, sends
		// nothing.
		if(grantResults != null && grantResults.length != 0 && requestCode == m_PermissionsReqNum) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				m_SendMessage.SendUnity("RequestPermissionWindow", "Enable");
			} else {
				m_SendMessage.SendUnity("RequestPermissionWindow", "Disable");
			}
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Utility.ActivityResult activityResult = new Utility.ActivityResult();
		Gson gson = new Gson();

		activityResult.requestCode = requestCode;
		activityResult.resultCode = resultCode;

		// Only requestCode and resultCode are serialized; the data Intent is not passed to Unity.
		String result = gson.toJson(activityResult);

		super.onActivityResult(requestCode, resultCode, data);
		m_SendMessage.SendUnity("SetActivityResultCallback", result);
	}

	@Override
	protected void onDestroy()
	{
		// Releases the receiver that onCreate registered before the activity is torn down.
		unregisterReceiver(m_HeadsetStateReceiver);
		super.onDestroy();
		Debugs.Log("onDestroy");
		mUnityPlayer.quit();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		Debugs.Log("onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		// Set on every focus change, whether focus was gained or lost.
		m_StatuBarStandby = true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. Other key events take normal dispatch,
		// which reaches onKeyDown and onKeyUp below and from there Unity.
		if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    { return mUnityPlayer.injectEvent(event); }

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{ return mUnityPlayer.injectEvent(event); }
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{ return mUnityPlayer.injectEvent(event); }

 	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// getIntent()で最新のIntentを取得できるよう差し替える
		setIntent(intent);
    }

	//起動インテントをチェック
	public void ChkURLScheme()
	{
		//取得したIntentを入れる
		Intent intent = getIntent();
		
		//URLスキームでの起動か？
		if(Intent.ACTION_VIEW.equals(intent.getAction()))
		{
			//URLの取得
			Uri uri = intent.getData();
			
			// The last seen URI is kept so that resuming with the same launch intent does not
			// report it again. For example, after a launch with URI U, Unity reads U and calls
			// ClearURLScheme. The next resume sees U again and leaves the result empty.
			if(uri != null)
			{
				//前回と同じURLなら無視
				if(uri.toString().equals(m_URLSchemeURI))
				{
					Debugs.Log("ChkURLScheme():前回と同じURLスキームなので無視");
					return;
				}

				//実行中のアクセス＞Returnに追加＜ハンドリング受け取り側でクリアする
				m_URLSchemeURI = uri.toString();
				// GetURLScheme returns m_URLSchemeURIReturn, which stays set until ClearURLScheme.
				// m_URLSchemeURI only serves the duplicate check.
				m_URLSchemeURIReturn = m_URLSchemeURI;

				Debugs.Log("ChkURLScheme():URLスキームからの起動 URI:" + m_URLSchemeURI);
			}
		}
	}
	
	public void ClearURLScheme()
	{
        m_URLSchemeURIReturn = "";
        Debugs.Log("URLスキームをクリアしました");
	}
	
	public String GetURLScheme()
	{
		Debugs.Log("GetURLScheme():" + m_URLSchemeURIReturn);
		return m_URLSchemeURIReturn;
	}
	
	public void SetActivityResultCallback(String objectName, String methodName) {
		m_SendMessage.SetCallFunction("SetActivityResultCallback", objectName, methodName);
	}
	
	public boolean IsPassingWindowFocusChanged()
	{
		Debugs.Log("IsPassingWindowFocusChanged():" + m_StatuBarStandby);
		return m_StatuBarStandby;
	}
	
	//ifAPI必要
	public boolean IsSelfPermission(String permissionName, Activity activity) {
		// Below the SDK level GoogleApiActivitya.K, this returns true without checking.
		final int targetVersion = GoogleApiActivitya.K;

		boolean result = true;

		if (Build.VERSION.SDK_INT >= targetVersion){
			result = (ActivityCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED);
		}

		return result;
	}
	
	public void RequestPermissionWindow(String permissionName, String objectName, String methodName, int reqCode, Activity activity) {
		m_SendMessage.SetCallFunction("RequestPermissionWindow", objectName, methodName);

		final int targetVersion = GoogleApiActivitya.K;

		// Below that level no request is made, so no Enable or Disable message follows for the
		// callback registered above.
		if(Build.VERSION.SDK_INT >= targetVersion){
			m_PermissionsReqNum = reqCode;
			ActivityCompat.requestPermissions(this, new String[] {permissionName}, m_PermissionsReqNum);
		}
	}

	//再起動
	public void Restart(int timer)
	{
		//インテント
		Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
		//保留インテント
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// ALARM_SERVICE : システムの目覚まし時計を呼び出す
		((AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + timer, pendingIntent);
	}
}
