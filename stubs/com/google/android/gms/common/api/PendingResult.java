/*
 * Stand-in for Google Play services' PendingResult: the result of an API call, read with await.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract R await();
}
