/*
 * Deep-copies an object by serializing it into a byte array and reading it back, so the copy
 * shares no references with the source.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil {


    /**
     * Every object reachable from srcObj must be Serializable. Any failure is printed and null is
     * returned, as it is for null input.
     */
    public static <T extends Serializable> T deepCopy(T srcObj) {
        T cloneObj = null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(srcObj);
            oos.close();

            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(in);
            cloneObj = (T) ois.readObject();
            ois.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cloneObj;
    }
}
