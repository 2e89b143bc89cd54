/*
 * Rebuilds a zzn from a parcel of tagged fields. Each pass reads an int header, picks the field by
 * its id and reads the value, stopping at the end offset from zzbfn.zzd.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbfn;

public final class zzm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbfn.zzd(parcel);
        Bundle bundle = null;
        int secondValue = 0;
        int firstValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field, so a header of 0x00080002 selects id 2; ids
            // other than 1 to 3 go to zzb.
            switch (65535 & header) {
                case 1:
                    firstValue = zzbfn.zzg(parcel, header);
                    break;
                case 2:
                    secondValue = zzbfn.zzg(parcel, header);
                    break;
                case 3:
                    bundle = zzbfn.zzs(parcel, header);
                    break;
                default:
                    zzbfn.zzb(parcel, header);
                    break;
            }
        }
        zzbfn.zzaf(parcel, end);
        // Ids missing from the parcel leave 0 or null here, and id 1's value is passed first.
        return new zzn(firstValue, secondValue, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzn[size];
    }
}
