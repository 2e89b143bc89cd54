/*
 * Holds one permission name string, reachable as Manifest.permission.C2D_MESSAGE.
 */
package jp.zalvilio.nob.mainactivity;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "jp.zalvilio.yww.permission.C2D_MESSAGE";
  }
}
