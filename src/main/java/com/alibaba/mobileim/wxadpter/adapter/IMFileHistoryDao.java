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

import org.greenrobot.greendao.f;

import tb.abq;
import tb.abr;
import tb.abu;
import tb.fxw;

/**
 * Upload-history store that keeps one resumable-upload record per file MD5 and biztype, in the
 * database of key.userId. When $ipChange is set, every method forwards to it and skips its own
 * body.
 */
public class IMFileHistoryDao implements abu {
    public static transient volatile IpChange $ipChange;

    private static final String ORANGE_KEY_UPDATE_INTERVAL = "ORANGE_KEY_UPDATE_INTERVAL";
    private static final String ORANGE_KEY_FILE_HISTORY_ENABLE = "ORANGE_KEY_FILE_HISTORY_ENABLE";
    /**
     * Records older than this many milliseconds are not returned. The default of 180 days is 180 *
     * 86,400,000 = 15,552,000,000 ms.
     */
    private long UPDATE_INTERVAL = 15552000000L; //默认180天过期
    private boolean disable = false; //是否禁用断点续传

    public IMFileHistoryDao() {
        try {
            // If the config value does not parse as a long, the exception is swallowed and the
            // 180-day default stays.
            UPDATE_INTERVAL = Long.valueOf(OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY_UPDATE_INTERVAL, "15552000000"));
        } catch (Throwable e) {
        }
        try {
            // Any non-empty value under this key disables history, whatever its content. An empty
            // or missing value leaves history on.
            String returnStr = OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY_FILE_HISTORY_ENABLE, "");
            if (!TextUtils.isEmpty(returnStr)) {
                disable = true;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isSaveFileHistory() {
        IpChange ipChange = $ipChange;
        // Always true unless dispatched. The disable flag has no effect here.
        return (ipChange != null) ? ((Boolean) ipChange.ipc$dispatch("isSaveFileHistory.()Z", new Object[]{this})).booleanValue() : true;
    }

    @Override
    public abq queryFileHistory(abr fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (abq) ipChange.ipc$dispatch("queryFileHistory.(Ltb/abr;)Ltb/abq;", new Object[]{this, fileKey});
        } else if (disable) {
            return null;
        } else {
            // Casts to IMUploadRequest.IMFileKey, so any other abr subtype throws
            // ClassCastException here, outside the try.
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            abq fileHistory = null;
            if (key == null) {
                return null;
            }

            try {
                long now = System.currentTimeMillis();
                // Matches fileMD5 and biztype, and uses the cutoff now - UPDATE_INTERVAL on
                // LastUpdateTime so old records are skipped. For example, with the default, a
                // record last updated 181 days ago is not returned.
                List<IMFileHistoryEntity> entities = BizDatabaseManager.getInstance(key.userId).getSession()
                        .getIMFileHistoryEntityDao()
                        .queryBuilder()
                        .a(IMFileHistoryEntityDao.Properties.FileMD5.a((Object) key.fileMD5),
                                new fxw[]{IMFileHistoryEntityDao.Properties.Biztype.a((Object) key.biztype),
                                IMFileHistoryEntityDao.Properties.LastUpdateTime.c(Long.valueOf(now - UPDATE_INTERVAL))})
                        .a(new f[]{IMFileHistoryEntityDao.Properties.Id})
                        .a(1)
                        .d();
                // Only the first returned row is used. A row whose fields are null is copied as it
                // is.
                if (entities != null && !entities.isEmpty() && entities.get(0) != null) {
                    IMFileHistoryEntity entity = entities.get(0);
                    fileHistory = new abq();
                    fileHistory.c = entity.getId().intValue();
                    fileHistory.k = entity.getCostTime();
                    fileHistory.d = entity.getFileMD5();
                    fileHistory.e = entity.getFilePath();
                    fileHistory.f = entity.getServerUrl();
                    fileHistory.g = entity.getFileUrl();
                    fileHistory.h = entity.getFileSize();
                    fileHistory.m = entity.getLastUpdateTime();
                    fileHistory.j = entity.getLastUploadIndex();
                    fileHistory.l = entity.getTotalRetryCount();
                    fileHistory.i = entity.getUploadedSize();
                }

                if (fileHistory == null) {
                    WxLog.e("IMUpload", "IMFileHiistoryDao queryFileHistory 没有上传记录或者记录过期 filekey=" + fileKey);
                }
                return fileHistory;
            } catch (Throwable th) {
                WxLog.e("IFileHistoryDao", "", th);
            }
        }

        return null;
    }

