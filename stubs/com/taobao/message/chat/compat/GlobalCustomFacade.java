// Stand-in for com.taobao.message.chat.compat.GlobalCustomFacade, a class that the first commit uses and holds in no file of its package, written from its callers: The extra extensions an app adds to each kind of chat page, by extension name.
package com.taobao.message.chat.compat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The extra extensions an app adds to each kind of chat page, by extension name. Each set is
 * live: names added to it are taken by the page's extra feature set when the page mounts. The app
 * adds none until it customises a page, so each starts empty.
 */
public class GlobalCustomFacade {
    private static final GlobalCustomFacade INSTANCE = new GlobalCustomFacade();

    private final Set<String> ccSingleChatExtensions = new LinkedHashSet<>();
    private final Set<String> ccGroupChatExtensions = new LinkedHashSet<>();
    private final Set<String> categoryExtensions = new LinkedHashSet<>();
    private final Set<String> categoryMainExtensions = new LinkedHashSet<>();
    private final Set<String> contentOfficialExtensions = new LinkedHashSet<>();
    private final Set<String> dTalkChatExtensions = new LinkedHashSet<>();
    private final Set<String> noticeOfficialExtensions = new LinkedHashSet<>();
    private final Set<String> officialExtensions = new LinkedHashSet<>();
    private final Set<String> serviceOfficialExtensions = new LinkedHashSet<>();

    public static GlobalCustomFacade getInstance() {
        return INSTANCE;
    }

    public Set<String> getCCSingleChatExtensions() {
        return ccSingleChatExtensions;
    }

    public Set<String> getCCGroupChatExtensions() {
        return ccGroupChatExtensions;
    }

    public Set<String> getCategoryExtensions() {
        return categoryExtensions;
    }

    public Set<String> getCategoryMainExtensions() {
        return categoryMainExtensions;
    }

    public Set<String> getContentOfficialExtensions() {
        return contentOfficialExtensions;
    }

    public Set<String> getDTalkChatExtensions() {
        return dTalkChatExtensions;
    }

    public Set<String> getNoticeOfficialExtensions() {
        return noticeOfficialExtensions;
    }

    public Set<String> getOfficialExtensions() {
        return officialExtensions;
    }

    public Set<String> getServiceOfficialExtensions() {
        return serviceOfficialExtensions;
    }
}
