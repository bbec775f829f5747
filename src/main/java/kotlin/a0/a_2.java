package kotlin.a0;

public final class a_2 extends c_2 {
    /**
     * Returns value unchanged after passing it to b.a.
     */
    public static int a(int value) {
        b.a(value);
        return value;
    }
}
