/*
 * A generic one-method listener that hands a single result of type T back.
 */
package com.velralio.android.update.callback;

public interface Callback<T> {
    public void callback(T t);
}
