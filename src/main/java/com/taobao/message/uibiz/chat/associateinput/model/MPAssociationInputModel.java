/*
 * Fetches association-input suggestions and their per-conversation config for a chat and hands the
 * results to the presenter. The identifier and type set beforehand pick which
 * MPChatBizComponentService GlobalContainer returns and which DAO stores config, so they and the
 * presenter must be set before any request. requestConfigLocal reads stored config on a pool
 * thread and falls back to requestConfigRemote when there is none or it is stale. Remote config is
 * cached in MPAssociationInputManager, passed to the presenter and persisted. requestDataRemote
 * checks that cache and skips the call when suggestions are disabled.
 */
package com.taobao.message.uibiz.chat.associateinput.model;
import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.chat.associateinput.MPAssociationInputManager;
import com.taobao.message.uibiz.service.chatext.MPAssociationInputService;
import com.taobao.message.uibiz.chat.associateinput.presenter.IMPAssociationInputPresenter;
import com.taobao.message.uibiz.datastore.MPAssociationInputConfigDaoHelper;
import com.taobao.message.uibiz.service.tools.DataCallback;

public class MPAssociationInputModel implements IMPAssociationInputModel {

    private IMPAssociationInputPresenter presenter;
    private String identifier;
    private String bizType;
    /**
     * Created lazily on the first config request from the identifier and bizType current at that
     * moment, and never rebuilt afterwards.
     */
    private MPAssociationInputConfigDaoHelper daoHelper;

    @Override
    public void setPresenter(IMPAssociationInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setIdentifierType(String identifierType) {
        // Stored as bizType and passed with the identifier both to the service lookup and to the
        // DAO.
        this.bizType = identifierType;
    }

    @Override
    public MPAssociationInputVO convertToVO(MPAssociationInput mpAssociationInput) {
        return new MPAssociationInputVO(mpAssociationInput.getAnalysis(), mpAssociationInput.getQuestionList());
    }

    @Override
    public void requestDataRemote(String conversationId, String targetId) {
        MPAssociationInputConfig config = MPAssociationInputManager.getInstance().getItem(conversationId);
        // A missing cached config does not block the request; only a cached config whose enable
        // flag is false stops it.
        if (config != null && !config.isEnable()) {
            return;
        }
        MPAssociationInputService mpAssociationInputService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, bizType).getAssociationInputService();
        // Without an association service nothing is requested, and the presenter is not notified.
        if(mpAssociationInputService != null) {
            // Success goes to requestDataSuccess and any error to requestDataFailed, and
            // onComplete does nothing.
            mpAssociationInputService.requestAssociatingInput(conversationId, targetId, null, new DataCallback<MPAssociationInput>() {
                @Override
                public void onData(MPAssociationInput data) {
                    presenter.requestDataSuccess(data);
                }

                @Override
                public void onError(String errorCode, String msg, Object data) {
                    presenter.requestDataFailed();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void requestConfigLocal(final String conversationId) {

        if (daoHelper == null) {
            daoHelper = new MPAssociationInputConfigDaoHelper(identifier, bizType);
        }
        // The database query runs off the calling thread, so requestConfigRemote and addItem below
        // also run on the pool thread.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public void execute() {
                MPAssociationInputConfig config = daoHelper.queryConfig(conversationId);
                // Stale means lastRequestTime plus requestInterval is before now. For example,
                // with last 1000 and interval 500, now 1600 gives 1500 < 1600 and a refetch, while
                // now 1400 keeps the stored config.
                if (config == null || config.getRequestInterval() + config.getLastRequestTime() < ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()) {
                    requestConfigRemote(conversationId);
                } else {
                    MPAssociationInputManager.getInstance().addItem(config);
                }
            }
        });
    }

    @Override
    public void requestConfigRemote(final String conversationId) {
        // The manager decides whether this conversation still needs a fetch, which keeps duplicate
        // remote requests from being made.
        if (!MPAssociationInputManager.getInstance().needRequest(conversationId)) {
            return;
        }
        if (daoHelper == null) {
            daoHelper = new MPAssociationInputConfigDaoHelper(identifier, bizType);
        }
        MPAssociationInputService mpAssociationInputService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, bizType).getAssociationInputService();
        if(mpAssociationInputService != null) {
            mpAssociationInputService.requestAssociatingInputConfig(conversationId, null, new DataCallback<MPAssociationInputConfig>() {

                @Override
                public void onData(MPAssociationInputConfig data) {
                    // Caching first lets a later requestDataRemote see the enable flag, and the
                    // stored copy is what requestConfigLocal reads next time.
                    MPAssociationInputManager.getInstance().addItem(data);
                    presenter.requestConfigSuccess(data);
                    daoHelper.insertConfig(data);
                }

                @Override
                public void onError(String errorCode, String msg, Object data) {
                    presenter.requestDataFailed();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
