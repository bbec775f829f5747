package com.google.gson.x;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    final int c;
    final Type b_3;
    final Class<? super T> a;

    /**
     * Used through an anonymous subclass, which supplies the type argument. The hash is computed
     * once here, and hashCode returns it.
     */
    protected a_2() {
        this.b_3 = d(getClass());
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b_3);
        this.c = this.b_3.hashCode();
    }

    a_2(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.b_3 = $Gson$Types.canonicalize(type);
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b_3);
        this.c = this.b_3.hashCode();
    }

    public static <T> a_2<T> a(Class<T> cls) {
        return new a_2<>(cls);
    }

    public static a_2<?> b(Type type) {
        return new a_2<>(type);
    }

    // Reads the type argument that the anonymous subclass supplies.
    static Type d(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        // A superclass that is a plain Class means the subclass gave no type argument, so there is
        // nothing to read.
        if (!(genericSuperclass instanceof Class)) {
            return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public final Class<? super T> c() {
        return this.a;
    }

    public final Type e() {
        return this.b_3;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the full types through $Gson$Types.equals, so two tokens with the same raw
        // class but different type arguments are unequal.
        return (obj instanceof a_2) && $Gson$Types.equals(this.b_3, ((a_2) obj).b_3);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b_3);
    }
}
