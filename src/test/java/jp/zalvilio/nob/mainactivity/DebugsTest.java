/*
 * Tests that Debugs writes only in debug mode, under "MentaiActivity" or a given tag, and that
 * LogX writes under "snap" only once its switch is on.
 */
package jp.zalvilio.nob.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import velsarix.LogX;

@RunWith(RobolectricTestRunner.class)
public class DebugsTest {
    @After
    public void tearDown() {
        // Both switches are static, so they are turned off after each test to keep the next test
        // starting with logging off.
        Debugs.SetMode(false);
        LogX.setLogSwitch(false);
    }

    @Test
    public void debugsLogsUnderItsTagOnlyInDebugMode() {
        // With the mode left at its default, nothing is written under "MentaiActivity".
        Debugs.Log("hidden");
        assertTrue(ShadowLog.getLogsForTag("MentaiActivity").isEmpty());

        Debugs.SetMode(true);
        assertTrue(Debugs.GetMode());
        Debugs.Log("shown");
        Debugs.Log("Tag", "tagged");
        assertEquals("shown", ShadowLog.getLogsForTag("MentaiActivity").get(0).msg);
        assertEquals("tagged", ShadowLog.getLogsForTag("Tag").get(0).msg);
    }

    @Test
    public void logXWritesUnderSnapOnlyWhenSwitchedOn() {
        LogX.i("hidden");
        assertTrue(ShadowLog.getLogsForTag("snap").isEmpty());

        LogX.setLogSwitch(true);
        LogX.i("info");
        LogX.e("error");
        LogX.d("debug");
        // Each of i, e and d adds one entry, giving three.
        assertEquals(3, ShadowLog.getLogsForTag("snap").size());
    }
}
