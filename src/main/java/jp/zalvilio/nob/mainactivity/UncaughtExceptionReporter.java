/*
 * Saves a crash report to a file in the public Downloads directory and later hands that report to
 * a mail app. Init must run first: it caches the application context, package info and file path
 * that both other methods use, then registers a new instance as the process-wide default handler.
 * When a thread dies, uncaughtException writes the report and passes the crash to the handler that
 * was the default when this class was loaded. A later ErrorReport call mails the saved file and
 * deletes it.
 */
package jp.zalvilio.nob.mainactivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class UncaughtExceptionReporter implements
		Thread.UncaughtExceptionHandler {
	private static final String MAIL_TO = "mailto:reports@mail.example";
	// デフォルトのUEH
	private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	private static Context m_Context = null;
	private static PackageInfo m_PackageInfo = null;
	/**
	 * Reused on each crash; getMemoryInfo fills it in place.
	 */
	private static ActivityManager.MemoryInfo m_MemoryInfo = new ActivityManager.MemoryInfo();
	private static String m_FilePath = null;

	// 初期化処理
	public static void Init(Context context) {
		m_Context = context.getApplicationContext();
		try {
			// If the lookup fails, m_PackageInfo stays null and reports leave out the version
			// line.
			m_PackageInfo = m_Context.getPackageManager().getPackageInfo(m_Context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		m_FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ "/" + "error.txt";

		// デフォルトのUncaughtExceptionHandlerとしてインスタンスを登録する
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter());
	}

	// 前回のエラーレポートをメールで送信する
	public static void ErrorReport(Activity a) {
		// Init must have run, or m_FilePath is null.
		File file = new File(m_FilePath);
		// No file means no crash since the last report was sent.
		if (!file.exists()) {
			return;
		}

		StringBuilder report = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips line ends, so each line gets "\n" back.
					report.append(line).append("\n");
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a read error the file is kept, so a later call can try again.
			return;
		}

		// ACTION_SENDTO with a mailto URI offers only mail apps; the report becomes the message
		// body.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(MAIL_TO));
		intent.putExtra(Intent.EXTRA_TEXT, report.toString());
		a.startActivity(intent);

		// Deleted once the mail app is started, whether or not the mail is sent.
		file.delete();
	}

	@Override
	public void uncaughtException(Thread t, final Throwable e) {
		// Crashes on several threads take turns, so their reports do not mix in the one file.
		synchronized (UncaughtExceptionReporter.this) {
			Debugs.Log("MentaiService:UncaughtExceptionReporter:uncaughtException" + e.getMessage());

			// 次回起動時に送信するレポートを書き出す
			try {
				// FileOutputStream truncates the file, so only the latest crash is kept.
				PrintWriter writer = new PrintWriter(new FileOutputStream(m_FilePath));
				if (m_PackageInfo != null) {
					writer.println("Version:" + m_PackageInfo.versionName + "(" + m_PackageInfo.versionCode + ")");
				}
				((ActivityManager) m_Context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(m_MemoryInfo);
				writer.println("MemoryInfo:availMem=" + m_MemoryInfo.availMem + " threshold=" + m_MemoryInfo.threshold
						+ " lowMemory=" + m_MemoryInfo.lowMemory);
				writer.println("Thread:" + t.getName());
				e.printStackTrace(writer);
				writer.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// デフォルトのUEHに処理を渡す
			if (sDefaultHandler != null) {
				// Passes the crash on so the usual crash handling still runs.
				sDefaultHandler.uncaughtException(t, e);
			}
		}
	}
}
