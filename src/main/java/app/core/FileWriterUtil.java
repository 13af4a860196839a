package app.core;

import com.taobao.message.kit.util.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Writes a text file in a folder, making the folder first (the message kit's FileUtil writes it).
 */
public class FileWriterUtil {
    public static boolean writeFile(String dir, String name, String content) {
        return FileUtil.writeFile(new File(dir, name).getPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
