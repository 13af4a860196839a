/*
 * Stores and reads per-file upload progress records (MD5, path, server URL, result URL, size,
 * uploaded size, upload index, retry count, cost time) in a per-user greenDAO table, which the
 * disable field's note ties to resumable uploads. Rows are matched by fileMD5 plus biztype, and
 * the key's userId only picks the database through BizDatabaseManager. The constructor reads an
 * expiry interval and an off switch from OrangeConfig. queryFileHistory returns only the newest
 * row updated within that interval, replaceFileHistory updates the newest matching row or inserts
 * one, and deleteFileHistory removes every matching row. Database errors are logged and swallowed.
 */
package com.alibaba.mobileim.wxadpter.adapter;

import android.text.TextUtils;

import com.alibaba.mobileim.upload.im.IMUploadRequest;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.IMFileHistoryEntityDao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.IMFileHistoryEntity;
import com.taobao.orange.OrangeConfig;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import app.core.FileHistoryEntity;
import app.core.FileKey;
import app.core.IFileHistoryDao;

public class IMFileHistoryDao implements IFileHistoryDao {
    public static transient volatile IpChange $ipChange;

    private static final String ORANGE_KEY_UPDATE_INTERVAL = "ORANGE_KEY_UPDATE_INTERVAL";
    private static final String ORANGE_KEY_FILE_HISTORY_ENABLE = "ORANGE_KEY_FILE_HISTORY_ENABLE";
    private long UPDATE_INTERVAL = 15552000000L; //默认180天过期
    private boolean disable = false; //是否禁用断点续传

    /**
     * Reads both settings once, so a later config change reaches only instances built after it.
     * Each read has its own catch, so a failure in one leaves the other and the field defaults
     * intact.
     */
    public IMFileHistoryDao() {
        try {
            // A value that is not a whole number makes Long.valueOf throw, and the catch then
            // keeps the 15552000000 default.
            UPDATE_INTERVAL = Long.valueOf(OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY_UPDATE_INTERVAL, "15552000000"));
        } catch (Throwable e) {
        }
        try {
            String returnStr = OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY_FILE_HISTORY_ENABLE, "");
            // Any non-empty value, even "false" or "0", turns history off; only the "" default or
            // an empty setting keeps it on.
            if (!TextUtils.isEmpty(returnStr)) {
                disable = true;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isSaveFileHistory() {
        IpChange ipChange = $ipChange;
        // Answers true whenever not dispatched, whatever the disable flag says, so callers may
        // still hand over records that the methods below then ignore.
        return (ipChange != null) ? ((Boolean) ipChange.ipc$dispatch("isSaveFileHistory.()Z", new Object[]{this})).booleanValue() : true;
    }

    @Override
    public FileHistoryEntity queryFileHistory(FileKey fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileHistoryEntity) ipChange.ipc$dispatch("queryFileHistory.(Ltb/abr;)Ltb/abq;", new Object[]{this, fileKey});
        } else if (disable) {
            return null;
        } else {
            // Casts to IMUploadRequest.IMFileKey, so any other FileKey subtype throws
            // ClassCastException here, outside the try.
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            FileHistoryEntity fileHistory = null;
            // A null fileKey passes the cast as null and ends here.
            if (key == null) {
                return null;
            }

            try {
                // Picks the newest row (highest Id) with the same MD5 and biztype whose
                // LastUpdateTime is strictly after now minus UPDATE_INTERVAL. With the default
                // interval, a row last updated 179 days ago is returned and one updated 181 days
                // ago is not. LastUpdateTime is compared with System.currentTimeMillis, so it must
                // be stored in epoch milliseconds.
                long now = System.currentTimeMillis();
                List<IMFileHistoryEntity> entities = BizDatabaseManager.getInstance(key.userId).getSession()
                        .getIMFileHistoryEntityDao()
                        .queryBuilder()
                        .where(IMFileHistoryEntityDao.Properties.FileMD5.eq((Object) key.fileMD5),
                                new WhereCondition[]{IMFileHistoryEntityDao.Properties.Biztype.eq((Object) key.biztype),
                                IMFileHistoryEntityDao.Properties.LastUpdateTime.gt(Long.valueOf(now - UPDATE_INTERVAL))})
                        .orderDesc(new Property[]{IMFileHistoryEntityDao.Properties.Id})
                        .limit(1)
                        .list();
                if (entities != null && !entities.isEmpty() && entities.get(0) != null) {
                    IMFileHistoryEntity entity = entities.get(0);
                    // Copies the row into the caller's type, renaming filePath to fileFullPath,
                    // serverUrl to uploadServerUrl and fileUrl to uploadResult;
                    // generateContentValues applies the reverse mapping when saving.
                    fileHistory = new FileHistoryEntity();
                    fileHistory.id = entity.getId().intValue();
                    fileHistory.costTime = entity.getCostTime();
                    fileHistory.fileMD5 = entity.getFileMD5();
                    fileHistory.fileFullPath = entity.getFilePath();
                    fileHistory.uploadServerUrl = entity.getServerUrl();
                    fileHistory.uploadResult = entity.getFileUrl();
                    fileHistory.fileSize = entity.getFileSize();
                    fileHistory.lastUpdateTime = entity.getLastUpdateTime();
                    fileHistory.lastUploadIndex = entity.getLastUploadIndex();
                    fileHistory.totalRetryCount = entity.getTotalRetryCount();
                    fileHistory.uploadedSize = entity.getUploadedSize();
                }

                // Null here means no unexpired row matched, and that is logged at error level
                // before returning.
                if (fileHistory == null) {
                    WxLog.e("IMUpload", "IMFileHiistoryDao queryFileHistory 没有上传记录或者记录过期 filekey=" + fileKey);
                }
                return fileHistory;
            } catch (Throwable th) {
                // Any database or mapping failure is logged and falls through to return null, so
                // callers cannot tell it from a missing record.
                WxLog.e("IFileHistoryDao", "", th);
            }
        }

