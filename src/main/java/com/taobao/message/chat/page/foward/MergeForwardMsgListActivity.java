/*
 * Shows the messages bundled inside a merge-forwarded message on their own page. The static start
 * method packs the message and the caller's extras into an intent, and onCreate reads them back.
 * onCreate builds a DynamicContainer with a fresh ComponentFactory and injects a message flow
 * component bound to that message and conversation. It then renders the layers of the
 * mpm_merge_forward_msg_list page config, and the container is also handed out through
 * getDynamicContainer.
 */
package com.taobao.message.chat.page.foward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.chat.component.mergeforward.MergeMessageListVOModel;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.component.IComponentFactory;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

public class MergeForwardMsgListActivity extends MessageBaseActivity implements INeedDynamicContainer {

    private static final String MERGE_FORWARD_MESSAGE = "mergeForwardMessage";
    private MergeForward mergeForward;

    private MessageVO mergeForwardMessage;
    private IAccount account;
    private DynamicContainer mContainer;
    private String entityType;
    private String dataSource;

    /**
     * The message goes in first, so an entry named mergeForwardMessage in the bundle would replace
     * it.
     */
    public static void start(Context context, Bundle bundle, MessageVO model) {
        Intent intent = new Intent(context, MergeForwardMsgListActivity.class);
        intent.putExtra(MERGE_FORWARD_MESSAGE, model);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra with MergeForward content, as start provides; otherwise
        // the cast or the null dereference fails and onCreate throws.
        mergeForwardMessage = (MessageVO) getIntent().getSerializableExtra(MERGE_FORWARD_MESSAGE);
        mergeForward = (MergeForward) mergeForwardMessage.content;
        String userId = getIntent().getStringExtra("userId");
        dataSource = getIntent().getStringExtra("datasourceType");
        entityType = getIntent().getStringExtra("entityType");
        // Written back into the activity's own intent under the KEY_TITLE key before rendering, so
        // components that read the intent during render can find the title.
        getIntent().putExtra("msgListTitle", mergeForward.title);

        account = AccountContainer.getInstance().getAccount(getIdentifier());

        mContainer = new DynamicContainer(this, dataSource, getIdentifier(), true);
        // This constructor leaves the component factory unset; the page's own takes the injection.
        mContainer.setComponentFactory(new ComponentFactory(this));
        // Done before render, so the component is registered by the time the page layers are
        // rendered.
        injectComponents(mContainer.getComponentFactory());
        PageConfigInfo config = PageConfigManager.get("mpm_merge_forward_msg_list");
        mContainer.render(config.layers);
        setContentView(mContainer.getView());
    }

    /**
     * The conversation comes from the conversation extra and is null if the caller left it out;
     * the component is registered under the name DefaultMessageFlowComponent.
     */
    private void injectComponents(IComponentFactory componentFactory) {
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        MergeMessageListComponent mergeMessageListComponent = new MergeMessageListComponent(mergeForwardMessage, conversation);
        componentFactory.injectComponent(mergeMessageListComponent, "DefaultMessageFlowComponent");
    }

    @Override
    public OpenContext getDynamicContainer() {
        return mContainer;
    }

    public void onReady() {

    }

    /**
     * Message flow component that serves the messages of one merge-forwarded message through
     * MergeMessageListVOModel.
     */
    public static class MergeMessageListComponent extends MessageFlowComponent {
        private IMessageVOModel mIMessageVOModel;
        private MessageVO<MergeForward> mergeForwardMessageVO;
        private Conversation conversation;

        public MergeMessageListComponent(MessageVO<MergeForward> mergeForwardMessageVO, Conversation conversation) {
            this.mergeForwardMessageVO = mergeForwardMessageVO;
            this.conversation = conversation;
        }

        @Nullable
        @Override
        public IMessageVOModel getModelImpl() {
            // Created lazily on the first call and reused afterwards, so every caller shares one
            // model.
            if (mIMessageVOModel == null) {
                mIMessageVOModel = new MergeMessageListVOModel(mergeForwardMessageVO, conversation);
            }
            return mIMessageVOModel;
        }
    }

    public static final String KEY_TITLE = "msgListTitle";

}
