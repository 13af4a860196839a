package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes a text file in a folder, making the folder first.
 */
public class FileWriterUtil {
    public static boolean writeFile(String dir, String name, String content) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogFacade.getInstance().w("FileWriterUtil", "writeFile failed", e);
            return false;
        }
    }
}