        return null;
    }

    @Override
    public void replaceFileHistory(FileKey fileKey, FileHistoryEntity
                                   fileHistory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceFileHistory.(Ltb/abr;Ltb/abq;)V", new Object[]{this, fileKey, fileHistory});
        } else if (disable) {
            return;
        } else {
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            // A null key or a null record writes nothing.
            if (key == null || fileHistory == null) {
                return;
            }

            WxLog.i("IMUpload", "IMFileHiistoryDao replaceFileHistory 更新记录 filekey=" + fileKey);
            try {
                IMFileHistoryEntityDao dao = BizDatabaseManager.getInstance(key.userId).getSession().getIMFileHistoryEntityDao();
                // Unlike queryFileHistory, this lookup ignores age, so an expired row for the same
                // MD5 and biztype is overwritten rather than left beside a new one. limit(1) keeps
                // unique() from ever seeing more than one row.
                IMFileHistoryEntity oldEntity = dao.queryBuilder()
                        .where(IMFileHistoryEntityDao.Properties.FileMD5.eq((Object) key.fileMD5),
                                new WhereCondition[]{IMFileHistoryEntityDao.Properties.Biztype.eq((Object) key.biztype)})
                        .orderDesc(new Property[]{IMFileHistoryEntityDao.Properties.Id})
                        .limit(1)
                        .unique();
                if (oldEntity != null) {
                    IMFileHistoryEntity entity = generateContentValues(key, fileHistory);
                    // generateContentValues leaves the id unset, so the old id must be copied for
                    // update to target the existing row.
                    entity.setId(oldEntity.getId());
                    dao.update(entity);
                } else {
                    // The stored MD5 comes from fileHistory.fileMD5 while lookups match
                    // key.fileMD5, so the two must be equal for this row to be found again by the
                    // same key.
                    dao.insert(generateContentValues(key, fileHistory));
                }
            } catch (Throwable th) {
                // Failures are only logged; the caller gets no signal that the record was not
                // saved.
                WxLog.e("IFileHistoryDao", "", th);
            }
        }
    }

    /**
     * Builds an entity with no id. biztype comes from the key, fileMD5 comes from entity.fileMD5, and
     * userId is not stored because it only selects the database.
     */
    private IMFileHistoryEntity generateContentValues(IMUploadRequest.IMFileKey key, FileHistoryEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMFileHistoryEntity) ipChange.ipc$dispatch("generateContentValues.(Lcom/alibaba/mobileim/upload/im/IMUploadRequest$IMFileKey;Ltb/abq;)Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;", new Object[]{this, key, entity});
        } else {
            IMFileHistoryEntity fileHistoryEntity = new IMFileHistoryEntity();
            fileHistoryEntity.setBiztype(key.biztype);
            fileHistoryEntity.setCostTime(entity.costTime);
            fileHistoryEntity.setFileMD5(entity.fileMD5);
            fileHistoryEntity.setFilePath(entity.fileFullPath);
            fileHistoryEntity.setFileSize(entity.fileSize);
            fileHistoryEntity.setFileUrl(entity.uploadResult);
            fileHistoryEntity.setLastUpdateTime(entity.lastUpdateTime);
            fileHistoryEntity.setLastUploadIndex(entity.lastUploadIndex);
            fileHistoryEntity.setServerUrl(entity.uploadServerUrl);
            fileHistoryEntity.setTotalRetryCount(entity.totalRetryCount);
            fileHistoryEntity.setUploadedSize(entity.uploadedSize);
            return fileHistoryEntity;
        }
    }

    @Override
    public void deleteFileHistory(FileKey fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFileHistory.(Ltb/abr;)V", new Object[]{this, fileKey});
        } else if (disable) {
        } else {
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            if (key == null) {
                return;
            }

            WxLog.e("IMUpload", "IMFileHiistoryDao deleteFileHistory 出现垃圾上传记录! filekey=" + fileKey);
            try {
                IMFileHistoryEntityDao dao = BizDatabaseManager.getInstance(key.userId).getSession().getIMFileHistoryEntityDao();
                // Removes every row with this MD5 and biztype, of any age, in one SQL delete.
                // Entity objects already loaded in the greenDAO session are not detached and may
                // still be held there.
                dao.queryBuilder().where(IMFileHistoryEntityDao.Properties.FileMD5.eq((Object) key.fileMD5),
                        new WhereCondition[]{IMFileHistoryEntityDao.Properties.Biztype.eq((Object) key.biztype)})
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Throwable th) {
                WxLog.e("IFileHistoryDao", "", th);
            }
        }
    }
}
