/*
 * Turns click and exposure events from official-account message cards into tracking calls. record
 * switches on the event name; for a MessageVO payload it builds a parameter map from the card's
 * action URL, message id, message type, conversation target id and two optional ext-info entries.
 * It then reports that map under an SPM code chosen by the current user's accountType.
 * getActionUrl resolves the URL from whichever of nine card content classes the payload holds. The
 * activity given to the constructor must be a CustomBaseActivity, because record casts it to read
 * the tracking page name.
 */
package com.taobao.message.track;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.CurrentUserInfoUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.official.advertising.OfficialAdCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textcard.OffiicialTextCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardContent;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking strategy built on BaseUTor; the constructor hands pageName and activity to the base,
 * and record later reads that activity back as the inherited mActivity.
 */
public class UTor4Official extends BaseUTor {
    /**
     * When non-null, both methods below forward their call to this object, passing a signature
     * string and their arguments, and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public UTor4Official(String pageName, Activity activity) {
        super(pageName, activity);
    }

    @Override
    public void record(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("record.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, event});
        } else {
            // Only these two event names are tracked; any other name reaches default and records
            // nothing.
            switch (event.name) {
                case "MPMMIEventBubbleClicked":
                    // A payload of any other type is ignored, so a click on a bubble that does not
                    // carry a MessageVO sends no event.
                    if (event.object instanceof MessageVO) {
                        // originMessage is cast to Message without a check, and the getter chains
                        // below expect the message code, conversation identifier and target to all
                        // be present.
                        Message originMessage = (Message) ((MessageVO) event.object).originMessage;
                        Map<String, String> params = new HashMap<>();
                        // detailUrlString is the empty string when content is none of the nine
                        // known card types.
                        params.put("detailUrlString", getActionUrl(((MessageVO) event.object).content));
                        params.put("msgid", originMessage.getMsgCode().getMessageId());
                        params.put("templateid", String.valueOf(originMessage.getMsgType()));
                        params.put("msgtypeid", originMessage.getConversationIdentifier().getTarget().getTargetId());
                        // Each ori* key is copied only when present and is stringified with
                        // String.valueOf, so a key that maps to null is sent as the text null.
                        if (originMessage.getExtInfo() != null) {
                            if (originMessage.getExtInfo().containsKey("oriMsgTypeId")) {
                                params.put("oriMsgTypeId", String.valueOf(originMessage.getExtInfo().get("oriMsgTypeId")));
                            }
                            if (originMessage.getExtInfo().containsKey("oriTemplateId")) {
                                params.put("oriTemplateId", String.valueOf(originMessage.getExtInfo().get("oriTemplateId")));
                            }
                        }
                        // Requires the host activity to be a CustomBaseActivity; its UT page name
                        // becomes the page of the tracked event.
                        String title = ((CustomBaseActivity) mActivity).getUTPageName();
                        CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();
                        // Only accountType 2 and 3 are reported, each with its own fixed SPM
                        // segment; a null info or any other type sends nothing. The last segment
                        // is event.intArg0, so intArg0 = 4 for type 2 gives a2141.8888172.Card.4.
                        if (info != null && info.accountType == 2) {
                            String pageSpmCode = "a2141." + "8888172" + "." + "Card" + "." + event.intArg0;
                            // The SPM code is combined with params by putSpmCnt2Map and sent as a
                            // Button click named ClickMsg.
                            TraceUtils.traceClickWithoutActivity(title, CT.Button, "ClickMsg", TraceUtils.putSpmCnt2Map(pageSpmCode, params));

                        } else if (info != null && info.accountType == 3) {
                            // Same as the type 2 branch except for the middle SPM segment.
                            String pageSpmCode = "a2141." + "8888185" + "." + "Card" + "." + event.intArg0;
                            TraceUtils.traceClickWithoutActivity(title, CT.Button, "ClickMsg", TraceUtils.putSpmCnt2Map(pageSpmCode, params));
                        }
                    }
                    break;
                // Exposure builds exactly the same parameter map and SPM code as a click; only the
                // final trace call differs.
                case "event.message.msgflow.item.expose":
                    if (event.object instanceof MessageVO) {
                        Message originMessage = (Message) ((MessageVO) event.object).originMessage;

                        Map<String, String> params = new HashMap<>();
                        params.put("detailUrlString", getActionUrl(((MessageVO) event.object).content));
                        params.put("msgid", originMessage.getMsgCode().getMessageId());
                        params.put("templateid", String.valueOf(originMessage.getMsgType()));
                        params.put("msgtypeid", originMessage.getConversationIdentifier().getTarget().getTargetId());
                        if (originMessage.getExtInfo() != null) {
                            if (originMessage.getExtInfo().containsKey("oriMsgTypeId")) {
                                params.put("oriMsgTypeId", String.valueOf(originMessage.getExtInfo().get("oriMsgTypeId")));
                            }
                            if (originMessage.getExtInfo().containsKey("oriTemplateId")) {
                                params.put("oriTemplateId", String.valueOf(originMessage.getExtInfo().get("oriTemplateId")));
                            }

                        }

                        String title = ((CustomBaseActivity) mActivity).getUTPageName();
                        CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();
                        if (info != null && info.accountType == 2) {
                            String pageSpmCode = "a2141." + "8888172" + "." + "Card" + "." + event.intArg0;

                            // Exposure goes through traceWithoutActivity with the code 2201 and a
                            // name made of the page title plus _ExploseMsg, so a title of Msg
                            // gives Msg_ExploseMsg; the two empty strings fill the remaining
                            // arguments.
                            TraceUtils.traceWithoutActivity(title, 2201, title + "_" + "ExploseMsg", "", "", TraceUtils.putSpmCnt2Map(pageSpmCode, params));


                        } else if (info != null && info.accountType == 3) {
                            String pageSpmCode = "a2141." + "8888185" + "." + "Card" + "." + event.intArg0;
                            TraceUtils.traceWithoutActivity(title, 2201, title + "_" + "ExploseMsg", "", "", TraceUtils.putSpmCnt2Map(pageSpmCode, params));
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the URL field of the matching card class, or the empty string for any other type.
     * instanceof is false for null, so null content also yields the empty string without a
     * separate check. A matching card whose field is null returns null. Compat cards keep their
     * URL in url rather than actionUrl, so a new card type needs its own branch here.
     */
    private String getActionUrl(Object content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getActionUrl.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, content});
        } else {
            String url = "";
            if (content instanceof OfficialAdCardContent) {
                url = ((OfficialAdCardContent) content).actionUrl;

            } else if (content instanceof OfficialBrandCardContent) {
                url = ((OfficialBrandCardContent) content).actionUrl;

            } else if (content instanceof OfficialCompatCardContent) {
                url = ((OfficialCompatCardContent) content).url;

            } else if (content instanceof OfficialFeedCardContent) {
                url = ((OfficialFeedCardContent) content).actionUrl;

            } else if (content instanceof OfficialNormalCardContent) {
                url = ((OfficialNormalCardContent) content).actionUrl;

            } else if (content instanceof OfficialOnePlusNCardContent) {
                url = ((OfficialOnePlusNCardContent) content).actionUrl;

            } else if (content instanceof OfficialSingleCardContent) {
                url = ((OfficialSingleCardContent) content).actionUrl;

            } else if (content instanceof OffiicialTextCardContent) {
                url = ((OffiicialTextCardContent) content).actionUrl;

            } else if (content instanceof OfficialTextFuncCardContent) {
                url = ((OfficialTextFuncCardContent) content).actionUrl;

            }
            return url;
        }
    }
}
