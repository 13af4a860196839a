package com.taobao.message.sqlite;

/**
 * A function that SQL run on the message database can call (registered through
 * SQLiteCustomFunction): takes the call's arguments as text and gives one result.
 */
public interface CustomFunction {
    FunctionResult callback(String[] args);
}
