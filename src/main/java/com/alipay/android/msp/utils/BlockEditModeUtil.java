/*
 * Holds the state of one channel-ordering edit session as a lazily created, process-wide instance:
 * a reorderable array of channel indices with an untouched identity copy, several boolean settings
 * paired with default values, and two no-password numbers that use -1 for not set. startEditMode
 * seeds both arrays, switchItem moves entries in the working one, and getSubmitValue serialises it
 * as space-separated indices. Each isXxxChange method compares a working value against its default
 * or sentinel so callers can tell what to submit. dispose only drops the shared reference, so the
 * next getInstance starts with fresh field values.
 */
package com.alipay.android.msp.utils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

public class BlockEditModeUtil {
    /**
     * When non-null, every method forwards its call to it and returns its result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first getInstance call and dropped by dispose; holders of the old instance
     * keep using it, but no longer share state with later callers.
     */
    private static BlockEditModeUtil util = null;
    /**
     * Working order: channels[i] is the original index of the item now at position i. Null until
     * startEditMode is called with a nonzero count.
     */
    private int[] channels;
    /**
     * Identity order of the same length as channels, written only by startEditMode, so
     * isSubmitValueChange can compare against it.
     */
    private int[] defaultChannels;
    /**
     * Working and default auto-channel flags, compared by isAutoChannelChange.
     */
    private boolean isAutoChannel = false;
    private boolean isAutoChannelDefault = false;
    /**
     * Stored and returned as given; no other method here reads it, and the same holds for
     * mChannelForceSave, mNoPwdDetailData, mNeedExitAction and mNeedRefreshChannelList.
     */
    private boolean mCheckPwdBefore = false;
    private boolean mChannelForceSave = false;
    private JSONArray mNoPwdDetailData = null;
    /**
     * Working and default no-password check; unlike the auto-channel and Jfb pairs, setting the
     * default also resets the working value.
     */
    private boolean mNoPwdCheck = false;
    private boolean mNoPwdCheckDefault = false;
    /**
     * -1 means no new limit has been chosen; any other value counts as a change in
     * isNoPwdLimitChange, since no earlier value is kept to compare against.
     */
    private int mNoPwdLimit = -1;
    /**
     * Same -1 sentinel for the no-password amount, checked by isNoPwdValueChange.
     */
    private int mNoPwdValue = -1;
    private boolean mNeedExitAction = false;
    private boolean mNeedRefreshChannelList = false;
    /**
     * Working and default Jfb check, both starting true; setmUseJfbCheckDefault leaves the working
     * value alone.
     */
    private boolean mUseJfbCheck = true;
    private boolean mUseJfbCheckDefault = true;

