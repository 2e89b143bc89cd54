/*
 * Tests, under Robolectric, the array helpers of zza (listing, joining, concatenating, removing,
 * boxing), the Base64 helpers of zzb and the package lookups of zzc. It also tests how
 * SubtitleInputBuffer orders itself. Packages are put into Robolectric's package-manager shadow
 * through install, and subtitle buffers are built with a time and an optional end-of-stream flag.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaCodec;
import android.os.Bundle;

import com.google.android.exoplayer2.text.SubtitleInputBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Picks the zza join overload from the array's runtime type; the else keeps a String[], which
     * is also an Object[], from being joined twice.
     */
    private static String join(Object values) {
        StringBuilder sb = new StringBuilder();
        if (values instanceof double[]) zza.zza(sb, (double[]) values);
        if (values instanceof float[]) zza.zza(sb, (float[]) values);
        if (values instanceof long[]) zza.zza(sb, (long[]) values);
        if (values instanceof String[]) zza.zza(sb, (String[]) values);
        else if (values instanceof Object[]) zza.zza(sb, (Object[]) values);
        if (values instanceof boolean[]) zza.zza(sb, (boolean[]) values);
        return sb.toString();
    }

    @Test
    public void arrayHelpers() {
        // zza turns the array into a list that equals List.of with the same elements.
        assertEquals(List.of("a", "b", "c"), zza.zza(new String[] {"a", "b", "c"}));

        // Doubles and floats are written with a decimal point (2 gives "2.0"), and strings are
        // quoted while other objects are not.
        assertEquals("1.5,2.0", join(new double[] {1.5, 2}));
        assertEquals("1.0,2.5", join(new float[] {1f, 2.5f}));
        assertEquals("1,-2", join(new long[] {1, -2}));
        assertEquals("1,x", join(new Object[] {1, "x"}));
        assertEquals("\"a\",\"b\"", join(new String[] {"a", "b"}));
        assertEquals("true,false", join(new boolean[] {true, false}));

        // The byte arrays are joined in argument order, and calling it with no arrays gives an
        // empty array.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, zza.zza(new byte[] {1, 2}, new byte[] {3}, new byte[] {4, 5}));
        assertArrayEquals(new byte[0], zza.zza());

        String[] values = {"a", "b", "a", "c"};
        // Every match is removed, so both "a"s go; an empty removal list gives an equal array, and
        // a null input gives null.
        assertArrayEquals(new String[] {"b", "c"}, zza.zza(values, "a"));
        assertArrayEquals(new String[] {"b"}, zza.zza(values, "a", "c"));
        assertArrayEquals(values, zza.zza(values, new String[0]));
        assertNull(zza.zza((String[]) null, "a"));

        // zzb boxes each int in order, and null stays null.
        assertArrayEquals(new Integer[] {1, 2}, zza.zzb(new int[] {1, 2}));
        assertNull(zza.zzb(null));
    }

    @Test
    public void base64Helpers() {
        byte[] bytes = {(byte) 0xfb, (byte) 0xff};
        // For these two bytes, zzk gives standard Base64 with padding and a trailing newline, zzl
        // uses "-" and "_" with padding and no newline, and zzm also drops the "=".
        assertEquals("+/8=\n", zzb.zzk(bytes));
        assertEquals("-_8=", zzb.zzl(bytes));
        assertEquals("-_8", zzb.zzm(bytes));
        assertNull(zzb.zzk(null));
        assertNull(zzb.zzl(null));
        assertNull(zzb.zzm(null));
    }

    /**
     * Installs a package into Robolectric's package-manager shadow with the given metadata and
     * flags, so zzc's lookups find it by name.
     */
    private static void install(String name, Bundle metaData, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.metaData = metaData;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void packageHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", 12451000);
        install("com.example.services", metaData, 0x200000);
        install("com.example.plain", null, 0);

        // zzx returns the version stored in the metadata and gives -1 both for a package without
        // metadata and for one that is not installed.
        assertEquals(12451000, zzc.zzx(app, "com.example.services"));
        // zzz is true only for the package installed with metadata and flags, and false for the
        // plain and missing ones.
        assertTrue(zzc.zzz(app, "com.example.services"));
        assertEquals(-1, zzc.zzx(app, "com.example.plain"));
        assertFalse(zzc.zzz(app, "com.example.plain"));
        assertEquals(-1, zzc.zzx(app, "com.example.missing"));
        assertFalse(zzc.zzz(app, "com.example.missing"));
    }

    private static SubtitleInputBuffer buffer(long timeUs, boolean endOfStream) {
        SubtitleInputBuffer buffer = new SubtitleInputBuffer();
        buffer.timeUs = timeUs;
        if (endOfStream) {
            buffer.addFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        return buffer;
    }

    @Test
    public void subtitleBuffersSortByTimeWithEndOfStreamLast() {
        SubtitleInputBuffer end = buffer(0, true);
        SubtitleInputBuffer late = buffer(20, false);
        SubtitleInputBuffer early = buffer(10, false);
        List<SubtitleInputBuffer> buffers = new ArrayList<>(List.of(end, late, early));
        // After sorting, the buffers run by ascending time, with the end-of-stream buffer last
        // even though its time of 0 is the smallest.
        Collections.sort((List) buffers);
        assertEquals(List.of(early, late, end), buffers);
        // Equal times without flags compare as 0, and a plain buffer at time 20 still sorts before
        // the end-of-stream buffer at time 0.
        assertEquals(0, early.compareTo(buffer(10, false)));
        assertEquals(-1, late.compareTo(end));
    }
}
