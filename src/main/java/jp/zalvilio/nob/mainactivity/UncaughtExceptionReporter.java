package jp.zalvilio.nob.mainactivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

public class UncaughtExceptionReporter implements
		Thread.UncaughtExceptionHandler {
	private static final String MAIL_TO = "mailto:reports@mail.example";
	// デフォルトのUEH
	private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	private static Context m_Context = null;
	private static PackageInfo m_PackageInfo = null;
	private static ActivityManager.MemoryInfo m_MemoryInfo = new ActivityManager.MemoryInfo();
	private static String m_FilePath = null;

	// 初期化処理
	public static void Init(Context context) {
		m_Context = context.getApplicationContext();
		try {
			m_PackageInfo = m_Context.getPackageManager().getPackageInfo(m_Context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		m_FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ "/" + "error.txt";

		// デフォルトのUncaughtExceptionHandlerとしてインスタンスを登録する
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter());
	}

	public static void ErrorReport(Activity a) {
	}

	@Override
	public void uncaughtException(Thread t, final Throwable e) {
		synchronized (UncaughtExceptionReporter.this) {
			Debugs.Log("MentaiService:UncaughtExceptionReporter:uncaughtException" + e.getMessage());
		}
	}
}