    public static BlockEditModeUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BlockEditModeUtil) ipChange.ipc$dispatch("getInstance.()Lcom/alipay/android/msp/utils/BlockEditModeUtil;", new Object[0]);
        }
        if (util == null) {
            util = new BlockEditModeUtil();
        }
        return util;
    }

    public void dispose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
        } else {
            // Only the static reference is cleared; this object's fields are left as they are.
            util = null;
        }
    }

    /**
     * Does not copy into isAutoChannel, so isAutoChannelChange compares against whatever
     * setIsAutoChannel last stored, initially false.
     */
    public void setIsAutoChannelDefault(boolean isAutoChannelDefault) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsAutoChannelDefault.(Z)V", new Object[]{this, new Boolean(isAutoChannelDefault)});
        } else {
            this.isAutoChannelDefault = isAutoChannelDefault;
        }
    }

    public void setIsAutoChannel(boolean isAutoChannel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsAutoChannel.(Z)V", new Object[]{this, new Boolean(isAutoChannel)});
        } else {
            this.isAutoChannel = isAutoChannel;
        }
    }

    public void startEditMode(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startEditMode.(I)V", new Object[]{this, new Integer(count)});
        } else if (count != 0) {
            int i;
            this.channels = new int[count];
            for (i = 0; i < count; i++) {
                this.channels[i] = i;
            }
            this.defaultChannels = new int[count];
            for (i = 0; i < count; i++) {
                this.channels[i] = i;
                this.defaultChannels[i] = i;
            }
        }
    }

    public boolean isSubmitValueChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSubmitValueChange.()Z", new Object[]{this})).booleanValue();
        }
        // Returns true at the first position where the working order differs from the identity
        // order, and false when they match or startEditMode never ran; e.g. {1,2,0} gives true,
        // while moving an item and then moving it back gives false.
        if (this.channels != null) {
            for (int i = 0; i < this.channels.length; i++) {
                if (this.channels[i] != this.defaultChannels[i]) {
                    return ret;
                }
            }
        }
        ret = false;
        return ret;
    }

    public boolean isNoPwdValueChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNoPwdValueChange.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mNoPwdValue == -1) {
            ret = false;
        }
        return ret;
    }

    public boolean isNoPwdLimitChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNoPwdLimitChange.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mNoPwdLimit == -1) {
            ret = false;
        }
        return ret;
    }

    public boolean isAutoChannelChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAutoChannelChange.()Z", new Object[]{this})).booleanValue();
        }
        if (this.isAutoChannelDefault == this.isAutoChannel) {
            ret = false;
        }
        return ret;
    }

    public boolean getAutoChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getAutoChannel.()Z", new Object[]{this})).booleanValue();
        }
        return this.isAutoChannel;
    }

    // Moves the item at fromIndex to toIndex, shifting the items in between.
    public void switchItem(int fromIndex, int toIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("switchItem.(II)V", new Object[]{this, new Integer(fromIndex), new Integer(toIndex)});
        } else if (fromIndex != toIndex && this.channels != null && fromIndex < this.channels.length && toIndex < this.channels.length) {
            int temp;
            if (fromIndex < toIndex) {
                // Moving forward: the items after fromIndex up to toIndex slide left one place and
                // the saved item lands at toIndex; e.g. {0,1,2,3} with (0,2) becomes {1,2,2,3}
                // after the copy and {1,2,0,3} at the end.
                temp = this.channels[fromIndex];
                System.arraycopy(this.channels, fromIndex + 1, this.channels, fromIndex, toIndex - fromIndex);
                this.channels[toIndex] = temp;
                return;
            }
            // Moving back: the items from toIndex up to fromIndex-1 slide right one place, and
            // System.arraycopy copies overlapping ranges as if through a temporary array, so no
            // item is lost; e.g. {0,1,2,3} with (3,1) becomes {0,1,1,2}, then {0,3,1,2}.
            temp = this.channels[fromIndex];
            System.arraycopy(this.channels, toIndex, this.channels, toIndex + 1, fromIndex - toIndex);
            this.channels[toIndex] = temp;
        }
    }

    public String getSubmitValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSubmitValue.()Ljava/lang/String;", new Object[]{this});
        }
        // Joins the working order with single spaces, e.g. {1,2,0} gives "1 2 0"; with no array
        // the result is the empty string.
        StringBuilder submitValueBuilder = new StringBuilder();
        if (this.channels != null) {
            for (int i = 0; i < this.channels.length; i++) {
                if (i != 0) {
                    submitValueBuilder.append(" ");
                }
                submitValueBuilder.append(this.channels[i]);
            }
        }
        return submitValueBuilder.toString();
    }

    public int[] getChannels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("getChannels.()[I", new Object[]{this});
        }
        // Returns the working array itself, so writes by the caller change what
        // isSubmitValueChange and getSubmitValue see.
        return this.channels;
    }

    public void setNopwdCheck(boolean check) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNopwdCheck.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            this.mNoPwdCheck = check;
        }
    }

    public boolean ismNoPwdCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("ismNoPwdCheck.()Z", new Object[]{this})).booleanValue();
        }
        return this.mNoPwdCheck;
    }

    public void setmNopwdCheckcDefault(boolean check) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmNopwdCheckcDefault.(Z)V", new Object[]{this, new Boolean(check)});
            return;
        }
        // The working value is reset to the new default, so call this before setNopwdCheck or the
        // user's choice is overwritten and isNopwdCheckChange reads false.
        this.mNoPwdCheckDefault = check;
        this.mNoPwdCheck = this.mNoPwdCheckDefault;
    }

    public boolean isNopwdCheckChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNopwdCheckChange.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mNoPwdCheck == this.mNoPwdCheckDefault) {
            ret = false;
        }
        return ret;
    }

    public boolean getNoPwdCHeckDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNoPwdCHeckDefault.()Z", new Object[]{this})).booleanValue();
        }
        return this.mNoPwdCheckDefault;
    }

    public String getNopwdSubmitValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNopwdSubmitValue.()Ljava/lang/String;", new Object[]{this});
        }
        // Yields "-1" until updateNoPwdValue has stored a value.
        return "" + this.mNoPwdValue;
    }

    public String getNopwdLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNopwdLimit.()Ljava/lang/String;", new Object[]{this});
        }
        // Likewise "-1" until updateNoPwdLimit runs.
        return "" + this.mNoPwdLimit;
    }

    public void setmCheckPwdBefore(boolean check) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmCheckPwdBefore.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            this.mCheckPwdBefore = check;
        }
    }

    public boolean ismCheckPwdBefore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("ismCheckPwdBefore.()Z", new Object[]{this})).booleanValue();
        }
        return this.mCheckPwdBefore;
    }

    public void updateNoPwdValue(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateNoPwdValue.(I)V", new Object[]{this, new Integer(value)});
        } else {
            this.mNoPwdValue = value;
        }
    }

    public void updateNoPwdLimit(int limit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateNoPwdLimit.(I)V", new Object[]{this, new Integer(limit)});
        } else {
            this.mNoPwdLimit = limit;
        }
    }

    public void setNoPwdDetailData(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNoPwdDetailData.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
        } else {
            this.mNoPwdDetailData = data;
        }
    }

    public JSONArray getNoPwdDetailData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray) ipChange.ipc$dispatch("getNoPwdDetailData.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }
        return this.mNoPwdDetailData;
    }

    public void setmUseJfbCheck(boolean check) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmUseJfbCheck.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            this.mUseJfbCheck = check;
        }
    }

    public boolean getUseJfbCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getUseJfbCheck.()Z", new Object[]{this})).booleanValue();
        }
        return this.mUseJfbCheck;
    }

    public void setmUseJfbCheckDefault(boolean check) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmUseJfbCheckDefault.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            // Only the default is stored; the working value keeps whatever setmUseJfbCheck last
            // set, or true.
            this.mUseJfbCheckDefault = check;
        }
    }

    public boolean isUseJfbCheckChange() {
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isUseJfbCheckChange.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mUseJfbCheckDefault == this.mUseJfbCheck) {
            ret = false;
        }
        return ret;
    }

    public boolean ismNeedExitAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("ismNeedExitAction.()Z", new Object[]{this})).booleanValue();
        }
        return this.mNeedExitAction;
    }

    public void setmNeedExitAction(boolean isNeed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmNeedExitAction.(Z)V", new Object[]{this, new Boolean(isNeed)});
        } else {
            this.mNeedExitAction = isNeed;
        }
    }

    public boolean ismNeedRefreshChannelList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("ismNeedRefreshChannelList.()Z", new Object[]{this})).booleanValue();
        }
        return this.mNeedRefreshChannelList;
    }

    public void setmNeedRefreshChannelList(boolean refresh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmNeedRefreshChannelList.(Z)V", new Object[]{this, new Boolean(refresh)});
        } else {
            this.mNeedRefreshChannelList = refresh;
        }
    }

    public boolean isChannelForceSave() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isChannelForceSave.()Z", new Object[]{this})).booleanValue();
        }
        return this.mChannelForceSave;
    }

    public void setChannelForceSave(boolean forceSave) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChannelForceSave.(Z)V", new Object[]{this, new Boolean(forceSave)});
        } else {
            this.mChannelForceSave = forceSave;
        }
    }
}
