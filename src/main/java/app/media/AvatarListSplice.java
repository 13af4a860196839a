/*
 * Prepends the logged-in user's avatar URL to a list of avatar values and trims the result to a
 * maximum length for an expression function. It returns null when there are fewer than two
 * arguments or no logged-in user.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.q;
import com.taobao.homeai.beans.impl.IHomeLogin;

public class AvatarListSplice extends BaseFunction {
    public static final long DX_PARSER_SPLICEAVATAR = -1094530233982106133L;

    @Override
    public Object evalWithArgs(Object[] args, q arg2) {
        // args[0] is the avatar list, which may be null or another type, and args[1] is the limit
        // as a String. Integer.parseInt throws on a non-numeric limit.
        if (args != null && args.length >= 2) {
            int maxCount = Integer.parseInt((String) args[1]);
            JSONArray list = null;
            if (args[0] != null && args[0] instanceof JSONArray) {
                // The clone gets the insert and removals, so the array passed in args[0] is left
                // untouched.
                JSONArray arr = (JSONArray) ((JSONArray) args[0]).clone();
                list = arr;
            } else {
                list = new JSONArray();
            }
            if (IHomeLogin.getInstance().getUserId() == null) {
                return null;
            }
            // put the current user's avatar first, then trim the list to maxCount
            list.add(0, IHomeLogin.getInstance().getAvatarUrl());
            int size = list.size();
            if (size > maxCount) {
                // Elements are dropped from the tail until the size reaches maxCount. Example: [a,
                // b, c] with limit 3 becomes [me, a, b, c], then [me, a, b]. The index > 0 guard
                // keeps the user's avatar, so a limit of 0 still returns [me].
                while (size > maxCount) {
                    int index = size - 1;
                    if (index > 0 && index < list.size()) {
                        list.remove(index);
                    }
                    size--;
                }
            }
            return list;
        }
        return null;
    }
}
