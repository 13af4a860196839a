package com.taobao.message.init;

/**
 * The result of an IM operation: its data (for a DingTalk login, the IM open id). E is the type of
 * the operation's extra result, which no caller reads.
 */
public class OperationResultModel<D, E> {

    public D data;
}
