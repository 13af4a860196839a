/*
 * Helpers behind file-transfer downloads: building and bounding the local path for a received
 * file, deriving download status from that file and a sibling marker file, creating and deleting
 * directories, validating a FileTransferMsg, formatting byte counts, building download keys and
 * checking free storage. Paths flow from getFileDownloadStatus through getFileTransferFilePath
 * into getDownloadFileDirectory. That last method creates the per-user and per-appKey folders as a
 * side effect, so even a status query with a non-empty file name can create directories. A
 * download counts as finished only when both the file and its ".finished" marker exist. Each
 * method first defers to the $ipChange hook when it is set.
 */
package com.alibaba.mobileim.filetransfer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.StorageUtil;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 文件传输内部工具类：验证传入的参数，初始化下载路径，删除文件或文件夹等
 */
public class FileTransferUtils {

    public static transient volatile IpChange $ipChange;

    public static final String FILE_TRANSFER_DIR  = "filetransfer";

    /**
     * 文件下载状态
     */
    public static int getFileDownloadStatus(String fileName, String cacheDirectory, String cid) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFileDownloadStatus.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{fileName, cacheDirectory, cid})).intValue();
        }
        // cacheDirectory fills the appKey slot and cid fills the longUserId slot of
        // getFileTransferFilePath. The path is null when fileName is empty or when the name
        // resolves outside the download directory.
        String destFilePath = getFileTransferFilePath(fileName, cacheDirectory, cid);
        String destFileDownloadSuccessTagPath = getDestFileDownloadSuccessTagFile(destFilePath);

        int downloadType = 3;//缺省为无需点击下载的状态

        // Trace: file and marker both present gives 3. File present without its marker gives 4. A
        // null path or a missing file gives 2, whether or not a marker exists.
        if(null == destFilePath || !(new File(destFilePath)).exists() || null == destFileDownloadSuccessTagPath || !(new File(destFileDownloadSuccessTagPath)).exists()){

            if(null != destFilePath && (new File(destFilePath)).exists() && null != destFileDownloadSuccessTagPath && !(new File(destFileDownloadSuccessTagPath)).exists()){

                downloadType = 4;//表示下载断了，需要开始下载

            }else {
                downloadType = 2;//表示下载失败或者还未开始下载，需要点击重新下载
            }

        }
        return downloadType;
    }

    /**
     * 下载成功标识文件
     */
    public static String getDestFileDownloadSuccessTagFile(String destFilePath) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDestFileDownloadSuccessTagFile.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{destFilePath});
        }
        String destFileDownloadSuccessTagPath = null;
        if(null != destFilePath){
            // The marker path is the target path plus a suffix, e.g. /x/a.pdf becomes
            // /x/a.pdf.finished. A null path gives null, which getFileDownloadStatus treats as no
            // marker.
            destFileDownloadSuccessTagPath = destFilePath + ".finished";
        }
        return destFileDownloadSuccessTagPath;
    }

    /**
     * 某个文件是否存在
     */
    public static boolean fileExist(String filePath){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("fileExist.(Ljava/lang/String;)Z", new Object[]{filePath});
        }
        boolean fileExist = false;
        if(null != filePath){
            File file = new File(filePath);
            fileExist = file.exists();
        }
        return fileExist;
    }


    /**
     * 删除文件夹
     */
    public static boolean delDir(String dirPath) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("delDir.(Ljava/lang/String;)Z", new Object[]{dirPath});
        }
        // Starts as true, so a null path or a path that does not exist reports success. Otherwise,
        // success means FileUtil.deleteFile returned a count above zero.
        boolean isDelete = true;
        if (null != dirPath) {
            File file = new File(dirPath);
            if (file.exists()) {
                isDelete = FileUtil.deleteFile(dirPath) > 0;
            }
        }
        return isDelete;
    }

    /**
     * 创建文件夹
     */
    public static boolean mkDirsIfNotExists(String dirPath) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("mkDirsIfNotExists.(Ljava/lang/String;)Z", new Object[]{dirPath});
        }
        boolean makeSuccess = false;
        if (null != dirPath) {
            File file = new File(dirPath);
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders and returns false if any of them
                // cannot be made. A path that already exists counts as success even when it is a
                // regular file.
                makeSuccess = file.mkdirs();
            } else {
                makeSuccess = true;
            }
        }
        return makeSuccess;
    }

    /**
     * 获取文件传输存放路径：存储目录/filetransfer/longUserId/appKey/fileName
     * @param fileName  文件名
     * @param appKey  appKey
     * @param longUserId 会话对象longCid
     */
    public static String getFileTransferFilePath(String fileName, String appKey, String longUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFileTransferFilePath.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{fileName, appKey, longUserId});
        }

        String destPath = null;
        if(!TextUtils.isEmpty(fileName)){
            String downLoadDirectory = getDownloadFileDirectory(appKey, longUserId);
            if(!TextUtils.isEmpty(downLoadDirectory)){
                // fileName is appended as given. A name such as ../../x or a nested path is
                // accepted only if its canonical form still lies under the download directory;
                // otherwise the method returns null.
                String candidatePath = downLoadDirectory + File.separator +fileName;
                if (isInsideDirectory(new File(downLoadDirectory), new File(candidatePath))) {
                    destPath = candidatePath;
                }
            }
        }
        return destPath;
    }

    /**
     * Resolves both paths canonically, which collapses . and .. and follows symbolic links, and
     * requires the file to sit strictly below the directory. Appending the separator stops /a/bc
     * from matching /a/b, and the directory itself does not match. Any IOException during
     * resolution counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 获取下载文件的绝对路径：存储目录/filetransfer/longUserId/appKey/
     */
    public static String getDownloadFileDirectory(String appKey, String longUserId){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDownloadFileDirectory.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{appKey, longUserId});
        }
        // Layout is <StorageConfig file path>/filetransfer/<longUserId>/<appKey>. Each level is
        // created with mkdirs when missing. The absolute path is returned whether or not that
        // creation succeeded.
        String filePath = StorageConfig.getFilePath();
        File sdcardDir = new File(filePath);
        String dirhPath = null;

        if (sdcardDir == null) {
            dirhPath = null;
        } else {
            File fileTransferDir = new File(sdcardDir, FileTransferUtils.FILE_TRANSFER_DIR);
            File appKeyDir = new File(fileTransferDir, longUserId);
            if (!appKeyDir.exists()) {
                appKeyDir.mkdirs();
            }
            File longUserIdDir = new File(appKeyDir, appKey);
            if (!longUserIdDir.exists()) {
                longUserIdDir.mkdirs();
            }
            dirhPath = longUserIdDir.getAbsolutePath();
        }
        return dirhPath;
    }

    /**
     * 校验文件消息的longUserId和nodeId
     */
    public static boolean check(FileTransferMsg fileTransferMsg) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("check.(Lcom/alibaba/mobileim/channel/itf/mimsc/FileTransferMsg;)Z", new Object[]{fileTransferMsg});
        }
        boolean success = false;

        if(fileTransferMsg != null){

            // Valid only when the message is non-null, has a non-empty long user id and has a node
            // id above zero. A null message returns false.
            if(TextUtils.isEmpty(fileTransferMsg.getLongUserId()) || fileTransferMsg.getNodeId() <= 0){
                success = false;
            }else {
                success = true;
            }
        }
        return success;
    }

    //将文件长度转换成KB、MB或者GB为单位的数值
    public static String bytes2KOrM(long value, int kScale, int mScale, int gScale) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bytes2KOrM.(JIII)Ljava/lang/String;", new Object[]{new Long(value), new Integer(kScale), new Integer(mScale), new Integer(gScale)});
        }
        String readableSize = "";
        // Tries GB first, then MB, then KB; 1024*1024*1024 is 1073741824 and still fits in an int.
        // With all scales 2: 5,000,000 bytes is 0.00 GB, then 4.76 MB rounded down, giving
        // "4.76MB". 1536 bytes gives "1.5KB". The KB step rounds up, so 1 byte gives 0.01KB, and 0
        // bytes gives "0.0KB".
        BigDecimal data = new BigDecimal(value);
        float gSize = data.divide(new BigDecimal(1024 * 1024 * 1024),gScale,BigDecimal.ROUND_DOWN).floatValue();
        if(gSize >= 1){
            readableSize = (gSize + "GB");
        }else {

            float mSize = data.divide(new BigDecimal(1024 * 1024),mScale,BigDecimal.ROUND_DOWN).floatValue();
            if(mSize >= 1){
                readableSize = (mSize + "MB");
            }else{
                float kSize =  data.divide(new BigDecimal(1024),kScale,BigDecimal.ROUND_UP).floatValue();
                readableSize = (kSize + "KB");
            }
        }
        return readableSize;
    }

    public static String getDownloadKey(String appkey, String fileId){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDownloadKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{appkey, fileId});
        }
        // Plain concatenation with no separator, so "ab"+"c" and "a"+"bc" both give the key "abc".
        return appkey + fileId;
    }

    public static boolean noSpace(Context context){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("noSpace.(Landroid/content/Context;)Z", new Object[]{context});
        }
        boolean noSpace = false;
        if(null != context){
            long freeStorageSize = StorageUtil.getFreeSize();
            // A free size of 2 or less counts as full, except -1, which is excluded from the
            // warning. The toast is shown only in this case. A null context always returns false
            // without checking storage.
            if(freeStorageSize <= 2 && freeStorageSize != -1){

                TBToast.makeText(context,Env.getApplication().getText(R.string.ft_space_not_enough_clear_and_re_download)).show();
                noSpace = true;

            }
        }
        return noSpace;
    }


}
