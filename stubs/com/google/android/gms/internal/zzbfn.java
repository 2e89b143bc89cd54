/*
 * Stand-in for Google Play services' SafeParcel reader. An object starts with a header whose low
 * 16 bits are 0x4F45; each field starts with a header holding its id in the low 16 bits and its
 * byte length in the high 16 bits, where 0xFFFF means the length follows as an int.
 */
package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

public final class zzbfn {
    private static final int OBJECT_HEADER = 0x4F45;

    // A field's byte length.
    private static int zza(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    // Reads an object header; returns the position where the object ends.
    public static int zzd(Parcel parcel) {
        int header = parcel.readInt();
        int size = zza(parcel, header);
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        return parcel.dataPosition() + size;
    }

    // Skips a field.
    public static void zzb(Parcel parcel, int header) {
        int size = zza(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int zzg(Parcel parcel, int header) {
        zza(parcel, header);
        return parcel.readInt();
    }

    // Reads a field's value; a field of length 0 holds null.
    private static <T> T zza(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = zza(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = reader.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String zzq(Parcel parcel, int header) {
        return zza(parcel, header, Parcel::readString);
    }

    public static Bundle zzs(Parcel parcel, int header) {
        return zza(parcel, header, Parcel::readBundle);
    }

    public static <T> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return zza(parcel, header, creator::createFromParcel);
    }

    // Checks that the object was read to its end.
    public static void zzaf(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
