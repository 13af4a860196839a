/*
 * Maps the conversation type code and the bizSubId stored in the database to enum constants, with
 * none as the fallback for any value that matches nothing.
 */
package com.taobao.message.model;

public enum CvsType {
    // 不明确类型
    none("0", 0),
    ////P2P
    friend("friend", 0),
    wdj("wdj", 0),
    daren("daren", 0),
    common("common", 0),
    group("group", 0),
    // 分享
    share("share", 0),
    shareContact("shareC", 0),
    shareBack("shareBack", 0),
    comment("comment", 0),
    festival("festival", 0),
    //代付
    daifu("daifu", 0),
    //家族
    family("family", 0),

    txh("txh", 1000);

    private String code;//存在数据库的会话类型
    private int bizSubId;//存在数据库的bizSubId

    CvsType(String name, int bizSubId) {
        this.code = name;
        this.bizSubId = bizSubId;
    }

    /**
     * Searches by bizSubId, but only for positive input: every constant except txh has 0, so
     * get(1000) gives txh while get(0), get(null) or get(7) give none.
     */
    public static CvsType get(Integer codeInt) {
        if (codeInt != null && codeInt > 0) {
            for (CvsType cvsType : values()) {
                if (codeInt.equals(cvsType.bizSubId))
                    return cvsType;
            }
        }
        return none;
    }

    /**
     * Matches the stored code exactly, so "shareC" gives shareContact while "shareContact" or null
     * gives none.
     */
    public static CvsType get(String codeStr) {
        if (codeStr != null) {
            for (CvsType cvsType : values()) {
                if (codeStr.equals(cvsType.code))
                    return cvsType;
            }
        }
        return none;
    }

    public String code() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }

    public int bizSubId() {
        return bizSubId;
    }
}
