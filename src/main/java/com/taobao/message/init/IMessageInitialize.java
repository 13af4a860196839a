/*
 * Declares one entry point that initializes messaging for an identifier and type.
 */
package com.taobao.message.init;

public interface IMessageInitialize {

    void initialize(String identifier, String type);

}
