/*
 * Group business types, each with the code string stored for it in the database; pub and shop
 * share the code "1".
 */
package com.taobao.message.model;

public enum GroupBizType {

    // 普通
    common("0"),
    //公众号
    pub("1"),
    shop("1"),
    fans("2"),
    same("3"),
    qdList("4"),
    waimai("6"),
    fighting("10"),
    pig("11"),
    lbs ("12"),
    //淘客
    taoke ("13"),
    //扫货
    saohuo ("14");

    private String code;//存在数据库的BizType
    
    GroupBizType(String name) {
        this.code = name;
    }
    
    public String code() {
        return code;
    }

    @Override
    public String toString() {
        return code.toString();
    }

    /**
     * True only for null, "0" or "1", so pub, shop and common pass, while "2" (fans) or "14" fail.
     */
    public static boolean isValidGroupBizType(String bizType){
        if(bizType == null || pub.code().equals(bizType)
                || common.code().equals(bizType)){
            return true;
        }
        return false;
    }
}
