/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package jp.zalvilio.nob.mentaiservice;

public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String C2D_MESSAGE="jp.zalvilio.yww.permission.C2D_MESSAGE";
	}
}