    @Override
    public void replaceFileHistory(abr fileKey, abq
                                   fileHistory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceFileHistory.(Ltb/abr;Ltb/abq;)V", new Object[]{this, fileKey, fileHistory});
        } else if (disable) {
            return;
        } else {
            // A null key or a null history is a silent no-op.
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            if (key == null || fileHistory == null) {
                return;
            }

            WxLog.i("IMUpload", "IMFileHiistoryDao replaceFileHistory 更新记录 filekey=" + fileKey);
            try {
                IMFileHistoryEntityDao dao = BizDatabaseManager.getInstance(key.userId).getSession().getIMFileHistoryEntityDao();
                // This lookup has no time cutoff, so an expired record is still found here and
                // overwritten rather than duplicated.
                IMFileHistoryEntity oldEntity = (IMFileHistoryEntity) dao.queryBuilder()
                        .a(IMFileHistoryEntityDao.Properties.FileMD5.a((Object) key.fileMD5),
                                new fxw[]{IMFileHistoryEntityDao.Properties.Biztype.a((Object) key.biztype)})
                        .a(new f[]{IMFileHistoryEntityDao.Properties.Id})
                        .a(1)
                        .e();
                if (oldEntity != null) {
                    IMFileHistoryEntity entity = generateContentValues(key, fileHistory);
                    // Reusing the old id makes update() rewrite that row instead of adding a
                    // second one for the same MD5 and biztype.
                    entity.setId(oldEntity.getId());
                    dao.update(entity);
                } else {
                    dao.insert(generateContentValues(key, fileHistory));
                }
            } catch (Throwable th) {
                WxLog.e("IFileHistoryDao", "", th);
            }
        }
    }

    /**
     * Builds an entity with no id. biztype comes from the key, fileMD5 comes from entity.d, and
     * userId is not stored because it only selects the database.
     */
    private IMFileHistoryEntity generateContentValues(IMUploadRequest.IMFileKey key, abq entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMFileHistoryEntity) ipChange.ipc$dispatch("generateContentValues.(Lcom/alibaba/mobileim/upload/im/IMUploadRequest$IMFileKey;Ltb/abq;)Lcom/taobao/message/biz/orm/po/IMFileHistoryEntity;", new Object[]{this, key, entity});
        } else {
            IMFileHistoryEntity fileHistoryEntity = new IMFileHistoryEntity();
            fileHistoryEntity.setBiztype(key.biztype);
            fileHistoryEntity.setCostTime(entity.k);
            fileHistoryEntity.setFileMD5(entity.d);
            fileHistoryEntity.setFilePath(entity.e);
            fileHistoryEntity.setFileSize(entity.h);
            fileHistoryEntity.setFileUrl(entity.g);
            fileHistoryEntity.setLastUpdateTime(entity.m);
            fileHistoryEntity.setLastUploadIndex(entity.j);
            fileHistoryEntity.setServerUrl(entity.f);
            fileHistoryEntity.setTotalRetryCount(entity.l);
            fileHistoryEntity.setUploadedSize(entity.i);
            return fileHistoryEntity;
        }
    }

    @Override
    public void deleteFileHistory(abr fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFileHistory.(Ltb/abr;)V", new Object[]{this, fileKey});
        } else if (disable) {
        } else {
            // Unlike the query, this condition has no row limit, so every record with this MD5 and
            // biztype is affected.
            IMUploadRequest.IMFileKey key = (IMUploadRequest.IMFileKey) fileKey;
            if (key == null) {
                return;
            }

            WxLog.e("IMUpload", "IMFileHiistoryDao deleteFileHistory 出现垃圾上传记录! filekey=" + fileKey);
            try {
                IMFileHistoryEntityDao dao = BizDatabaseManager.getInstance(key.userId).getSession().getIMFileHistoryEntityDao();
                dao.queryBuilder().a(IMFileHistoryEntityDao.Properties.FileMD5.a((Object) key.fileMD5),
                        new fxw[]{IMFileHistoryEntityDao.Properties.Biztype.a((Object) key.biztype)})
                        .b()
                        .b();
            } catch (Throwable th) {
                WxLog.e("IFileHistoryDao", "", th);
            }
        }
    }
}
