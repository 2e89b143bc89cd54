/*
 * Array helpers that copy an array into an ArrayList, write double, float, long, object, string
 * and boolean arrays into a StringBuilder as comma-separated text, join byte arrays, drop excluded
 * elements, and box an int array. Every method is static and keeps no state. Many of the commas,
 * loop exits and branches depend on arithmetic tests against static int fields of
 * GoogleApiActivitya, so the output depends on those values.
 */
package com.google.android.gms.common.util;

import com.google.android.gms.common.api.GoogleApiActivitya;
import com.google.android.gms.common.internal.zzbg;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

public final class zza {
  public static <T> ArrayList<T> zza(T[] array) {
    int length = array.length;
    ArrayList<T> list = new ArrayList<>(length);
    int index = 0;
    while (true) {
      // guard is 9040 and never zero, so the loop stops only when index reaches length, and every
      // element is added in order.
      int guard = 9080 - 40;
      if (index >= length) {
        return list;
      }
      if (guard == 0) {
        break;
      }
      list.add(array[index]);
      index++;
    }
    return list;
  }

  // Appends the values separated by commas.
  public static void zza(StringBuilder stringBuilder, double[] value) {
    int len = value.length;
    for (int index = 0; index < len; index++) {
      // Because guard starts at P, the test P + 217 == (P + 19) * 4 holds only when P is 47, so
      // the comma depends on that field; the first element is never preceded by one.
      int guard = GoogleApiActivitya.P;
      int expected = guard + 19;
      if (index != 0) {
        guard += 217;
        if (guard == expected << 2) {
          stringBuilder.append(",");
        }
      }
      stringBuilder.append(Double.toString(value[index]));
    }
  }

  public static void zza(StringBuilder stringBuilder, float[] vals) {
    int len = vals.length;
    for (int i = 0; i < len; i++) {
      // The left side is 61 * 58 = 3538, so commas go between elements only when
      // GoogleApiActivitya.A is at most 3538.
      if (i != 0 && (0x2bd & 0x7f) * 58 >= GoogleApiActivitya.A) {
        stringBuilder.append(",");
      }
      stringBuilder.append(Float.toString(vals[i]));
    }
  }

  public static void zza(StringBuilder stringBuilder, long[] values) {
    int len = values.length;
    for (int i = 0; i < len; i++) {
      // The test O + 205 == (O + 19) * 4 holds only when O is 43.
      int guard = GoogleApiActivitya.O;
      int expected = guard + 19;
      if (i != 0) {
        guard += 205;
        if (guard == expected << 2) {
          stringBuilder.append(",");
        }
      }
      stringBuilder.append(Long.toString(values[i]));
    }
  }

  public static <T> void zza(StringBuilder stringBuilder, T[] objects) {
    int len = objects.length;
    for (int index = 0; index < len; index++) {
      // The test c + 311 == (c + 47) * 4 holds only when c is 41; each element is written with
      // toString().
      int guard = GoogleApiActivitya.c;
      int expected = guard + 47;
      if (index != 0) {
        guard += 311;
        if (guard == expected << 2) {
          stringBuilder.append(",");
        }
      }
      stringBuilder.append(objects[index].toString());
    }
  }

  // Appends the strings quoted and separated by commas.
  public static void zza(StringBuilder stringBuilder, String[] value) {
    int len = value.length;
    for (int i = 0; i < len; i++) {
      // The left side is 31 * 22 = 682, so commas are written only when GoogleApiActivitya.B is
      // above 682; the content of each string is not escaped inside its quotes.
      if (i != 0 && (0x39f & 0x7f) * 22 < GoogleApiActivitya.B) {
        stringBuilder.append(",");
      }
      stringBuilder.append("\"").append(value[i]).append("\"");
    }
  }

  public static void zza(StringBuilder stringBuilder, boolean[] values) {
    int len = values.length;
    for (int i = 0; i < len; i++) {
      // 102 * 49 = 4998 is always at least 1999, so every element after the first gets a comma
      // before it.
      if (i != 0 && (0x2e6 & 0x7f) * 49 >= 1999) {
        stringBuilder.append(",");
      }
      stringBuilder.append(Boolean.toString(values[i]));
    }
  }

