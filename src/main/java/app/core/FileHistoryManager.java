/*
 * Reads, writes and deletes stored upload records for a FileKey through a pluggable
 * IFileHistoryDao, converting between UploadRecord and FileHistoryEntity on the way in and out.
 * One shared instance serves the process. setDao must be called before any other instance method,
 * because each of them calls the DAO directly. Every method first defers to the $ipChange hook
 * when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 维护断点文件的命中
 */
public class FileHistoryManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Created eagerly; the private constructor keeps code outside this class from making another.
     */
    private static FileHistoryManager instance = new FileHistoryManager();

    public static FileHistoryManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileHistoryManager) ipChange.ipc$dispatch("a.()Ltb/abb;", new Object[0]);
        }
        return instance;
    }

    private FileHistoryManager() {
    }

    private IFileHistoryDao dao;

    /**
     * Replaces any earlier DAO; passing null makes later calls throw NullPointerException.
     */
    public void setDao(IFileHistoryDao dao) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/abc;)V", new Object[]{this, dao});
            return;
        }
        this.dao = dao;
    }

    public void removeFileHistory(FileKey fileKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aaz;)V", new Object[]{this, fileKey});
            return;
        }
        dao.deleteFileHistory(fileKey);
    }

    public UploadRecord getFileHistory(FileKey fileKey) {
        UploadRecord uploadRecord = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UploadRecord) ipChange.ipc$dispatch("b.(Ltb/aaz;)Ltb/aax;", new Object[]{this, fileKey});
        }
        // A null entity means no stored history and is returned as null, so callers must handle a
        // missing record.
        FileHistoryEntity record = dao.queryFileHistory(fileKey);
        if (null == record) {
            return null;
        }
        uploadRecord = UploadRecord.fromEntity(fileKey, record);
        return uploadRecord;
    }

    public void saveFileHistory(FileKey fileKey, UploadRecord record) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aaz;Ltb/aax;)V", new Object[]{this, fileKey, record});
            return;
        }
        // A null record is ignored rather than treated as a delete; removeFileHistory is the way
        // to clear a stored record.
        if (null == record) {
            return;
        }
        FileHistoryEntity newRecord = record.toEntity();
        writeFileHistory(fileKey, newRecord);
    }

    private void writeFileHistory(FileKey fileKey, FileHistoryEntity newRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aaz;Ltb/aay;)V", new Object[]{this, fileKey, newRecord});
            return;
        }
        dao.replaceFileHistory(fileKey, newRecord);
    }

    public boolean isSaveEnabled() {
        IpChange ipChange = $ipChange;
        // Reports the DAO's flag. saveFileHistory does not check this flag itself.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : dao.isSaveFileHistory();
    }
}
