/*
 * Wraps the data SDK's services in their Rx counterparts. The react overloads wrap a service the
 * caller already holds, while get first resolves the service from GlobalContainer by identifier
 * and type, then wraps it. Each call builds a new wrapper and nothing is cached, so two calls with
 * the same arguments return distinct objects. requireNonNull and buildThrowable are small helpers
 * for null checks and for building error objects.
 */
package com.taobao.message.service.rx;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.group.GroupExtService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.message.MessageExtService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.profile.ProfileExtService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationExtService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.rx.impl.RxConversationExtServiceImpl;
import com.taobao.message.service.rx.impl.RxConversationServiceImpl;
import com.taobao.message.service.rx.impl.RxGroupExtServiceImpl;
import com.taobao.message.service.rx.impl.RxGroupMemberServiceImpl;
import com.taobao.message.service.rx.impl.RxGroupServiceImpl;
import com.taobao.message.service.rx.impl.RxMessageExtServiceImpl;
import com.taobao.message.service.rx.impl.RxMessageServiceImpl;
import com.taobao.message.service.rx.impl.RxProfileExtServiceImpl;
import com.taobao.message.service.rx.impl.RxProfileServiceImpl;
import com.taobao.message.service.rx.impl.RxRelationExtServiceImpl;
import com.taobao.message.service.rx.impl.RxRelationServiceImpl;
import com.taobao.message.service.rx.service.RxConversationExtService;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.message.service.rx.service.RxGroupExtService;
import com.taobao.message.service.rx.service.RxGroupMemberService;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.message.service.rx.service.RxMessageExtService;
import com.taobao.message.service.rx.service.RxMessageService;
import com.taobao.message.service.rx.service.RxProfileExtService;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.message.service.rx.service.RxRelationExtService;
import com.taobao.message.service.rx.service.RxRelationService;

public class RxService {



    /**
     * The overload is chosen at compile time from the argument's static type; each one returns a
     * new wrapper around the given service without any container lookup.
     */
    public static RxConversationService react(ConversationService service) {
        return new RxConversationServiceImpl(service);
    }

    public static RxMessageService react(MessageService service) {
        return new RxMessageServiceImpl(service);
    }

    public static RxProfileService react(ProfileService service) {
        return new RxProfileServiceImpl(service);
    }

    public static RxGroupService react(GroupService service) {
        return new RxGroupServiceImpl(service);
    }

    /**
     * Unlike the other overloads, the relation wrapper also takes an identifier and a type; here
     * they are read from the service itself, whereas get passes its own lookup keys.
     */
    public static RxRelationService react(RelationService service) {
        return new RxRelationServiceImpl(service, service.getIdentifier(), service.getType());
    }

    public static RxConversationExtService react(ConversationExtService service) {
        return new RxConversationExtServiceImpl(service);
    }

    public static RxMessageExtService react(MessageExtService service) {
        return new RxMessageExtServiceImpl(service);
    }

    public static RxProfileExtService react(ProfileExtService service) {
        return new RxProfileExtServiceImpl(service);
    }

    public static RxGroupExtService react(GroupExtService service) {
        return new RxGroupExtServiceImpl(service);
    }

    public static RxRelationExtService react(RelationExtService service) {
        return new RxRelationExtServiceImpl(service);
    }


    /**
     * The checks run in order and the first match wins. isAssignableFrom asks whether tClass is
     * the Rx interface or one of its supertypes, so a concrete Impl class matches no branch and
     * gives null, while Object.class matches the first branch and returns a conversation wrapper.
     * The unchecked casts hold because each branch's wrapper implements the interface it tested.
     */
    public static <T> T get(Class<T> tClass, String identifier, String type) {
        if (tClass.isAssignableFrom(RxConversationService.class)) {
            return (T)new RxConversationServiceImpl(GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getConversationService());
        } else if (tClass.isAssignableFrom(RxMessageService.class)) {
            return (T)new RxMessageServiceImpl(GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getMessageService());
        } else if (tClass.isAssignableFrom(RxGroupService.class)) {
            return (T)new RxGroupServiceImpl(GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getGroupService());
        } else if (tClass.isAssignableFrom(RxProfileService.class)) {
            return (T)new RxProfileServiceImpl(GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getProfileService());
        } else if (tClass.isAssignableFrom(RxGroupMemberService.class)) {
            // Group members are the one case resolved through IDataSDKServiceFacade rather than
            // DataSDKService.
            return (T)new RxGroupMemberServiceImpl(GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, type).getGroupMemberService());
        } else if (tClass.isAssignableFrom(RxRelationService.class)) {
            // The lookup identifier and type are handed on to the relation wrapper as well.
            return (T)new RxRelationServiceImpl(GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getRelationService(), identifier, type);
        } else if (tClass.isAssignableFrom(RxConversationExtService.class)) {
            // Extension services come from the DataSDKExtService entry instead of DataSDKService.
            return (T)new RxConversationExtServiceImpl(GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, type).getConversationExtService());
        } else if (tClass.isAssignableFrom(RxMessageExtService.class)) {
            return (T)new RxMessageExtServiceImpl(GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, type).getMessageExtService());
        } else if (tClass.isAssignableFrom(RxGroupExtService.class)) {
            return (T)new RxGroupExtServiceImpl(GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, type).getGroupExtService());
        } else if (tClass.isAssignableFrom(RxProfileExtService.class)) {
            return (T)new RxProfileExtServiceImpl(GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, type).getProfileExtService());
        } else if (tClass.isAssignableFrom(RxRelationExtService.class)) {
            return (T)new RxRelationExtServiceImpl(GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, type).getRelationExtService());
        } else {
            // Any class not matched above, such as an unrelated interface, gives null rather than
            // an exception.
            return null;
        }
    }


    /**
     * Returns true for a non-null object. For null, when Env.isDebug() is true it throws a
     * NullPointerException naming the argument, for example the name "service" gives "service is
     * null!"; otherwise it returns false so the caller can stop without an exception.
     */
    public static boolean requireNonNull(Object object, String name) {
        if (object != null) {
            return true;
        }
        if (Env.isDebug()) {
            throw new NullPointerException(name + " is null!");
        } else {
            return false;
        }
    }

    /**
     * Joins the code and the message into one IllegalStateException message; code "42" with
     * message "timeout" gives "errorCode: 42errorMsg: timeout".
     */
    public static Throwable buildThrowable(String errorCode, String errorMsg) {
        return new IllegalStateException("errorCode: " + errorCode + "errorMsg: " + errorMsg);
    }

}