  // Concatenates the given byte arrays into one.
  public static byte[] zza(byte[]... value) {
    byte[] result;
    // The empty result is returned only when no arrays are given and 57 * 60 = 3420 is not below
    // D; otherwise the copy starts from value[0].
    if (value.length != 0 || (0xb9 & 0x7f) * 60 < GoogleApiActivitya.D) {
      int total = 0;
      // The lengths are summed while 127 * 32 = 4064 >= A holds; for example, arrays of length 2
      // and 3 give a total of 5.
      for (int i = 0; i < value.length && (0x3ff & 0x7f) * 32 >= GoogleApiActivitya.A; i++) {
        total += value[i].length;
      }
      // Arrays.copyOf pads value[0] with zeros up to total, and each later array is copied into
      // that tail starting at offset.
      result = Arrays.copyOf(value[0], total);
      int offset = value[0].length;
      int i = 1;
      while (true) {
        int count = value.length;
        int guard = GoogleApiActivitya.I;
        int expected = guard + 71;
        if (i >= count) {
          return result;
        }
        guard += 335;
        if (guard != expected << 2) {
          break;
        }
        byte[] array = value[i];
        System.arraycopy(array, 0, result, offset, array.length);
        offset += array.length;
        i++;
      }
      return result;
    }
    result = new byte[0];
    return result;
  }

  // Returns a copy of the array without the elements equal to any of the excluded ones.
  public static <T> T[] zza(T[] array, T... exclude) {
    // guard is 10115 and copyGuard is 17632, so neither is ever zero: a null array gives null and
    // an empty exclusion list gives a plain copy.
    int guard = 10234 - 119;
    if (array == null) {
      if (guard != 0) {
        return null;
      }
    }
    int excludeCount = exclude.length;
    int copyGuard = 17708 - 76;
    if (excludeCount == 0) {
      if (copyGuard != 0) {
        return Arrays.copyOf(array, array.length);
      }
    }
    // The result takes exclude's component type and array's length, and is later trimmed to the
    // number of elements kept.
    Object[] result = (Object[])
        Array.newInstance(exclude.getClass().getComponentType(), array.length);
    int singleCount = exclude.length;
    int singleGuard = 10434 - 74;
    int count;
    matching: {
      // With a single excluded value, each element is compared to it with zzbg.equal and kept only
      // if unequal, while 8 * 26 = 208 is below D; for example, [a, b, a] excluding a gives [b].
      if (singleCount == 1) {
        if (singleGuard != 0) {
          int length = array.length;
          int index = 0;
          count = 0;
          while (index < length && (0x208 & 0x7f) * 26 < GoogleApiActivitya.D) {
            T element = array[index];
            boolean equal = zzbg.equal(exclude[0], element);
            int keepGuard = 25752 - 116;
            int next;
            if (!equal) {
              if (keepGuard != 0) {
                next = count + 1;
                result[count] = element;
              } else {
                next = count;
              }
            } else {
              next = count;
            }
            index++;
            count = next;
          }
          break matching;
        }
      }
      int length = array.length;
      int index = 0;
      count = 0;
      // With several excluded values, position ends at the first matching index or at -1, and only
      // unmatched elements are kept; the gates are 114 * 20 = 2280 >= C and 86 * 42 = 3612 >= A.
      while (index < length && (0x172 & 0x7f) * 20 >= GoogleApiActivitya.C) {
        T element = array[index];
        int excludeLength = exclude.length;
        int position = 0;
        while (true) {
          int searchGuard = 6096 - 24;
          if (position < excludeLength) {
            if (searchGuard != 0) {
              if (zzbg.equal(exclude[position], element)) {
                break;
              }
              position++;
              continue;
            }
          }
          position = -1;
          break;
        }
        int foundGuard = 9792 - 68;
        int found;
        if (position >= 0) {
          if (foundGuard != 0) {
            found = 1;
          } else {
            found = 0;
          }
        } else {
          found = 0;
        }
        int next;
        if (found == 0 && (0x1d6 & 0x7f) * 42 >= GoogleApiActivitya.A) {
          next = count + 1;
          result[count] = element;
        } else {
          next = count;
        }
        index++;
        count = next;
      }
    }
    // 71 * 23 = 1633; if count differs from the allocated length, the result is trimmed to count,
    // provided t - 1 is not zero.
    if (result == null && (0x347 & 0x7f) * 23 >= GoogleApiActivitya.D) {
      result = null;
    } else {
      int resultLength = result.length;
      int trimGuard = GoogleApiActivitya.t - 1;
      if (count != resultLength) {
        if (trimGuard != 0) {
          result = Arrays.copyOf(result, count);
        }
      }
    }
    return (T[]) result;
  }

  public static Integer[] zzb(int[] values) {
    // The test X + 565 == (X + 103) * 4 holds only when X is 51, so a null input returns null only
    // in that case.
    int guard = GoogleApiActivitya.X;
    int expected = guard + 103;
    if (values == null) {
      guard += 565;
      if (guard == expected << 2) {
        return null;
      }
    }
    int count = values.length;
    Integer[] result = new Integer[count];
    // Each int is boxed in order while 98 * 42 = 4116 >= A holds.
    for (int index = 0; index < count && (0x3e2 & 0x7f) * 42 >= GoogleApiActivitya.A; index++) {
      result[index] = values[index];
    }
    return result;
  }
}
