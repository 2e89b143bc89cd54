/*
 * Tests that AAIDManager creates its id in the background as a canonical UUID string and returns
 * the same id after a second CreateAAID. It also tests that a "limit_ad_tracking" flag stored in
 * the "advertising_id" preferences makes EnableLimit give 1 instead of 0.
 */
package jp.zalvilio.aaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AAIDManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Creates the id and waits until its background task has ended.
    private void create() throws InterruptedException {
        AAIDManager.CreateAAID(app);
        // Polls up to 500 times at 10 ms, idling the main looper so any completion posted there
        // can run; the assert fails if the id is still not ready.
        for (int i = 0; i < 500 && !AAIDManager.Ready(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AAIDManager.Ready());
    }

    @Test
    public void advertisingIdIsReadyAndKept() throws Exception {
        create();
        String id = AAIDManager.GetAAID();
        // Parsing and reprinting through UUID gives back the same string only for a canonical
        // UUID.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(0, AAIDManager.EnableLimit());

        create();
        assertEquals(id, AAIDManager.GetAAID());
    }

    @Test
    public void limitFlagGivesEnableLimitOne() throws Exception {
        // commit writes the flag synchronously, so it is stored before create reads it.
        app.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).edit().putBoolean("limit_ad_tracking", true).commit();
        create();
        assertEquals(1, AAIDManager.EnableLimit());
    }
}
