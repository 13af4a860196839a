package com.taobao.message.uibiz.chat.base;

/**
 * The model of a chat business piece (background, association input, self-help menu, goods
 * recommendation): it works for one account (identifier) of one channel (identifier type).
 */
public interface IModel {
    void setIdentifier(String identifier);

    void setIdentifierType(String identifierType);
}
