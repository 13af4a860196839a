/*
 * Gathers the local and remote messages of type MESSAGE for one listing, plus a filtered local
 * list and the hasMore and isRemote flags. The lists start null and the add methods create them on
 * first use, while the setters replace them outright.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import java.util.ArrayList;
import java.util.List;

public class LocalAndRemoteMessage<MESSAGE> {

    private List<MESSAGE> localMessages;
    private List<MESSAGE> remoteMessages;
    private List<MESSAGE> filterLocalMessages;
    /**
     * Both flags start true and stay true until their setters change them.
     */
    private boolean hasMore = true;
    private boolean isRemote = true;

    public List<MESSAGE> getLocalMessages() {
        return localMessages;
    }

    public void setLocalMessages(List<MESSAGE> localMessages) {
        this.localMessages = localMessages;
    }

    public List<MESSAGE> getRemoteMessages() {
        return remoteMessages;
    }

    public void setRemoteMessages(List<MESSAGE> remoteMessages) {
        this.remoteMessages = remoteMessages;
    }

    /**
     * Creates an ArrayList on the first add, so getLocalMessages returns null until a message is
     * added or a list is set. After the setter is used, later adds go into the list that was
     * passed in.
     */
    public void addLocalMessage(MESSAGE message) {
        if(localMessages == null) {
            localMessages = new ArrayList<>();
        }
        localMessages.add(message);
    }

    /**
     * Follows the same lazy creation as addLocalMessage, so getRemoteMessages stays null until a
     * message is added or a list is set.
     */
    public void addRemoteMessage(MESSAGE message) {
        if(remoteMessages == null) {
            remoteMessages = new ArrayList<>();
        }
        remoteMessages.add(message);
    }

    public List<MESSAGE> getFilterLocalMessages() {
        return filterLocalMessages;
    }

    public void setFilterLocalMessages(List<MESSAGE> filterLocalMessages) {
        this.filterLocalMessages = filterLocalMessages;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    /**
     * Prints only the local and remote lists, not the filtered list or the flags.
     */
    @Override
    public String toString() {
        return "LocalAndRemoteMessage{" +
                "localMessages=" + localMessages +
                ", remoteMessages=" + remoteMessages +
                '}';
    }
}
