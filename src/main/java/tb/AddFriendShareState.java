package tb;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

import app.media.ActivityStack;

/**
 * What the add-friend dialog is showing: the user asked for, the dialog itself, and the screen it
 * is shown over (the one now resumed).
 */
public class AddFriendShareState {

    private static final AddFriendShareState INSTANCE = new AddFriendShareState();

    private String userId;
    private String userNick;
    private String realName;
    private boolean uploadName;
    private Dialog dialog;

    public static AddFriendShareState instance() {
        return INSTANCE;
    }

    public static AddFriendShareState getInstance() {
        return INSTANCE;
    }

    /** The screen now resumed, or null when none is. */
    public WeakReference<Activity> getActivityRef() {
        Activity activity = ActivityStack.getInstance().getLastResumedActivity();
        return activity == null ? null : new WeakReference<>(activity);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isUploadName() {
        return uploadName;
    }

    public void setUploadName(boolean uploadName) {
        this.uploadName = uploadName;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Forgets the user asked for and the dialog. */
    public void clear() {
        userId = null;
        userNick = null;
        realName = null;
        uploadName = false;
        dialog = null;
    }

    /** Closes the dialog if it is still showing, then forgets everything (its screen is going away). */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        clear();
    }
}
