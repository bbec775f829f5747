package kotlin.a0;

public final class a_2 {
    /**
     * Returns value unchanged after passing it to CharsKt.checkRadix.
     */
    public static int a(int value) {
        kotlin.text.CharsKt.checkRadix(value);
        return value;
    }
}
