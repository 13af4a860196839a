package tb;

import android.app.Activity;

import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares a chat room through the app's share panel: its title, how many are in it, the avatars
 * of those in it, and the link that enters it.
 */
public class RoomShareHelper {

    public static void share(Activity activity, String roomId, String title, int userCount, List<UserInfoViewModel> users) {
        if (activity == null) {
            return;
        }
        ShareContent content = new ShareContent();
        content.businessId = "ihome_totalk";
        content.title = title;
        content.description = userCount + "人在聊";
        content.url = activity.getString(R.string.url_enter_totalk_room, roomId, title == null ? "" : title);

        List<String> avatars = new ArrayList<>();
        if (users != null) {
            for (UserInfoViewModel user : users) {
                if (user != null && user.avatar != null) {
                    avatars.add(user.avatar);
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("userCount", String.valueOf(userCount));
        params.put("avatars", avatars);
        content.templateParams = params;
        ShareBusiness.share(activity, content);
    }
}
