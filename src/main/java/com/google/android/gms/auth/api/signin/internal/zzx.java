/*
 * Rebuilds a SignInConfiguration from a parcel of tagged fields, reading an int header per field
 * until the end offset from zzbfn.zzd. Id 2 supplies the package name string and id 5 the nested
 * GoogleSignInOptions.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.zzbfn;

public final class zzx implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbfn.zzd(parcel);
        GoogleSignInOptions googleSignInOptions = null;
        String consumerPackageName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Ids other than 2 and 5, including 1, 3 and 4, are passed to zzb rather than read.
            switch (65535 & header) {
                case 2:
                    consumerPackageName = zzbfn.zzq(parcel, header);
                    break;
                case 5:
                    // The nested object is built through GoogleSignInOptions.CREATOR.
                    googleSignInOptions = zzbfn.zza(parcel, header, GoogleSignInOptions.CREATOR);
                    break;
                default:
                    zzbfn.zzb(parcel, header);
                    break;
            }
        }
        zzbfn.zzaf(parcel, end);
        // A field missing from the parcel leaves consumerPackageName or googleSignInOptions null,
        // and the result is built with it as is.
        return new SignInConfiguration(consumerPackageName, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed as SignInConfiguration, with every slot null.
        return new SignInConfiguration[size];
    }
}
