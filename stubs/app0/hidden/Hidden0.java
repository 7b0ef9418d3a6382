package app0.hidden;

/** Stand-in for the protector runtime's class-init hooks: they do nothing and decode no strings. */
public final class Hidden0 {
    private Hidden0() {}

    public static void special_clinit_2_10(Class<?> cls) {}

    public static void special_clinit_3_40(Class<?> cls) {}

    public static void special_clinit_4_30(Class<?> cls) {}

    public static void special_clinit_5_40(Class<?> cls) {}

    public static void special_clinit_6_40(Class<?> cls) {}

    public static void special_clinit_7_30(Class<?> cls) {}

    public static void special_clinit_8_50(Class<?> cls) {}

    public static void special_clinit_9_50(Class<?> cls) {}

    public static void special_clinit_10_10(Class<?> cls) {}

    public static void special_clinit_11_40(Class<?> cls) {}
}
