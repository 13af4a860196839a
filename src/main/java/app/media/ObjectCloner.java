/*
 * Round-trips an object through in-memory Java serialization to get a copy with its own object
 * graph.
 */
package app.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 使用对象序列化获取深度拷贝
 */
public class ObjectCloner {
    /**
     * 获取一个 serializable 的完整拷贝
     * 如果有异常则返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepCopy(T orig) {
        T ret = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // Fails if anything reachable is not Serializable; the catch turns that into a null
            // result.
            out.writeObject(orig);
            // Closing flushes buffered data before the bytes are read back.
            out.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            ret = (T) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
