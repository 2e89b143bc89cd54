/*
 * Checks that the headset receiver turns plug broadcasts into headset state. The plug flag and
 * type are read through static accessors, and the microphone flag is read from the receiver
 * instance.
 */
package jp.zalvilio.nob.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsetStateReceiverTest {
    @Test
    public void plugAndUnplugSetTheHeadsetState() {
        HeadsetStateReceiver receiver = new HeadsetStateReceiver();
        // A plug broadcast with state 1, name "h2w" and microphone 1 should set all three values.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("name", "h2w").putExtra("microphone", 1));
        assertTrue(HeadsetStateReceiver.isPlugged());
        assertEquals("h2w", HeadsetStateReceiver.getHeadsetType());
        assertTrue(receiver.isMicrophone());

        // The unplug broadcast carries only state 0 and no name or microphone extras. The type
        // must still come back null and the microphone false, so the receiver has to reset them
        // rather than keep the values from the plug.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(HeadsetStateReceiver.isPlugged());
        assertNull(HeadsetStateReceiver.getHeadsetType());
        assertFalse(receiver.isMicrophone());
    }
}
