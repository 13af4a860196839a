// Stand-in for com.taobao.message.datasdk.facade.message.param.CommentParam: the data SDK's input of a comment message (passed on whole)
package com.taobao.message.datasdk.facade.message.param;

public class CommentParam {
}
