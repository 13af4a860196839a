/*
 * Declares the operations for a multi-tab account page: building the tabs with their account
 * models, setting an attention status for a list of account ids, and showing a data, empty or
 * failure placeholder for each tab id.
 */
package com.taobao.message.accounts.business.account;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.accounts.business.data.AccountProxyModel;
import com.taobao.message.accounts.business.data.AccountServiceTabModel;

import java.util.List;

/**
 * Description : 驱动多层的操作
 */
public interface IAccountService {

    void createMultiPage(List<AccountServiceTabModel> tabs, List<AccountProxyModel> models);
    void setAccountAttention(List<String> accountIds,String status);
    void setPlaceholderData(String tabId,String title, String actionText,JSONObject jsonObject);
    void setPlaceholderNoData(String tabId);
    void setFailPlaceholder(List<String>tabIdList);

}
