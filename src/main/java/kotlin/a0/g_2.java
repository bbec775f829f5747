package kotlin.a0;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

/**
 * Every method forwards its arguments unchanged to the method of the same name on p, q, s, o, i_2
 * or h_2 and returns that result. Nothing is checked or converted here.
 */
public final class g_2 extends s {
    /**
     * An IOException from writing to the Appendable propagates to the caller.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.w.c.l<? super T, ? extends CharSequence> transform) throws IOException {
        h_2.a(appendable, element, transform);
    }

    /**
     * bits and extra are passed through as given; their meaning lies with the target methods.
     */
    public static boolean n(String text, int index, String other, int otherIndex, int length, boolean option, int bits, Object extra) {
        return p.n(text, index, other, otherIndex, length, option, bits, extra);
    }

    public static boolean t(String text, String other, int index, boolean option) {
        return p.t(text, other, index, option);
    }

    public static boolean u(String text, String other, boolean option) {
        return p.u(text, other, option);
    }

    public static String r(String text, char first, char second, boolean option, int bits, Object extra) {
        return p.r(text, first, second, option, bits, extra);
    }

    public static String s(String text, String first, String second, boolean option, int bits, Object extra) {
        return p.s(text, first, second, option, bits, extra);
    }

    public static boolean v(String text, String other, int index, boolean option, int bits, Object extra) {
        return p.v(text, other, index, option, bits, extra);
    }

    public static boolean w(String text, String other, boolean option, int bits, Object extra) {
        return p.w(text, other, option, bits, extra);
    }

    public static boolean i(String text, String other, boolean option, int bits, Object extra) {
        return p.i(text, other, option, bits, extra);
    }

    public static boolean j(String text, String other, boolean option) {
        return p.j(text, other, option);
    }

    public static Comparator<String> k(kotlin.w.d.s receiver) {
        return p.k(receiver);
    }

    public static String o(CharSequence sequence, int count) {
        return p.o(sequence, count);
    }

    public static String p0(String text, int count) {
        // s is also the superclass. The qualified call reaches its p0, whereas an unqualified p0
        // here would call this method again and never return.
        return s.p0(text, count);
    }

    public static String e(String text, String other, int bits, Object extra) {
        return i_2.e(text, other, bits, extra);
    }

    public static Integer f(String text) {
        return o.f(text);
    }

    public static String a0(String text, CharSequence sequence) {
        return q.a0(text, sequence);
    }

    public static String b0(String text, CharSequence sequence) {
        return q.b0(text, sequence);
    }

    public static CharSequence o0(CharSequence sequence) {
        return q.o0(sequence);
    }

    /**
     * Returns a raw List, so element types are unchecked and callers must cast.
     */
    public static List e0(CharSequence sequence, char[] chars, boolean option, int number, int bits, Object extra) {
        return q.e0(sequence, chars, option, number, bits, extra);
    }

    public static String n0(String text, char ch, String other, int bits, Object extra) {
        return q.n0(text, ch, other, bits, extra);
    }

    public static boolean B(CharSequence sequence, CharSequence other, boolean option, int bits, Object extra) {
        return q.B(sequence, other, option, bits, extra);
    }

    public static boolean A(CharSequence sequence, char ch, boolean option, int bits, Object extra) {
        return q.A(sequence, ch, option, bits, extra);
    }

    public static int Q(CharSequence sequence, char ch, int index, boolean option, int bits, Object extra) {
        return q.Q(sequence, ch, index, option, bits, extra);
    }

    public static int L(CharSequence sequence, char ch, int index, boolean option, int bits, Object extra) {
        return q.L(sequence, ch, index, option, bits, extra);
    }

    public static int M(CharSequence sequence, String text, int index, boolean option, int bits, Object extra) {
        return q.M(sequence, text, index, option, bits, extra);
    }
}
