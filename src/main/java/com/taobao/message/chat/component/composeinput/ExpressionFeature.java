/*
 * Connects an expression panel to the chat input and message list. On mount it subscribes for the
 * expression, input and message-flow components and keeps the first instance each one delivers;
 * subscription errors are only logged. Bubble events then drive it. "emotion" is first intercepted
 * to refresh the expression component from the hosting chat, and then handled by switching between
 * the panel and the soft keyboard and scrolling the list. "instantiate_expressionpkg" syncs a
 * package through a lazily obtained service. The button handler dereferences the input and
 * expression fields without checks, so those subscriptions must have delivered before an "emotion"
 * event arrives.
 */
package com.taobao.message.chat.component.composeinput;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.component.expression.base.ExpressionPackageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.Event;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;

import app.media.ResultConsumer;

@ExportExtension
public class ExpressionFeature extends ChatBizFeature {

    /**
     * When this static holds an IpChange, every method in this class passes its signature string
     * and arguments to ipc$dispatch. It then returns at once, or returns the dispatched value cast
     * to its own type, and the body below it never runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ExpressionFeature";

    public static final String NAME = "feature.message.chat.expression";
    /**
     * Filled by the subscription in componentWillMount, and overwritten by intercept on every
     * "emotion" event when the host is a chat.
     */
    private ExpressionContract.IExpression mExpressionComponent;
    private InputContract.IInput mChatInputOpenComponent;
    private MessageFlowContract.IMessageFlow mMessageFlowOpenComponent;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
              "componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V",
              new Object[]{this, componentGroup});
            return;
        }
        super.componentWillMount(componentGroup);
        // Each subscription below keeps only the first component it delivers, because the null
        // check ignores later deliveries.
        observeComponentByClass(ExpressionContract.IExpression.class).subscribe(new ResultConsumer<ExpressionContract.IExpression>() {

            @Override
            public void accept(ExpressionContract.IExpression expressionComponent) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this,
                      expressionComponent});

                    return;
                }
                // This guard only covers repeat deliveries from the subscription. intercept still
                // assigns the field directly.
                if (mExpressionComponent == null) {
                    mExpressionComponent = expressionComponent;
                }
            }
        }, new ResultConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this,
                      throwable});

                    return;
                }
                // A failed lookup is logged and leaves the field null.
                MessageLog.e(TAG, throwable.toString());
            }
        });
        observeComponentByClass(InputContract.IInput.class).subscribe(new ResultConsumer<InputContract.IInput>() {

            @Override
            public void accept(InputContract.IInput chatInputOpenComponent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this,
                      chatInputOpenComponent});

                    return;
                }
                // A null field here would make handleExpressionButton fail on its first call.
                if (mChatInputOpenComponent == null) {
                    mChatInputOpenComponent = chatInputOpenComponent;
                }
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this,
                      throwable});

                    return;
                }
                MessageLog.e(TAG, throwable.toString());
            }
        });
        observeComponentByClass(MessageFlowContract.IMessageFlow.class).subscribe(
          new ResultConsumer<MessageFlowContract.IMessageFlow>() {


              @Override
              public void accept(MessageFlowContract.IMessageFlow messageFlowOpenComponent) {
                  IpChange ipChange = $ipChange;
                  if (ipChange instanceof IpChange) {
                      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{
                        this, messageFlowOpenComponent});

                      return;
                  }
                  // This field is null-checked before use in the delayed scroll, so a missing
                  // message flow only skips that step.
                  if (mMessageFlowOpenComponent == null) {
                      mMessageFlowOpenComponent = messageFlowOpenComponent;
                  }
              }
          }, new ResultConsumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  IpChange ipChange = $ipChange;
                  if (ipChange instanceof IpChange) {
                      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this,
                        throwable});

                      return;
                  }
                  MessageLog.e(TAG, throwable.toString());
              }
          });
    }

    /**
     * When boolArg0 is true, the edit input is covered with null, the expression view becomes the
     * input's content and that content is shown. When it is false, the soft keyboard is requested
     * instead. Either way, the message list is adjusted 50 ms later.
     */
    private void handleExpressionButton(Event<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleExpressionButton.(Lcom/taobao/message/container/common/event/Event;)V", new Object[]{this, event});
            return;
        }
        if (event.boolArg0) {
            mChatInputOpenComponent.coverEditInput(null);
            mChatInputOpenComponent.replaceContent(mExpressionComponent.getUIView());
            mChatInputOpenComponent.showContent();
        } else {
            mChatInputOpenComponent.showSoftInput();
        }
        // Runs on the UI handler 50 ms after the panel or keyboard change has been requested,
        // rather than synchronously in the same call.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (mMessageFlowOpenComponent != null) {
                    // If smartReload reports false, the list is scrolled to the bottom. If it
                    // reports true, no scroll is issued here.
                    if (!mMessageFlowOpenComponent.smartReload()) {
                        mMessageFlowOpenComponent.scrollToBottom();
                    }
                }
            }
        }, 50);
    }

    /**
     * Only "emotion" is treated specially. All other event names are left to the base class.
     */
    @Override
    public boolean intercept(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("intercept.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        }
        if (TextUtils.equals(event.name, "emotion")) {
            // The expression component is taken from the host only when the host implements IChat.
            // Otherwise the field keeps whatever the subscription stored.
            if (mComponent instanceof ChatContract.IChat) {
                mExpressionComponent = ((ChatContract.IChat)mComponent).getExpressionInterface();
            }
            // Returns false for "emotion" instead of deferring to the base class, after refreshing
            // the field.
            return false;
        } else {
            return super.intercept(event);
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        }
        // Returns true even when no expression component is known yet. In that case the event
        // counts as handled, but no sync is started.
        if (TextUtils.equals(event.name, "instantiate_expressionpkg")) {
            if (mExpressionComponent != null) {
                handleExpressionPkgInstantiate(event, mExpressionComponent);
            }
            return true;
        } else if (TextUtils.equals(event.name, "emotion")) {
            handleExpressionButton(event);
            return true;
        } else {
            return super.handleEvent(event);
        }
    }

    private void handleExpressionPkgInstantiate(BubbleEvent<?> event, ExpressionContract.IExpression expressionComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "handleExpressionPkgInstantiate.(Lcom/taobao/message/container/common/event/BubbleEvent;Lcom/taobao/message/chat/api/component/expression/ExpressionContract$IExpression;)V",
                    new Object[]{this, event, expressionComponent});

            return;
        }
        // The payload must be an ExpressionPackageVO. Any other non-null type throws
        // ClassCastException at this cast.
        final ExpressionPackageVO expressionPackageVO = (ExpressionPackageVO) event.object;
        if (expressionPackageVO == null) {
            /**
             * No package
             */
            return;
        }
        // The service is looked up by interface together with this feature's identity and data
        // source. The anonymous parameter object reads pid and roamId from the captured package
        // each time they are asked for, so the service sees that package's current values.
        DelayInitContainer.getInstance().get(
                IExpressionService.class, mIdentity, mDataSource).syncExpressionPkg(new IExpressionService.IRoamPackageParam() {

            @Override
            public Long getPid() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Long) ipChange.ipc$dispatch("getPid.()Ljava/lang/Long;", new Object[]{this});

                }
                return expressionPackageVO.pid;
            }

            @Override
            public String getRoamId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("getRoamId.()Ljava/lang/String;", new Object[]{this});

                }
                return expressionPackageVO.roamId;
            }

            @Override
            public void onNotifyUpdate() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onNotifyUpdate.()V", new Object[]{this});

                    return;
                }
                // Notifies the component that was passed in when the sync started, not the current
                // field. A later reassignment in intercept does not change which component gets
                // the update.
                expressionComponent.notifyUpdate();
            }
        });
    }

    /**
     * Returns the NAME constant, which identifies this feature.
     */
    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

}
