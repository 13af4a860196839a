package com.taobao.message.kit.util;

/**
 * Converts conversation codes (ccodes) between the message SDK's new form and the older form that
 * pages, links and servers still use.
 * <ul>
 * <li>A group's id (its new target id): {@code 0_G_<ownerId>#<accountType>_<createTime>_<subType>};
 * the new group conversation code adds the member: {@code <groupId>_<userId>#<accountType>}.</li>
 * <li>An old group ccode is the group id without account types:
 * {@code 0_G_<ownerId>_<createTime>_<subType>}.</li>
 * <li>A new private code: {@code 0_U_<userId>#<accountType>_<contactId>#<accountType>_<subType>};
 * the old private ccode: {@code 0_U_<userId>_<contactId>[_<subType>]}.</li>
 * </ul>
 * A null or empty code is handed back as it is.
 */
public class AmpUtil {

    private static final String GROUP_PREFIX = "0_G_";
    private static final String PRIVATE_PREFIX = "0_U_";
    private static final String SEP = "_";
    private static final String TYPE_SEP = "#";

    public static boolean isGroupCcode(String ccode) {
        return ccode != null && ccode.startsWith(GROUP_PREFIX);
    }

    public static boolean isPrivateCcode(String ccode) {
        return ccode != null && ccode.startsWith(PRIVATE_PREFIX);
    }

    /** The old group ccode of a group id, or of a new group conversation code. */
    public static String getOldGroupCcodeFromGroupId(String groupId) {
        if (android.text.TextUtils.isEmpty(groupId)) {
            return groupId;
        }
        String[] parts = groupId.split(SEP);
        StringBuilder old = new StringBuilder();
        for (int i = 0; i < parts.length && i < 5; i++) {
            if (i > 0) {
                old.append(SEP);
            }
            old.append(withoutType(parts[i]));
        }
        return old.toString();
    }

    public static String new2OldGroupCcode(String newCcode) {
        return getOldGroupCcodeFromGroupId(newCcode);
    }

    /** The group id of an old group ccode, its owner under the given account type. */
    public static String getGroupIdFromOldGroupCcode(String oldCcode, String accountType) {
        if (android.text.TextUtils.isEmpty(oldCcode)) {
            return oldCcode;
        }
        String[] parts = oldCcode.split(SEP);
        if (parts.length < 3 || parts[2].contains(TYPE_SEP)) {
            return oldCcode;
        }
        parts[2] = parts[2] + TYPE_SEP + accountType;
        return android.text.TextUtils.join(SEP, parts);
    }

    /** The new conversation code of an old group ccode for the member userId. */
    public static String old2NewGroupCcode(String oldCcode, String accountType, long userId) {
        if (android.text.TextUtils.isEmpty(oldCcode)) {
            return oldCcode;
        }
        return getGroupIdFromOldGroupCcode(oldCcode, accountType) + SEP + userId + TYPE_SEP + accountType;
    }

    public static String createPrivateCcode(long userId, long contactId, int subType) {
        return PRIVATE_PREFIX + userId + SEP + contactId + SEP + subType;
    }

    /** The contact's id in an old private ccode: the id after the user's. */
    public static String getContactIdFromOldPrivateCcode(String oldCcode) {
        if (!isPrivateCcode(oldCcode)) {
            return oldCcode;
        }
        String[] parts = oldCcode.split(SEP);
        return parts.length > 3 ? parts[3] : null;
    }

    public static String new2OldPrivateCcode(String newCcode) {
        if (!isPrivateCcode(newCcode)) {
            return newCcode;
        }
        String[] parts = newCcode.split(SEP);
        for (int i = 2; i < parts.length; i++) {
            parts[i] = withoutType(parts[i]);
        }
        return android.text.TextUtils.join(SEP, parts);
    }

    /** The new private code of an old private ccode, both ids under the given account type. */
    public static String old2NewPrivateCcode(String oldCcode, String accountType, int subType) {
        if (!isPrivateCcode(oldCcode)) {
            return oldCcode;
        }
        String[] parts = oldCcode.split(SEP);
        if (parts.length < 4) {
            return oldCcode;
        }
        return PRIVATE_PREFIX + withoutType(parts[2]) + TYPE_SEP + accountType + SEP
                + withoutType(parts[3]) + TYPE_SEP + accountType + SEP + subType;
    }

    private static String withoutType(String part) {
        int at = part.indexOf(TYPE_SEP);
        return at < 0 ? part : part.substring(0, at);
    }
}
