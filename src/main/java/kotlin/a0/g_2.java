package kotlin.a0;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Every method forwards its arguments unchanged to the matching method of kotlin.text.StringsKt
 * and returns that result. Nothing is checked or converted here.
 */
public final class g_2 {
    /**
     * An IOException from writing to the Appendable propagates to the caller.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform) throws IOException {
        StringsKt.appendElement(appendable, element, transform);
    }

    /**
     * Each bit set in bits puts the parameter's default in place of the given value; extra is unused.
     */
    public static boolean n(String text, int index, String other, int otherIndex, int length, boolean option, int bits, Object extra) {
        return StringsKt.regionMatches(text, index, other, otherIndex, length, (bits & 16) != 0 ? false : option);
    }

    public static boolean t(String text, String other, int index, boolean option) {
        return StringsKt.startsWith(text, other, index, option);
    }

    public static boolean u(String text, String other, boolean option) {
        return StringsKt.startsWith(text, other, option);
    }

    public static String r(String text, char first, char second, boolean option, int bits, Object extra) {
        return StringsKt.replace(text, first, second, (bits & 4) != 0 ? false : option);
    }

    public static String s(String text, String first, String second, boolean option, int bits, Object extra) {
        return StringsKt.replace(text, first, second, (bits & 4) != 0 ? false : option);
    }

    public static boolean v(String text, String other, int index, boolean option, int bits, Object extra) {
        return StringsKt.startsWith(text, other, index, (bits & 4) != 0 ? false : option);
    }

    public static boolean w(String text, String other, boolean option, int bits, Object extra) {
        return StringsKt.startsWith(text, other, (bits & 2) != 0 ? false : option);
    }

    public static boolean i(String text, String other, boolean option, int bits, Object extra) {
        return StringsKt.endsWith(text, other, (bits & 2) != 0 ? false : option);
    }

    public static boolean j(String text, String other, boolean option) {
        return StringsKt.equals(text, other, option);
    }

    public static Comparator<String> k(kotlin.jvm.internal.StringCompanionObject receiver) {
        return StringsKt.getCASE_INSENSITIVE_ORDER(receiver);
    }

    public static String o(CharSequence sequence, int count) {
        return StringsKt.repeat(sequence, count);
    }

    public static String p0(String text, int count) {
        return StringsKt.drop(text, count);
    }

    public static String e(String text, String other, int bits, Object extra) {
        return StringsKt.trimMargin(text, (bits & 1) != 0 ? "|" : other);
    }

    public static Integer f(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static String a0(String text, CharSequence sequence) {
        return StringsKt.removePrefix(text, sequence);
    }

    public static String b0(String text, CharSequence sequence) {
        return StringsKt.removeSuffix(text, sequence);
    }

    public static CharSequence o0(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    /**
     * Returns a raw List, so element types are unchecked and callers must cast.
     */
    public static List e0(CharSequence sequence, char[] chars, boolean option, int number, int bits, Object extra) {
        return StringsKt.split(sequence, chars, (bits & 2) != 0 ? false : option, (bits & 4) != 0 ? 0 : number);
    }

    public static String n0(String text, char ch, String other, int bits, Object extra) {
        return StringsKt.substringAfterLast(text, ch, (bits & 2) != 0 ? text : other);
    }

    public static boolean B(CharSequence sequence, CharSequence other, boolean option, int bits, Object extra) {
        return StringsKt.contains(sequence, other, (bits & 2) != 0 ? false : option);
    }

    public static boolean A(CharSequence sequence, char ch, boolean option, int bits, Object extra) {
        return StringsKt.contains(sequence, ch, (bits & 2) != 0 ? false : option);
    }

    public static int Q(CharSequence sequence, char ch, int index, boolean option, int bits, Object extra) {
        return StringsKt.lastIndexOf(sequence, ch, (bits & 2) != 0 ? StringsKt.getLastIndex(sequence) : index, (bits & 4) != 0 ? false : option);
    }

    public static int L(CharSequence sequence, char ch, int index, boolean option, int bits, Object extra) {
        return StringsKt.indexOf(sequence, ch, (bits & 2) != 0 ? 0 : index, (bits & 4) != 0 ? false : option);
    }

    public static int M(CharSequence sequence, String text, int index, boolean option, int bits, Object extra) {
        return StringsKt.indexOf(sequence, text, (bits & 2) != 0 ? 0 : index, (bits & 4) != 0 ? false : option);
    }
}
