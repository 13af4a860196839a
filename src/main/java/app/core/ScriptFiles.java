/*
 * Manages script packages stored under the app's external files directory, one subdirectory per
 * script path. extractScript replaces that directory with the zip contents and then writes a
 * ".version" file that readVersion reads back. readScriptJson and the bitmap loaders read files
 * from the same directory. It also holds small helpers for resolving "$(name)" variable references
 * and parsing colours.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ScriptFiles {

    public static File getScriptDir(Context context, String scriptPath){
        File externalRootDir = context.getExternalFilesDir("/ugcvison/scripts/");
        return new File(externalRootDir, scriptPath);
    }


    public static void deleteScript(Context context, String scriptUrl){
        File scriptDirectory = getScriptDir(context, scriptUrl);
        deleteRecursively(scriptDirectory);
    }

    public static boolean extractScript(Context context, String scriptUrl, String version, String zipPath){
        File scriptDirectory = getScriptDir(context, scriptUrl);
        // Old contents are removed so files missing from the new archive do not survive an update.
        if(scriptDirectory.exists()){
            deleteScript(context, scriptUrl);
        }
        scriptDirectory.mkdirs();

        ZipInputStream zipIn = null;
        FileOutputStream os = null;
        byte[] buffer = new byte[1024];
        int readLen;
        try {
            zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            // The trailing separator keeps the prefix check from accepting a sibling directory
            // whose name merely starts with the same text.
            String rootPath = scriptDirectory.getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = zipIn.getNextEntry()) != null) {
                String curFileName = ze.getName();
                // skip entries that would be written outside the script directory
                if (!new File(scriptDirectory, curFileName).getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    new File(scriptDirectory, curFileName).mkdirs();
                } else {
                    // Archives may list a file without its directory entry, so parents are created
                    // before writing.
                    new File(scriptDirectory, curFileName).getParentFile().mkdirs();
                    os = new FileOutputStream(new File(scriptDirectory,curFileName ));
                    // read returns -1 at the end of the current entry, not the whole archive.
                    while ((readLen = zipIn.read(buffer)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    os.close();
                    zipIn.closeEntry();
                }
            }
            zipIn.close();

            // Written only after every entry, and the directory was cleared first, so an
            // extraction that fails earlier leaves no ".version" for readVersion to find.
            File versionFile = new File(scriptDirectory, ".version");
            writeText(versionFile, version);
            // writeText deletes the file when writing throws, so its absence signals the failed
            // write.
            if (!versionFile.exists()) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            // closeQuietly tolerates streams that were already closed or never opened.
            closeQuietly(zipIn);
            closeQuietly(os);
        }
        return true;
    }

    public static String readScriptJson(Context context, String scriptUrl){
        File scriptDirectory = getScriptDir(context, scriptUrl);
        String scriptFilePath = new File(scriptDirectory, "scriptFile.json").getPath();
        return ResourceUtils2.readFile(scriptFilePath);
    }

    public static String readVersion(Context context, String scriptUrl){
        File scriptDirectory = getScriptDir(context, scriptUrl);
        return readFirstLine(new File(scriptDirectory, ".version"));
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     */
    private static void deleteRecursively(File scriptDirectory) {
        if(!scriptDirectory.exists()) return;
        File[] children = scriptDirectory.listFiles();
        if(children != null){
            for(File child: children) {
                deleteRecursively(child);
            }
        }
        scriptDirectory.delete();
    }


    /**
     * Throws on null; callers such as resolveValue check for empty first.
     */
    public static boolean isVariableReference(String value) {
        return value.startsWith("$(") && value.endsWith(")");
    }
    /**
     * Null or empty gives ""; "$(title)" is looked up as "title" via substring(2, length-1), and
     * the result is null if that variable was never set.
     */
    public static String resolveValue(String value) {
        if (TextUtils.isEmpty(value)) return "";
        if (isVariableReference(value)) {
            value = VariableStore.getVariable(value.substring(2, value.length() - 1));
        }
        return value;
    }

    /**
     * Any unparseable string falls back to black instead of throwing.
     */
    public static int parseColor(String strColor) {
        try {
            return Color.parseColor(strColor);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }
    }

    private static void writeText(File path, String text){
        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        try {
            out = new FileOutputStream(path);
            writer = new OutputStreamWriter(out);
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            path.delete();
        }finally {
            closeQuietly(out);
            closeQuietly(writer);
        }

    }

    /**
     * Returns null when the file is missing, unreadable or has no lines; otherwise the first line,
     * trimmed.
     */
    private static String readFirstLine(File path) {
        String text = null;
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(path));
            text = reader.readLine();
            if(!TextUtils.isEmpty(text)){
                text = text.trim();
            }
        }
        catch (IOException err)
        {
            err.printStackTrace();
        }
        finally {
            closeQuietly(reader);
        }
        return text;
    }


    private static void closeQuietly(Closeable closeable) {
        if(closeable != null){
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Decodes a file of the script, subsampled towards the given width and height when both are non-zero.
    public static Bitmap loadBitmap(Context context, String scriptPath, String resPath, int low, int high){
        String filePath = getFile(context, scriptPath, resPath).getPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = calculateSampleSize(filePath, opts, low, high);
        return decodeBitmap(filePath, opts);
    }

    /**
     * Zero target sizes disable subsampling, so the image decodes at full size.
     */
    public static Bitmap loadBitmap(Context context, String scriptPath, String resPath){
        return loadBitmap(context, scriptPath, resPath, 0, 0);
    }

    public static File getFile(Context context, String scriptPath, String resPath){
        File scriptDirectory = getScriptDir(context, scriptPath);
        return new File(scriptDirectory, resPath);
    }

    private static int calculateSampleSize(String filePath, BitmapFactory.Options opts, int low, int high) {
        // A zero on either axis means no target, so sample size 1.
        if(high == 0 || low == 0) return 1;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // An unknown size falls back to the target itself, giving a ratio of 1 on that axis.
        int rawWidth = opts.outWidth == 0 ? low : opts.outWidth;
        int rawHeight = opts.outHeight == 0 ? high : opts.outHeight;
        // Each axis gives raw/target, and the smaller ratio is used, but never less than 1.
        // For a 400x300 image and a 100x100 target, 400/100=4 and 300/100=3, so
        // inSampleSize=3.
        return Math.max(1, Math.min(rawWidth / low, rawHeight / high));
    }


    private static Bitmap decodeBitmap(String filePath, BitmapFactory.Options opts) {
        // calculateSampleSize leaves this true, and decodeFile returns no bitmap while it is set.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opts);
    }
}
