/*
 * Generic one-method callback through which a task hands a single result of type T back to its
 * caller.
 */
package com.valreno.valreno.utilities;

public interface SomeCustomListener<T> {
    public void getResult(T result);
}
