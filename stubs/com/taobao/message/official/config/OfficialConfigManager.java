// Stand-in for com.taobao.message.official.config.OfficialConfigManager, a class that the first commit uses and holds in no file of its package, written from its callers: The official accounts' type settings: which biz type an official account of a main type and a sub type stands for (AccountTypeUtils classifies accounts by it).
package com.taobao.message.official.config;

/**
 * The official accounts' type settings: which biz type an official account of a main type and a
 * sub type stands for (AccountTypeUtils classifies accounts by it). An account's sub type is its
 * biz type code (20001 and 20004 composite, 20003 chat, 20007 feed), and no setting here maps one
 * to another, so the sub type is answered as it is.
 */
public class OfficialConfigManager {

    private static final OfficialConfigManager INSTANCE = new OfficialConfigManager();

    public static OfficialConfigManager getInstance() {
        return INSTANCE;
    }

    public int getBizType(int mainType, int subType) {
        return subType;
    }
}
