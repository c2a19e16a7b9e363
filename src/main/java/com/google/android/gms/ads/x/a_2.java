/*
 * Seven public int constants, s1 through s7, with consecutive values that other code reads by
 * name.
 */
package com.google.android.gms.ads.x;

public final class a_2 {
    public static final int s1 = 2131623971;
    public static final int s2 = 2131623972;
    public static final int s3 = 2131623973;
    public static final int s4 = 2131623974;
    public static final int s5 = 2131623975;
    public static final int s6 = 2131623976;
    public static final int s7 = 2131623977;
}
