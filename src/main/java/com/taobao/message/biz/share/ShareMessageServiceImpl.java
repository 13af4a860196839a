package com.taobao.message.biz.share;

/**
 * The share message service of one identifier and account type. No file calls a member of it.
 */
public class ShareMessageServiceImpl implements ShareMessageService {
    private String identifier;
    private String accountType;

    public ShareMessageServiceImpl(String identifier, String accountType) {
        this.identifier = identifier;
        this.accountType = accountType;
    }
}
