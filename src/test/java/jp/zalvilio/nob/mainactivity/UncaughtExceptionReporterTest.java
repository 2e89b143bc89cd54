/*
 * Checks the crash reporter as a whole. Init installs it as the default uncaught-exception
 * handler. A crash writes error.txt into the public Downloads folder and is then passed to the
 * handler that was installed before Init. ErrorReport turns that file into a mailto intent and
 * deletes it, so a second call finds nothing to send.
 */
package jp.zalvilio.nob.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UncaughtExceptionReporterTest {
    @Test
    public void crashIsWrittenHandedOnThenMailedAndDeleted() {
        // The previous default handler is restored in finally so later tests in the same JVM keep
        // their handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // This stub is the handler Init finds and must pass each crash on to; handedOn records
        // what it got.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            UncaughtExceptionReporter.Init(RuntimeEnvironment.getApplication());
            Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(reporter instanceof UncaughtExceptionReporter);

            File report = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "error.txt");
            RuntimeException crash = new RuntimeException("boom");
            reporter.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            assertTrue(report.exists());

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The mail body should hold the app version line, the exception text and its stack
            // frames, which include this test class.
            UncaughtExceptionReporter.ErrorReport(activity);
            Intent mail = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:reports@mail.example", mail.getDataString());
            String text = mail.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.contains("Version:1.0(1)"));
            assertTrue(text.contains("java.lang.RuntimeException: boom"));
            assertTrue(text.contains("at " + getClass().getName()));
            // After the mail is built the report file is gone.
            assertFalse(report.exists());

            // With no report file left, no activity is started.
            UncaughtExceptionReporter.ErrorReport(activity);
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
