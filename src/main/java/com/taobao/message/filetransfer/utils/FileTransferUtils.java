/*
 * Builds and checks local paths for transferred files under <storage
 * root>/filetransfer/<accountId>/<fileDirName>. getFileTransferFilePath joins that directory from
 * getDownloadFileDirectory with a file name and rejects results that leave it.
 * getFileDownloadStatus uses the path to tell a finished download from an interrupted one: a
 * download counts as complete only when a sibling ".finished" marker file exists. The class also
 * formats sizes, builds download keys, checks messages and checks free space.
 */
package com.taobao.message.filetransfer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.StorageUtil;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class FileTransferUtils {

   public static final String FILE_TRANSFER_DIR = "filetransfer";

    /**
     * 根据文件名称，文件所在路径，查询文件最终文件的状态
     *
     * @param fileName
     * @param fileDirName 文件文件所在目录 例：user1_user2
     * @param accountId 登录用户
     * @return int 2是未下载，3是已下载，4是下载失败（下载中途杀进程）
     */
    public static int getFileDownloadStatus(String fileName, String fileDirName, String accountId){
        // The path is null when the name is empty or escapes the session directory, and the marker
        // path is the data path plus ".finished".
        String filePath = getFileTransferFilePath(fileName, fileDirName, accountId);
        String filePathTmp = getDestFileDownloadSuccessTagFile(filePath);
        // A null path, or no file at the path, gives 2. A file with its marker gives 3. A file
        // without its marker gives 4, because the data file can exist before the download
        // finishes.
        if (filePath != null && new File(filePath).exists() && filePathTmp != null && new File(filePathTmp).exists()) {
            return 3;
        } else if(filePath != null && new File(filePath).exists() && filePathTmp != null && !new File(filePathTmp).exists()){//这种情况是大文件杀进程导致下载失败，但本地文件系统能读到
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * 根据最终文件路径，拿到文件下载成功标志文件的路径
     * @param  destFileDownloadSuccessTagFile 目标文件名称
     * @return
     */
    public static String getDestFileDownloadSuccessTagFile(String destFileDownloadSuccessTagFile){
        // Example: "/x/a.pdf" maps to "/x/a.pdf.finished", and null input yields null.
        if(destFileDownloadSuccessTagFile != null){
            return destFileDownloadSuccessTagFile + ".finished";
        }
        return null;
    }

    public static boolean fileExist(String fileName){
        if(fileName == null){
            return false;
        }
        File file = new File(fileName);
        if(file.exists()){
            return true;
        }
        return false;
    }
    public static boolean delDir(String dir){
        if(dir == null){
            return true;//如果想要删除的目标文件夹不存在，那么可以视作删除成功，返回true
        }
        File file = new File(dir);
        // A path that does not exist counts as deleted and returns true. Only an existing path
        // whose FileUtil.deleteFile result is zero or less returns false.
        if(file.exists() && FileUtil.deleteFile(dir) <= 0){
            return false;
        }
        return true;
    }
    public static boolean mkDirsIfNotExists(String dir){
        if( dir == null){
            return false;
        }
        File file = new File(dir);
        // File.exists is also true for a plain file, so an existing non-directory at this path
        // returns true.
        if(file.exists()){
            return true;
        }
        return file.mkdirs();
    }

    /**
     * 通过文件名，文件所在文件夹，获取文件文件信息
     * @param fileName
     * @param fileDirName
     * @return
     */
    public static String getFileTransferFilePath(String fileName, String fileDirName, String accountId){
        if(TextUtils.isEmpty(fileName)){
            return null;
        }
        // Building the directory also creates it on disk as a side effect.
        String downloadFileDir = getDownloadFileDirectory(fileDirName, accountId);
        if(TextUtils.isEmpty(downloadFileDir)){
            return null;
        }
        String fileTransferFilePath = downloadFileDir + File.separator +fileName;
        // Names like "../other/a.txt" resolve outside the session directory and produce null.
        if (!isInsideDirectory(downloadFileDir, fileTransferFilePath)) {
            return null;
        }
        return fileTransferFilePath;
    }

    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths remove "..", "." and symlinks before the prefix test. Adding the
            // separator makes a sibling such as "/base2/x" fail against "/base", and makes the
            // directory itself fail. An IOException while resolving also returns false.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 当前指定用户指定会话中文件下载所在文件夹路径
     * @param fileDirName
     * @param accountId
     * @return
     */
    public static String getDownloadFileDirectory(String fileDirName, String accountId){
        // Nests filetransfer, then accountId, then fileDirName under the storage root, calling
        // mkdirs at each level that is missing, and returns the absolute session path.
        File downFile = new File(StorageConfig.getFilePath());
        File fileTransferBaseFile = new File(downFile, FILE_TRANSFER_DIR);
        File fileTransferFileByAccountFile = new File(fileTransferBaseFile, accountId);
        if (!fileTransferFileByAccountFile.exists()) {
            fileTransferFileByAccountFile.mkdirs();
        }
        File fileTransferFileByAccountAndSessionFile = new File(fileTransferFileByAccountFile, fileDirName);
        if (!fileTransferFileByAccountAndSessionFile.exists()) {
            fileTransferFileByAccountAndSessionFile.mkdirs();
        }
        return fileTransferFileByAccountAndSessionFile.getAbsolutePath();
    }

    public static boolean check(FileTransferMsg fileTransferMsg){
        // A message passes only if it is non-null, has a non-empty long user id and has a node id
        // above zero.
        return fileTransferMsg != null && !TextUtils.isEmpty(fileTransferMsg.getLongUserId())&& fileTransferMsg.getNodeId() > 0;

    }

    /**
     * 文件大小格式化
     * @param size 字节
     * @param kbDecimal
     * @param mbDecimal
     * @param gbDecimal
     * @return
     */
    public static String bytes2KOrM(long size, int kbDecimal, int mbDecimal, int gbDecimal) {
        BigDecimal fileSize = new BigDecimal(size);
        BigDecimal gbSize = new BigDecimal(1073741824); //1G=1024*1024*1024
        BigDecimal mbSize = new BigDecimal(1048576); //1M = 1024 * 1024
        BigDecimal kbSize = new BigDecimal(1024);

        float resultSize;
        // Each unit is tried from largest to smallest and truncated to that unit's decimal count.
        // Example: 1610612736 bytes with gbDecimal 2 gives 1.50, and floatValue then prints
        // "1.5GB".
        resultSize = fileSize.divide(gbSize, gbDecimal, BigDecimal.ROUND_DOWN).floatValue(); //先计算G
        if (resultSize >= 1f) {
            return (resultSize) + "GB";
        } else {
            // Only reached below 1 GB, and the result is again truncated, to mbDecimal places.
            resultSize = fileSize.divide(mbSize, mbDecimal, BigDecimal.ROUND_DOWN).floatValue();
            if (resultSize >= 1f){
                return resultSize + "MB";
            }else {
                // The KB result rounds up rather than down, so 1025 bytes with kbDecimal 0 gives
                // 2, printed "2.0KB". A float always prints at least one decimal, and 0 bytes
                // gives "0.0KB".
                return fileSize.divide(kbSize, kbDecimal, BigDecimal.ROUND_UP).floatValue() + "KB";
            }
        }
    }
    /**文件下载唯一标示key**/
    public static String getDownloadKey(String destFileNameInCloud, String fileDirName){
        // Plain concatenation with no separator, e.g. "a.txt" and "u1_u2" give "a.txtu1_u2".
        return destFileNameInCloud + fileDirName;
    }

    public static boolean noSpace(Context context) {
        if (context == null) {
            return false;
        }
        long freeSize = StorageUtil.getFreeSize();
        // A free size of -1 is excluded, so it never triggers the toast. Any other value of 2 or
        // less shows the toast and returns true.
        if (freeSize <= 2 && freeSize != -1) {
            TBToast.makeText(context, Env.getApplication().getText(R.string.ft_space_not_enough_clear_and_re_download)).show();
            return true;
        }
        return false;
    }
}
