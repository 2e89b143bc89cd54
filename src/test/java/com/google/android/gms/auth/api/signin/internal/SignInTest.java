/*
 * Tests the sign-in classes of this package under Robolectric. The public Google Sign-In calls run
 * against a client with no signed-in account, and the zza, zzi and zzk callbacks throw
 * UnsupportedOperationException unless overridden. The zzm and zzx readers are fed hand-built
 * SafeParcel bytes. Helpers lay out field headers, lengths and content so a test can include known
 * fields, unknown fields and missing fields, or declare a wrong object size.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The client is built but never connected, and each test gets a fresh one.
     */
    private final GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
            .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN).build();

    @Test
    public void signInApiWithoutAnAccount() {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(client);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", intent.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getPackage());
        assertNotNull(intent.getParcelableExtra("config"));

        // Even with no account, signOut gives status code 0 and revokeAccess succeeds.
        assertEquals(0, Auth.GoogleSignInApi.signOut(client).await().getStatusCode());
        assertTrue(Auth.GoogleSignInApi.revokeAccess(client).await().isSuccess());

        // A silent sign-in and reading a result back from the request intent both give status code
        // 4 and no account.
        for (GoogleSignInResult result : new GoogleSignInResult[] {
                Auth.GoogleSignInApi.silentSignIn(client).await(), Auth.GoogleSignInApi.getSignInResultFromIntent(intent)}) {
            assertEquals(4, result.getStatus().getStatusCode());
            assertNull(result.getSignInAccount());
        }
    }

    @Test
    public void callbacksNotOverriddenThrow() {
        // zzi wraps zzh and zzk wraps zzj, each built over the client, and their callback methods
        // are called directly.
        zzi signOut = new zzi(new zzh(client));
        zzk revoke = new zzk(new zzj(client));
        assertThrows(UnsupportedOperationException.class, () -> new zza().zza(null, Status.SUCCESS));
        assertThrows(UnsupportedOperationException.class, () -> new zza().zzi(Status.SUCCESS));
        assertThrows(UnsupportedOperationException.class, () -> signOut.zzj(Status.SUCCESS));
        assertThrows(UnsupportedOperationException.class, () -> revoke.zzi(Status.SUCCESS));
        assertThrows(UnsupportedOperationException.class, () -> revoke.zza(null, Status.SUCCESS));
    }

    // Writes a SafeParcel header with the length in the following int, then the content.
    private static void section(Parcel parcel, int id, Consumer<Parcel> content, int sizeError) {
        // For id 3 this header is 0xFFFF0003: the all-ones high half tells the reader that the
        // length is in the next int.
        parcel.writeInt(0xFFFF0000 | id);
        // The position of the length placeholder is kept so it can be overwritten once the
        // content's size is known.
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        content.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // The length counts only the bytes after the length int, hence minus 4; a string whose
        // content takes 12 bytes gets 12, or 8 with sizeError -4.
        parcel.writeInt(end - sizeAt - 4 + sizeError);
        parcel.setDataPosition(end);
    }

    private static void intField(Parcel parcel, int id, int value) {
        // For id 1 the header is 0x00040001, an inline size of 4 bytes, so each intField takes 8
        // bytes with no separate length.
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    /**
     * Wraps the fields in the outer section with id 0x4F45 and rewinds to position 0 so
     * createFromParcel starts at that header.
     */
    private static Parcel object(Consumer<Parcel> fields, int sizeError) {
        Parcel parcel = Parcel.obtain();
        section(parcel, 0x4F45, fields, sizeError);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void zzmReadsKnownFieldsSkipsOthersAndChecksTheSize() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Consumer<Parcel> fields = parcel -> {
            intField(parcel, 1, 7);
            // Field 9 is not one zzm knows, so the reader must skip its 8 bytes and still reach
            // the bundle in field 3.
            intField(parcel, 9, 99);
            section(parcel, 3, p -> p.writeBundle(bundle), 0);
        };
        zzn read = (zzn) new zzm().createFromParcel(object(fields, 0));
        assertEquals(7, read.firstValue);
        // secondValue is never written, so it keeps its default of 0.
        assertEquals(0, read.secondValue);
        assertEquals("v", read.bundle.getString("k"));

        // Declaring the object 4 bytes shorter than its content makes the reader's end-of-object
        // check throw.
        assertThrows(BadParcelableException.class, () -> new zzm().createFromParcel(object(fields, -4)));
    }

    @Test
    public void zzxKeepsFieldsTwoAndFiveOnly() {
        // Field 2 supplies the package name, field 3 is skipped, and field 5 holds options written
        // by GoogleSignInOptions itself.
        SignInConfiguration read = (SignInConfiguration) new zzx().createFromParcel(object(parcel -> {
            section(parcel, 2, p -> p.writeString("jp.example"), 0);
            section(parcel, 3, p -> p.writeString("ignored"), 0);
            section(parcel, 5, p -> GoogleSignInOptions.DEFAULT_SIGN_IN.writeToParcel(p, 0), 0);
        }, 0));
        assertEquals("jp.example", read.consumerPackageName);
        assertNotNull(read.options);

        // A parcel holding only the unknown field 4 leaves both fields null.
        SignInConfiguration empty = (SignInConfiguration) new zzx().createFromParcel(object(parcel -> intField(parcel, 4, 1), 0));
        assertNull(empty.consumerPackageName);
        assertNull(empty.options);
    }
}
