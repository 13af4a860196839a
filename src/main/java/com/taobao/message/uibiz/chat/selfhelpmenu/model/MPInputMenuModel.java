/*
 * Loads the self-help input menu for a target in tiers: the in-memory cache in MPInputMenuManager
 * first, then the local database through MPInputMenuDaoHelper on a pool thread, then the remote
 * input-menu service. Every result goes to the presenter as requestSuccess or requestFailed.
 * setIdentifier and setIdentifierType must come first, because the DAO helper and the service
 * lookup are built from them. The request paths call the presenter without a null check, so
 * setPresenter must also be called beforehand.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.model;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.chatext.MPInputMenuService;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuManager;
import com.taobao.message.uibiz.chat.selfhelpmenu.presenter.IMPInputMenuPresenter;
import com.taobao.message.uibiz.datastore.MPInputMenuDaoHelper;
import com.taobao.message.uibiz.service.tools.DataCallback;
import com.taobao.message.uibiz.bo.chat.MPInputMenu;

public class MPInputMenuModel implements IMPInputMenuModel {

    private MPInputMenuDaoHelper daoHelper;
    private String identifier;
    private String identifierType;
    /**
     * Makes the preload in setTargetId run only on its first call for this instance.
     */
    private boolean flag = true;

    private IMPInputMenuPresenter presenter;

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
    }

    @Override
    public void requestDataLocal(final String targetId) {
        MPInputMenu menu = MPInputMenuManager.getInstance().getItem(targetId);
        // A cached menu is delivered at once, even when a refresh follows, so the presenter may
        // receive requestSuccess twice.
        if(menu != null){
            presenter.requestSuccess(menu);
        }
        if(!MPInputMenuManager.getInstance().needRequest(targetId)){
            return;
        }

        // Created lazily and never rebuilt, so later identifier changes do not reach an existing
        // helper.
        if(daoHelper == null){
            daoHelper = new MPInputMenuDaoHelper(identifier, identifierType);
        }

        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                MPInputMenu menu = daoHelper.queryMenu(targetId);
                // The stored menu is stale once lastUpdateTime + requestInterval is below the
                // current time. For example, 1000 + 500 = 1500 < 1600 triggers the remote request,
                // while at 1500 the stored copy is used.
                if(menu == null || (menu.getRequestInterval() + menu.getLastUpdateTime()) < ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()) {
                    // The remote call starts here on the pool thread.
                    requestDataRemote(targetId);
                }else {
                    MPInputMenuManager.getInstance().addItem(menu);
                    presenter.requestSuccess(menu);
                }
            }
        });
    }

    @Override
    public void requestDataRemote(final String targetId) {
        //网络连接不可用，直接返回
        if(!NetworkUtil.isNetworkAvailable()){
            // Returns without calling the presenter, so no failure is reported when offline.
            return;
        }

        // The check is repeated because this method can also be called directly.
        if(!MPInputMenuManager.getInstance().needRequest(targetId)){
            return;
        }

        MPInputMenuService inputMenuService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, identifierType).getInputMenuService();
        // With no service registered for this identifier pair, the request is skipped silently.
        if(inputMenuService != null){
            inputMenuService.requestSelfHelpMenu(targetId, null, new DataCallback<MPInputMenu>() {
                @Override
                public void onData(MPInputMenu data) {
                    //存储到内存
                    MPInputMenuManager.getInstance().addItem(data);
                    // A null result is still passed to addItem and insertMenu; only the presenter
                    // call tells null apart.
                    if(data != null){
                        presenter.requestSuccess(data);
                    }else{
                        presenter.requestFailed();
                    }
                    //更新到数据库
                    daoHelper.insertMenu(data);
                }

                @Override
                public void onError(String code, String message, Object data) {
                    // Errors only notify the presenter; the cache and database stay unchanged.
                    presenter.requestFailed();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void setPresenter(IMPInputMenuPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void setTargetId(final String targetId) {
        if(flag){
            flag = false;
            MPInputMenu menu = MPInputMenuManager.getInstance().getItem(targetId);
            // A menu already in memory is not sent to the presenter here.
            if(menu == null){
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    @Override
                    public void execute() {
                        if(daoHelper == null){
                            daoHelper = new MPInputMenuDaoHelper(identifier, identifierType);
                        }
                        MPInputMenu menu = daoHelper.queryMenu(targetId);
                        // The stored menu is used whatever its age, since no staleness check is
                        // made on this path.
                        if(menu != null) {
                            if(presenter != null) {
                                presenter.requestSuccess(menu);
                            }
                            MPInputMenuManager.getInstance().addItem(menu);
                        }
                    }
                });
            }
        }
    }
}
