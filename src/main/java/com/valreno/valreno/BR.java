/*
 * Declares one public int constant, _all, with the value zero.
 */
package com.valreno.valreno;

public class BR {
    public static final int _all = 0;
}
