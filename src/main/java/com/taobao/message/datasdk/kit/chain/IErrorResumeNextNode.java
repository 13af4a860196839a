package com.taobao.message.datasdk.kit.chain;

/**
 * 错误恢复节点，在链中某个节点下留下恢复函数
 */
public interface IErrorResumeNextNode<T> extends INode<Throwable, T>{
}
