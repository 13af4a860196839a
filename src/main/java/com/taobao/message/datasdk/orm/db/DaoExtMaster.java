/*
 * Extends the generated DaoMaster so it can hand out DaoExtSession objects, which add per-table
 * message DAOs. Both newExtSession overloads pass the master's own database and DAO config map to
 * the session. The no-argument one uses IdentityScopeType.Session.
 */
package com.taobao.message.datasdk.orm.db;

import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.dao.DaoMaster;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;

public class DaoExtMaster extends DaoMaster{

    // hot-patch hook: when set, calls are dispatched to it instead of the local implementation
    public static transient volatile IpChange $ipChange;

    public DaoExtMaster(SQLiteDatabase db) {
        super(db);
    }

    public DaoExtMaster(Database db) {
        super(db);
    }

    public DaoExtSession newExtSession() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DaoExtSession) change.ipc$dispatch("newExtSession.()Lcom/taobao/message/datasdk/orm/db/DaoExtSession;", new Object[]{this});
        }
        return new DaoExtSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoExtSession newExtSession(IdentityScopeType type) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DaoExtSession) change.ipc$dispatch("newExtSession.(Lorg/greenrobot/greendao/identityscope/IdentityScopeType;)Lcom/taobao/message/datasdk/orm/db/DaoExtSession;", new Object[]{this, type});
        }
        // The session receives the master's config map itself. DaoExtSession clones an entry
        // before changing it, so the configs in this map keep their generated table names.
        return new DaoExtSession(db, type, daoConfigMap);
    }
}
