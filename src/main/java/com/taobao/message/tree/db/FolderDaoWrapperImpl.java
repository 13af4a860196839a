/*
 * Reads and writes FolderModel rows through greenDAO's FolderModelDao in the database chosen by
 * the identifier, fetching the session from DatabaseManager on every call. Write methods return
 * false instead of throwing: null input, a missing session or a caught exception all give false.
 * update loads the stored rows for the given folder ids, copies data and the stored sense map onto
 * them from the matching inputs, then writes them back in one transaction. query filters by a
 * single folder id or a list of ids and caps the row count.
 */
package com.taobao.message.tree.db;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.db.orm.FolderModel;
import com.taobao.message.tree.db.orm.FolderModelDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FolderDaoWrapperImpl implements IFolderDaoWrapper {
  public transient static volatile IpChange $ipChange;
  private String TAG = "FolderDaoWrapper";

  private String mIdentifier;

  /**
   * Chooses the DatabaseManager, and so the database file, that every method works on.
   */
  public FolderDaoWrapperImpl(String identifier) {
    this.mIdentifier = identifier;
  }

  @Override
  public boolean add(FolderModel folder) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return (Boolean) ipChange$.ipc$dispatch("add.(Lcom/taobao/message/tree/db/orm/FolderModel;)Z", new Object[] { this, folder });
    } else {
      // Collects validation messages. Any entry makes the method return false before touching the
      // database.
      StringBuffer errorBuffer = new StringBuffer();
      // 判断是否有folder id，没有则返回false
      if (folder == null) {
        return false;
      } else if (TextUtils.isEmpty(folder.getFolderId())) {
        errorBuffer.append("folderId is null;");
      }
      if (errorBuffer.length() > 0) {
        return false;
      }

      // getInstance returns the cached manager, so fetching the session again below reaches the
      // same database.
      if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
        return false;
      }

      try {
        long result = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insert(folder);
        // insert returns the new row id, and -1 is treated as a failed insert.
        return result != -1;
      } catch (Exception e) {
        e.printStackTrace();
      }

      return false;
    }
  }

  @Override
  public boolean addBatch(List<FolderModel> modelList) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return (Boolean) ipChange$.ipc$dispatch("addBatch.(Ljava/util/List;)Z", new Object[] { this, modelList });
    } else {
      // An empty list is not rejected: it runs an empty transaction and returns true.
      if (modelList == null) {
        return false;
      }

      if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
        return false;
      }

      try {
        // One transaction for the whole list. If any row fails, the exception is caught, the batch
        // rolls back and false is returned.
        DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertInTx(modelList);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }

      return false;
    }
  }

  @Override
  public boolean replaceBatch(List<FolderModel> modelList) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return (Boolean) ipChange$.ipc$dispatch("replaceBatch.(Ljava/util/List;)Z", new Object[] { this, modelList });
    } else {
      if (modelList == null) {
        return false;
      }

      if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
        return false;
      }

      try {
        // Rows whose primary key already exists are replaced, and the others are inserted.
        DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertOrReplaceInTx(modelList);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }
  }

  @Override
  public boolean update(List<FolderModel> folders) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return (Boolean) ipChange$.ipc$dispatch("update.(Ljava/util/List;)Z", new Object[] { this, folders });
    } else {

      StringBuffer errorBuffer = new StringBuffer();
      if (folders == null ) {// 入参检查通过之前返回false的情况
        return false;
      }
      if (errorBuffer.length() > 0) {
        return false;
      }

      if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
        return false;
      }
      // Null folders and blank ids are skipped, so the database is never queried for them.
      List<String> folderIdList = new ArrayList();
      for (FolderModel folder : folders) {
        if (folder == null || TextUtils.isEmpty(folder.getFolderId())) {
          continue;
        }
        folderIdList.add(folder.getFolderId());
      }
      try {
        QueryBuilder queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();
        // Example: if every input lacks a folder id, the list is empty and false is returned
        // without running the query.
        if (folderIdList.isEmpty()) {// 通过folderId列表进行数据库的更新，如果此处为空，返回false
          return false;
        }
        queryBuilder.where(FolderModelDao.Properties.FolderId.in(folderIdList));
        List<FolderModel> queryList = queryBuilder.list();
        // When no stored row matches, control falls through to return false.
        if (queryList.size() > 0) {
          // 逐个更新
          for (FolderModel updateFolder : queryList) {
            // Each stored row is compared with every input. If two inputs share an id, the later
            // one's values are kept. For example, inputs A(x) then A(y) leave stored A with y.
            for (FolderModel folder : folders) {
              if (folder == null || TextUtils.isEmpty(updateFolder.getFolderId())) {
                continue;
              }

              if (TextUtils.equals(updateFolder.getFolderId(), folder.getFolderId())) {

                // Only data and the sense map are copied. Every other stored column keeps its
                // database value.
                updateFolder.setData(folder.getData());
                // 更新存储节点的数据
                updateFolder.restoreSenseableData(folder.getStoreSenseableMap());
              }
            }
          }
          DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().updateInTx(queryList);
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }
  }

  @Override
  public List<FolderModel> query(FolderModel folder, int limit, List<String> folderIds) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return (List<FolderModel>) ipChange$.ipc$dispatch("query.(Lcom/taobao/message/tree/db/orm/FolderModel;ILjava/util/List;)Ljava/util/List;", new Object[] { this,folder,new Integer(limit), folderIds });
    } else {
      // Starts empty so that a failed query returns an empty list, while invalid input or a
      // missing session returns null.
      List<FolderModel> entyList = new ArrayList<>();
      StringBuffer errorBuffer = new StringBuffer();

      // 判断查询条件是否有folder，没有则返回null
      if (folder == null) {
        return null;
      }
      if (errorBuffer.length() > 0) {
        return null;
      }

      if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
        return null;
      }

      QueryBuilder<FolderModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();

      // A non-empty folder id on the template wins over folderIds. With neither, no filter is
      // added and rows from the whole table come back, up to the limit.
      if (!TextUtils.isEmpty(folder.getFolderId())) {
        queryBuilder.where(FolderModelDao.Properties.FolderId.eq(folder.getFolderId()));
      } else if (folderIds != null && folderIds.size() > 0) {
        queryBuilder.where(FolderModelDao.Properties.FolderId.in(folderIds));
      }

      // 0 means the default cap of 100. A negative limit adds no cap, so limit -1 returns every
      // matching row.
      if (limit == 0) {
        limit = 100;
      }

      if (limit > 0) {
        queryBuilder.limit(limit);
      }

      try {
        entyList = queryBuilder.list();
      } catch (Exception e) {
        e.printStackTrace();
      }

      return entyList;
    }
  }
}
