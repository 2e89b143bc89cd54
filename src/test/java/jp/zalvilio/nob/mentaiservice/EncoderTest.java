/*
 * Covers the Encoder helpers: Base64 encoding of URL-escaped text and back, and checksum
 * validation. validCsum returns nothing that is checked here; the outcome is read from log lines
 * written under "MentaiActivity" while debug mode is on.
 */
package jp.zalvilio.nob.mentaiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.zalvilio.nob.mainactivity.Debugs;

@RunWith(RobolectricTestRunner.class)
public class EncoderTest {
    @After
    public void tearDown() {
        Debugs.SetMode(false);
    }

    @Test
    public void base64RoundTripsUrlEncodedText() {
        // The expected encoding ends in a percent-escape, so the Base64 output is URL-encoded as
        // well; decoding must undo both steps to give back the original text.
        String text = "位置?>>";
        String encoded = Encoder.getBase64EncodedString(text);
        assertEquals("5L2N572uPz4%2B", encoded);
        assertEquals(text, Encoder.getBase64DecodedString(encoded));
        // Null and empty input both give "" in each direction.
        assertEquals("", Encoder.getBase64EncodedString(null));
        assertEquals("", Encoder.getBase64EncodedString(""));
        assertEquals("", Encoder.getBase64DecodedString(null));
        assertEquals("", Encoder.getBase64DecodedString(""));
    }

    @Test
    public void checksumIsValidOnlyForItsOwnText() {
        Debugs.SetMode(true);
        // Fifty texts, each checked against its own checksum, must log no line that mentions Csum.
        for (int i = 0; i < 50; i++) {
            Encoder.validCsum("user=1&score=" + i, Encoder.getCsum("user=1&score=" + i));
        }
        assertFalse(ShadowLog.getLogsForTag("MentaiActivity").stream().anyMatch(item -> item.msg.contains("Csum")));

        // A single changed character must produce the failure line.
        Encoder.validCsum("abd", Encoder.getCsum("abc"));
        assertTrue(ShadowLog.getLogsForTag("MentaiActivity").stream().anyMatch(item -> item.msg.equals("Encoder:Csum encode failed.")));
    }
}
