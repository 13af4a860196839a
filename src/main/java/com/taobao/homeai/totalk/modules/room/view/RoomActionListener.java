package com.taobao.homeai.totalk.modules.room.view;

/**
 * Told of the room bottom bar's taps: shrink the room, invite, the speaker's microphone, the
 * admin's raised-hands list, and a listener raising or lowering a hand.
 */
public interface RoomActionListener {
    void minimize();

    void openInviteFollowers();

    boolean toggleMute();

    void openHandUpAdmin();

    void cancelRaiseHands();

    void raiseHands();
}
