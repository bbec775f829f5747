/*
 * Wraps Java object serialization to and from byte arrays, reporting failure as null instead of
 * throwing.
 */
package jp.co.valvilio.InfoseekNews.cache.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class ObjectSerializer {

    /**
     * Any exception, including one from null input, truncated bytes or an unknown class, yields
     * null.
     */
    public static Object deserialize(final byte[] bytes) {
        try {
            ObjectInputStream objstream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object obj = objstream.readObject();
            objstream.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every object reachable from obj must be Serializable; otherwise NotSerializableException, an
     * IOException, makes this return null.
     */
    public static byte[] serialize(final Object obj) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            ObjectOutput out = new ObjectOutputStream(result);
            out.writeObject(obj);
            out.close();
            return result.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
