/*
 * Storage operations FileHistoryManager calls for each FileKey's history entity, plus a save flag.
 */
package app.core;

public interface IFileHistoryDao {
    String TAG = "IFileHistoryDao";


    void deleteFileHistory(FileKey fileKey);

    /**
     * FileHistoryManager treats a null return as having no record.
     */
    FileHistoryEntity queryFileHistory(FileKey fileKey);

    void replaceFileHistory(FileKey fileKey, FileHistoryEntity entity);

    boolean isSaveFileHistory();
}
