package com.taobao.message.kit.provider;

/**
 * Turns an identifier into another form chosen by appType and identifierType.
 */
public interface IdentifierProvider {
    /**
     * 通用user Identifier转化器
     * @param appType 1:淘系; 2:钉系
     * @param identifierType  1:userId; 2:nick; 3:openid/unionid/xxx
     */
    String getIdentifier(int appType, int identifierType, String identifier );
}
