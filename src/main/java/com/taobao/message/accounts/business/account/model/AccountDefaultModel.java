/*
 * Default-text module for one account. It keeps the AccountIDomainModel and AccountInfo given to
 * its constructor and a bindable visibility flag. setData turns that flag on for the local-data
 * config key and then asks the domain model to rebuild.
 */
package com.taobao.message.accounts.business.account.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.zhouyi.databinding.OBField;

/**
 * Description : 默认文案模块
 */
public class AccountDefaultModel extends IAccountModel{

    public OBField<Boolean> defaultVisibility = new OBField<>();
    public static transient volatile IpChange $ipChange;


    public AccountDefaultModel(AccountIDomainModel model,AccountInfo accountInfo){
        this.accountIDomainModel = model;
        this.accountInfo = accountInfo;
    }

    @Override
    public void setData(String configKey) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, configKey});
            return;
        }
        // Any other key leaves the flag unchanged and triggers no refresh.
        if("account_load_local_data".equals(configKey)){
            defaultVisibility.set(true);
            accountIDomainModel.refreshAccountConstructor();
        }
    }
}
