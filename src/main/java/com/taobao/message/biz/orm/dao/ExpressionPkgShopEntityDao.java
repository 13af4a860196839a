package com.taobao.message.biz.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExpressionPkgShopEntity to the "ExpressionPkgShop" table, one row per package keyed by its id
 * (packageId), with the columns that the legacy ExpressionPkgShop rows are read by (ExpressionService).
 */
public class ExpressionPkgShopEntityDao extends AbstractDao<ExpressionPkgShopEntity, Long> {

    public static final String TABLENAME = "ExpressionPkgShop";

    public static class Properties {
        public static final Property Pid = new Property(0, Long.class, "pid", true, "packageId");
        public static final Property ShopId = new Property(1, Long.class, "shopId", false, "shopId");
        public static final Property Title = new Property(2, String.class, "title", false, "title");
        public static final Property Size = new Property(3, Long.class, "size", false, "size");
        public static final Property Price = new Property(4, Integer.class, "price", false, "price");
        public static final Property Description = new Property(5, String.class, "description", false, "description");
        public static final Property BannerUrl = new Property(6, String.class, "bannerUrl", false, "bannerUrl");
        public static final Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "downloadUrl");
        public static final Property StartGmtCreate = new Property(8, String.class, "startGmtCreate", false, "startGmtCreate");
        public static final Property Status = new Property(9, Integer.class, "status", false, "status");
    }

    public ExpressionPkgShopEntityDao(DaoConfig config) {
        super(config);
    }

    public ExpressionPkgShopEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ExpressionPkgShop\" (\"packageId\" INTEGER PRIMARY KEY,\"shopId\" INTEGER,\"title\" TEXT,\"size\" INTEGER,\"price\" INTEGER,\"description\" TEXT,\"bannerUrl\" TEXT,\"downloadUrl\" TEXT,\"startGmtCreate\" TEXT,\"status\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExpressionPkgShop\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressionPkgShopEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(2, shopId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(5, price);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(7, bannerUrl);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }
        String startGmtCreate = entity.getStartGmtCreate();
        if (startGmtCreate != null) {
            stmt.bindString(9, startGmtCreate);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressionPkgShopEntity entity) {
        stmt.clearBindings();
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(2, shopId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(5, price);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(7, bannerUrl);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }
        String startGmtCreate = entity.getStartGmtCreate();
        if (startGmtCreate != null) {
            stmt.bindString(9, startGmtCreate);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ExpressionPkgShopEntity readEntity(Cursor cursor, int offset) {
        return new ExpressionPkgShopEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, ExpressionPkgShopEntity entity, int offset) {
        entity.setPid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBannerUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartGmtCreate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExpressionPkgShopEntity entity, long rowId) {
        entity.setPid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpressionPkgShopEntity entity) {
        return entity != null ? entity.getPid() : null;
    }

    @Override
    public boolean hasKey(ExpressionPkgShopEntity entity) {
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
