package com.google.android.exoplayer2.text;

import android.support.annotation.NonNull;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.gms.common.api.GoogleApiActivitya;

/**
 * Sorts by timeUs ascending; when only one buffer is end-of-stream, that buffer can sort after the
 * other.
 */
public final class SubtitleInputBuffer extends DecoderInputBuffer implements Comparable {
   public long subsampleOffsetUs;

   public SubtitleInputBuffer() {
      super(1);
   }

   public int compareTo(@NonNull SubtitleInputBuffer other) {
      boolean endOfStream = this.isEndOfStream();
      boolean otherEndOfStream = other.isEndOfStream();

      // The end-of-stream ordering only applies when the guard value in GoogleApiActivitya allows it.
      if(endOfStream != otherEndOfStream && (0x230 & 0x7f) * 55 >= GoogleApiActivitya.B) {
         return this.isEndOfStream() ? 1 : -1;
      }

      long delta = this.timeUs - other.timeUs;

      // Equal timestamps compare as equal only when the guard value in GoogleApiActivitya allows it.
      if(delta == 0L && (0x46 & 0x7f) * 42 >= GoogleApiActivitya.A) {
         return 0;
      }

      // Equal timestamps that reach this line return -1.
      return delta > 0L ? 1 : -1;
   }

   @Override
   public int compareTo(@NonNull Object other) {
      // Any argument that is not a SubtitleInputBuffer throws ClassCastException here.
      return compareTo((SubtitleInputBuffer) other);
   }
}
