package com.bumptech.glide;

/** App-wide values (not Glide API): the current user id and the device id sent with every API call. */
public final class c_2 {
    public static String a_4 = "";
    public static String b;

    private c_2() {}
}
