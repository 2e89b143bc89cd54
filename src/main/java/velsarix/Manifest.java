/*
 * Holds one permission name string under a nested permission class.
 */
package velsarix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.zalvilio.yww.permission.C2D_MESSAGE";
    }
}
