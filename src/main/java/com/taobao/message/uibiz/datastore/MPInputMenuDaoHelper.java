/*
 * Maps menu rows between the database and menu objects for one database identifier and one biz
 * type, storing each menu's item list as JSON text. Each public method first gets a session from
 * BizDatabaseManager for the identifier. If that session is null, it logs and returns null or does
 * nothing. Reads turn rows into menus with convertPoToDo. Writes turn menus into rows with
 * convertDoToPo, which stamps this helper's bizType on the row.
 */
package com.taobao.message.uibiz.datastore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.biz.orm.dao.InputMenuPODao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.InputMenuPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.bo.chat.MPInputMenu;
import com.taobao.message.uibiz.bo.chat.MPInputMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stores the input menus of one identifier and biz type.
 */
public class MPInputMenuDaoHelper {
    private static final String TAG = "MPInputMenuDaoHelper";
    /**
     * Selects the BizDatabaseManager instance, and so the database, that every method opens.
     */
    private String identifier;

    /**
     * Used as a query condition in queryMenu and deleteMenu, and copied onto every row and menu
     * that the converters build.
     */
    private String bizType;

    public MPInputMenuDaoHelper(String identifier, String bizType) {
        this.identifier = identifier;
        this.bizType = bizType;
    }

    /**
     * Query the most recently updated menus
     *
     * @param menuCount query count
     */
    public List<MPInputMenu> queryMenus(int menuCount) {
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryMenus: daoSession is null");
            return null;
        }
        QueryBuilder<InputMenuPO> qb = daoSession.getInputMenuPODao().queryBuilder();
        // Newest rows come first, capped at menuCount; with menuCount 3 and five stored rows, the
        // three with the largest LastUpdateTime are returned. Unlike queryMenu, this query has no
        // BizType condition.
        qb.orderDesc(InputMenuPODao.Properties.LastUpdateTime).limit(menuCount);
        List<InputMenuPO> inputMenuPOList = qb.list();
        if (inputMenuPOList == null) {
            return null;
        }
        // Converts rows one by one, keeping the query's descending time order.
        List<MPInputMenu> inputMenuList = new ArrayList<>(inputMenuPOList.size());
        for (InputMenuPO inputMenuPO : inputMenuPOList) {
            inputMenuList.add(convertPoToDo(inputMenuPO));
        }
        return inputMenuList;
    }

    /**
     * Query menu by target id
     *
     * @return menu
     */
    public MPInputMenu queryMenu(String targetId) {
        // A null or empty target id returns null before any database access.
        if (TextUtils.isEmpty(targetId)) {
            MessageLog.e(TAG, "queryMenu: targetId is null");
            return null;
        }
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryMenu: daoSession is null");
            return null;
        }
        QueryBuilder<InputMenuPO> qb = daoSession.getInputMenuPODao().queryBuilder();
        qb.where(InputMenuPODao.Properties.TargetId.eq(targetId)).where(InputMenuPODao.Properties.BizType.eq(bizType));
        // Null when no row has this target id and biz type; a non-null row is converted with its
        // JSON parsed back into items.
        InputMenuPO inputMenuPO = qb.unique();
        if (inputMenuPO == null) {
            return null;
        }
        return convertPoToDo(inputMenuPO);
    }

    /**
     * Insert or update
     */
    public void insertMenu(MPInputMenu inputMenu) {
        // A null menu is logged and ignored, so callers get no signal that nothing was written.
        if (inputMenu == null) {
            MessageLog.e(TAG, "insertMenu: menu is null");
            return;
        }
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "insertMenu: daoSession is null");
            return;
        }
        InputMenuPODao inputMenuPODao = daoSession.getInputMenuPODao();
        QueryBuilder<InputMenuPO> qb = inputMenuPODao.queryBuilder();
        qb.where(InputMenuPODao.Properties.TargetId.eq(inputMenu.getTargetId())).where(InputMenuPODao.Properties.BizType.eq(bizType));
        // The stored row takes its biz type from this helper, whatever the menu's own identifier
        // type holds.
        inputMenuPODao.insertOrReplace(convertDoToPo(inputMenu));
    }

    /**
     * Update menu
     */
    public void updateMenu(MPInputMenu inputMenu) {
        if (inputMenu == null) {
            MessageLog.e(TAG, "updateMenu: menu is null");
            return;
        }
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "updateMenu: daoSession is null");
            return;
        }
        InputMenuPODao inputMenuPODao = daoSession.getInputMenuPODao();
        QueryBuilder<InputMenuPO> qb = inputMenuPODao.queryBuilder();
        qb.where(InputMenuPODao.Properties.TargetId.eq(inputMenu.getTargetId())).where(InputMenuPODao.Properties.BizType.eq(bizType));
        // Writes the converted row through the DAO's update, with bizType from this helper, like
        // insertMenu.
        inputMenuPODao.update(convertDoToPo(inputMenu));
    }

    /**
     * Delete single menu by target id.
     */
    public void deleteMenu(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            MessageLog.e(TAG, "deleteMenu: targetId is null");
            return;
        }
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "deleteMenu: daoSession is null");
            return;
        }
        QueryBuilder<InputMenuPO> qb = daoSession.getInputMenuPODao().queryBuilder();
        qb.where(InputMenuPODao.Properties.TargetId.eq(targetId)).where(InputMenuPODao.Properties.BizType.eq(bizType));
        // Runs a direct SQL delete of all rows matching both conditions, without detaching any
        // matching entities already cached in the session.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private MPInputMenu convertPoToDo(InputMenuPO inputMenuPO) {
        MPInputMenu menuDO = new MPInputMenu();
        menuDO.setLabel(inputMenuPO.getLabel());
        menuDO.setTargetId(inputMenuPO.getTargetId());
        // The identifier type is filled from this helper's bizType rather than read from the row.
        menuDO.setIdentifierType(bizType);
        menuDO.setLastUpdateTime(inputMenuPO.getLastUpdateTime());
        menuDO.setRequestInterval(inputMenuPO.getRequestInterval());
        // For null stored JSON, fastjson's parseArray yields a null item list.
        menuDO.setMenuItemList(parseMenuJson(inputMenuPO.getMenuJson()));
        return menuDO;
    }

    private InputMenuPO convertDoToPo(MPInputMenu menuDO) {
        InputMenuPO menuPO = new InputMenuPO();
        menuPO.setLabel(menuDO.getLabel());
        menuPO.setTargetId(menuDO.getTargetId());
        menuPO.setBizType(bizType);
        menuPO.setLastUpdateTime(menuDO.getLastUpdateTime());
        menuPO.setRequestInterval(menuDO.getRequestInterval());
        // The item list is saved as a JSON array string, which parseMenuJson later reads back into
        // items.
        menuPO.setMenuJson(buildMenuJson(menuDO));
        return menuPO;
    }

    private List<MPInputMenuItem> parseMenuJson(String menuJson) {
        return JSON.parseArray(menuJson, MPInputMenuItem.class);
    }

    private String buildMenuJson(MPInputMenu menu) {
        // Round-trips through a JSON array so the stored text is in array form, which
        // parseMenuJson reads back as MPInputMenuItem entries. A null list is stored as is.
        String text = JSON.toJSONString(menu.getMenuItemList());
        JSONArray array = JSON.parseArray(text);
        return array == null ? text : array.toJSONString();
    }
}
