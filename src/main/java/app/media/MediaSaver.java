/*
 * Copies an existing video file into MediaStore's shared video collection. saveVideoFile asks
 * createVideoUri to insert a row named after the file, opens that row's descriptor, and streams
 * the file into it through copyFileToDescriptor and copyStream. If any step fails, the new row is
 * deleted; on success, a media-scanner broadcast is sent for the URI. getMediaDirectory and
 * createFileName carry the same code as the helpers in MediaPathUtils. Every method first defers
 * to the static $ipChange hook when it is set.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaSaver {

    public static transient volatile IpChange $ipChange;

    public static final String ALI_TAOBAO_MEDIA_FILE_NAME = "/Taobao/";
    public static String VIDEO_EXTENSION = ".mp4";
    public static String AUDIO_EXTENSION = ".aac";

    /**
     * 获取工作目录
     */
    public static String getMediaDirectory(Context context) {
        String mediaDirectory = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Unmounted storage gives a toast and a null return, so callers must check for null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获取内存卡地址
            File sdCardDir = Environment.getExternalStorageDirectory();
            File stuFile = new File(sdCardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME);

            if (!stuFile.exists()) {//判断文件夹是否存在
                stuFile.mkdir(); //创建文件夹
            }

            mediaDirectory = sdCardDir.toString() + ALI_TAOBAO_MEDIA_FILE_NAME;
        } else {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
        }

        return mediaDirectory;
    }

    /**
     * 创建文件名
     */
    public static String createFileName(String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{ext});
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        String mediaFileName = "TB_" + timeStamp + ext;
        return mediaFileName;
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/InputStream;Ljava/io/OutputStream;)V", new Object[]{input, output});
            return;
        }
        // Copies in 4096-byte chunks until read returns -1 at end of stream; for example, a
        // 10000-byte file takes writes of 4096, 4096 and 1808 bytes. Neither stream is closed
        // here, because the caller owns them.
        byte[] buffer = new byte[4096];
        int len = input.read(buffer);
        while (len != -1) {
            output.write(buffer, 0, len);
            len = input.read(buffer);
        }
    }

    public static void copyFileToDescriptor(File from, ParcelFileDescriptor to)
            throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Landroid/os/ParcelFileDescriptor;)V", new Object[]{from, to});
            return;
        }
        // The nested finally blocks close the streams in reverse order of opening, so the input
        // stream is still closed if creating the output stream throws.
        FileInputStream in = new FileInputStream(from);
        try {
            FileOutputStream out = new FileOutputStream(to.getFileDescriptor());
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
    public static void saveVideoFile(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/io/File;)V", new Object[]{context, file});
            return;
        }

        // The display name is the source file's own name, so its extension carries over into
        // MediaStore.
        Uri uri = createVideoUri(context, file.getName());

        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // succeeded starts true only when the descriptor opened; a null descriptor skips the copy
        // and goes straight to deleting the row.
        boolean succeeded = (pfd != null);

        if (succeeded) {
            try {
                copyFileToDescriptor(file, pfd);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy marks the save as failed, so the partly written row is removed
                // below.
                succeeded = false;
            } finally {
                try {
                    // The descriptor is closed whether or not the copy worked, and before the row
                    // is deleted or announced.
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!succeeded) {
            // Deleting the inserted row keeps an empty or partial video out of the collection.
            context.getContentResolver().delete(uri, null, null);
        }

        if (succeeded) {
            //这是系统的广播。保存视频后需要发送该广播，系统媒体库才会收录我们保存的视频
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScannerIntent.setData(uri);
            context.sendBroadcast(mediaScannerIntent);
        }
    }

    /**
     * 创建要保存的视频uri
     */
    public static Uri createVideoUri(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Landroid/net/Uri;", new Object[]{context, fileName});
        }
        ContentValues values = new ContentValues();
        // DATE_TAKEN records the time of saving, not of recording.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Returns the new row's URI for saveVideoFile to open.
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

}
