/*
 * Picks a segment size from the file's total size alone, using fixed tiers, and caps it at the
 * bytes still left to upload. On a bad network, small files are cut into about five parts. The
 * callbacks do nothing, so nothing learned carries between calls.
 */
package com.alibaba.mobileim.upload.im.strategy;

import com.taobao.message.kit.network.NetworkUtil;

import java.io.File;

import app.core.SizeDecisionStrategy;
import app.core.FileKey;
import app.core.UploadRecord;
import app.core.UploadRecordManager;

public class IMFixSizeDecisionStratrgy implements SizeDecisionStrategy{
    /**
     * Tier limits and block sizes in bytes; each size goes with the smallest limit the file does
     * not exceed.
     */
    private final static int FILE_SIZE_SAMLL = 800000;
    private final static int FILE_SIZE = 2097152;
    private final static int FILE_SIZE_2 = 4194304;
    private final static int BLOCK_BYTES = 286000;
    private final static int BLOCK_BYTES_2 = 512000;
    private final static int FILE_SIZE_3 = 6291456;
    private final static int BLOCK_BYTES_3 = 1024000;
    private final static int FILE_SIZE_4 = 8388608;
    private final static int BLOCK_BYTES_4 = 2048000;



    @Override
    public long decide(FileKey uploadFile) {
        UploadRecord uploadRecord = UploadRecordManager.getInstance().getRecord(uploadFile);
        long blocksize;
        //文件大小优先取上传记录中的，如果记录中没有则从文件中获取
        long fileSize = (uploadRecord != null && uploadRecord.fileSize != 0)? uploadRecord.fileSize:(new File(uploadFile.filePath).length());
        if(fileSize <=0 ){
            return 0;
        }
        // A small file on a good network falls through to the first tier: 500000 bytes gives
        // 286000, but on a bad network 500000/5+1 = 100001.
        if(fileSize <= FILE_SIZE_SAMLL && NetworkUtil.isBadNetworkStatus()){
            //总共分成五段
            blocksize = (int)(fileSize/5)+1;
        }else if(fileSize <= FILE_SIZE){
            blocksize = BLOCK_BYTES;
        }else if(fileSize <= FILE_SIZE_2){
            blocksize = BLOCK_BYTES_2;
        }else if(fileSize <= FILE_SIZE_3){
            blocksize = BLOCK_BYTES_3;
        }else {
            blocksize = BLOCK_BYTES_4;
        }

        long uploadedSize = uploadRecord != null ? uploadRecord.uploadedSize : 0;
        // Clamps the last block: a 3000000-byte file with 2800000 uploaded gets 200000, not
        // 512000.
        if (blocksize > (fileSize - uploadedSize))
            blocksize = fileSize - uploadedSize;

        return blocksize;
    }

    @Override
    public void onNetStatusChange() {

    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSuccess() {

    }

}
