/*
 * Stand-in for Google Play services' OptionalPendingResult, a PendingResult that may be ready at
 * once.
 */
package com.google.android.gms.common.api;

public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {
}
