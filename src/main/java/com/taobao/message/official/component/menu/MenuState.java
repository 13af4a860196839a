/*
 * Holds a serializable menu model: a list of top-level buttons, each of which may carry its own
 * list of sub-buttons. Value equality and hashing cover every field, so two menu states can be
 * compared as whole trees. Each method first reads the static $ipChange; when it is set, the call
 * is forwarded to its ipc$dispatch with a signature string and the arguments, and the local body
 * is skipped. MainMenuButton extends MenuButton and folds the parent's equals and hashCode into
 * its own. ipc$super gives forwarded code a way to reach MenuButton's equals and hashCode on a
 * MainMenuButton.
 */
package com.taobao.message.official.component.menu;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class MenuState implements Serializable {
    /**
     * Shared by every MenuState; while it is null each method runs its own body, and once it is
     * set each call returns whatever ipc$dispatch returns.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Button type strings that match the event | view | click values listed on MenuButton.type.
     */
    public static final String CLICK = "click";
    public static final String VIEW = "view";
    public static final String EVENT = "event";

    /**
     * A null list and an empty list both make hasSub return false, but equals treats them as
     * different states.
     */
    public List<MainMenuButton> buttons;

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -7191771873255083788L;


    /**
     * Source retention means this annotation leaves no trace at runtime; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static class MainMenuButton extends MenuButton {
        public static transient volatile IpChange $ipChange;

        private static final long serialVersionUID = -4263744287784226820L;

        /**
         * 是否是特殊按钮
         */
        public boolean specialTab;

        /**
         * A null or empty list means no sub-menu, as hasSub checks.
         */
        public List<MenuButton> sub_buttons;


        /**
         * For example, an empty list gives false and a one-element list gives true.
         */
        public boolean hasSub() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Boolean) ipChange.ipc$dispatch("hasSub.()Z", new Object[]{this});
            }
            return sub_buttons != null && sub_buttons.size() > 0;
        }

        @Override
        public boolean equals(Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
            }
            if (this == o) return true;
            // getClass rather than instanceof, so a MainMenuButton never equals a plain MenuButton
            // even when all six shared string fields match.
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            MainMenuButton that = (MainMenuButton) o;
            // The sub-button lists are compared element by element in order, so the same buttons
            // in a different order are unequal.
            return specialTab == that.specialTab &&
                   (sub_buttons == that.sub_buttons || (sub_buttons != null && sub_buttons.equals(that.sub_buttons)));
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
            }
            // The parent's hash, the boxed flag and the list are hashed together, so objects that
            // are equal under equals get equal hashes; a null list contributes 0.
            return Arrays.hashCode(new Object[]{super.hashCode(), specialTab, sub_buttons});
        }

        // Dispatches patched calls to the superclass implementations, keyed by the signature's hash
        public static Object ipc$super(MainMenuButton button, String signature, Object... args) throws InstantReloadException {
            // Only two hash values are recognised: one runs super$equals on args[0] and the other
            // runs super$hashCode. Any other signature throws InstantReloadException naming the
            // signature and its hash.
            int hashCode = signature.hashCode();
            if (hashCode != 1403628309) {
                if (hashCode != 1814730534) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "com/taobao/message/official/component/menu/MenuState$MainMenuButton"));
                }
                return Boolean.valueOf(button.super$equals(args[0]));
            }
            return Integer.valueOf(button.super$hashCode());
        }

        /**
         * These private bridges exist because the static ipc$super cannot call super directly on
         * the instance it is given.
         */
        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }

    public boolean hasSub() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("hasSub.()Z", new Object[]{this});
        }
        // True when there is at least one top-level button.
        return buttons != null && buttons.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MenuState that = (MenuState) o;
        // Equality rests only on the button list, element by element and in order.
        return buttons == that.buttons || (buttons != null && buttons.equals(that.buttons));
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // A one-element array hashes to 31 + buttons.hashCode(), or to 31 when buttons is null.
        return Arrays.hashCode(new Object[]{buttons});
    }

    /**
     * A single button made of six string fields, any of which may be null.
     */
    public static class MenuButton implements Serializable {
        public static transient volatile IpChange $ipChange;

        /**
         * 文本
         */
        public String text;

        public String key;
        /**
         * event | view | click
         */
        public String type;

        public String params;

        public String pic;

        public String textColor;

        private static final long serialVersionUID = -2151741033299061995L;


        @Override
        public boolean equals(Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
            }
            // Each field is compared null-safely, so two nulls count as equal and a null never
            // equals a non-null value.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MenuButton that = (MenuButton) o;
            return (type == that.type || (type != null && type.equals(that.type))) &&
                    (text == that.text || (text != null && text.equals(that.text))) &&
                    (params == that.params || (params != null && params.equals(that.params))) &&
                    (key == that.key || (key != null && key.equals(that.key))) &&
                    (pic == that.pic || (pic != null && pic.equals(that.pic))) &&
                    (textColor == that.textColor || (textColor != null && textColor.equals(that.textColor)));
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
            }
            // The field order here differs from the order in equals, which does no harm: equal
            // objects still produce equal hashes.
            return Arrays.hashCode(new Object[]{type,text,params,key,pic,textColor});
        }
    }
}
