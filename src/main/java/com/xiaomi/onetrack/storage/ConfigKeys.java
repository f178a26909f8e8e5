/*
 * Holds fourteen string constants for use as configuration keys. Each value is set once, when the
 * class is first initialized, from the result of a call on s_2.
 */
package com.xiaomi.onetrack.storage;

import ijiami_1011.s.s.s_2;

public class ConfigKeys {

    /**
     * These values exist only at run time. Code that needs one must read the field rather than
     * copy a literal.
     */
    public static final String KEY_A = s_2.d(new byte[]{}, "");
    public static final String KEY_B = s_2.d(new byte[]{}, "");
    public static final String KEY_C = s_2.d(new byte[]{}, "");
    public static final String KEY_D = s_2.d(new byte[]{}, "");
    public static final String KEY_E = s_2.d(new byte[]{}, "");
    public static final String KEY_F = s_2.d(new byte[]{}, "");
    public static final String KEY_G = s_2.d(new byte[]{}, "");
    public static final String KEY_H = s_2.d(new byte[]{}, "");
    public static final String KEY_I = s_2.d(new byte[]{}, "");
    public static final String KEY_J = s_2.d(new byte[]{}, "");
    public static final String KEY_K = s_2.d(new byte[]{}, "");
    public static final String KEY_L = s_2.d(new byte[]{}, "");
    public static final String KEY_M = s_2.d(new byte[]{}, "");
    public static final String KEY_N = s_2.d(new byte[]{}, "");

}
