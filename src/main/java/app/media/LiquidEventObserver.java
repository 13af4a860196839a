/*
 * Starts or stops the inherited RefreshTimer from bus events, which are matched case-insensitively
 * on their value, with unmatched values and null events ignored. Home-page visible calls
 * schedule(true) only while a user id is present. Hidden and logout cancel, and follow refresh
 * cancels and then calls schedule(false) if a user id is present.
 */
package app.media;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.homeai.beans.impl.IHomeLogin;

public class LiquidEventObserver extends RefreshTimer implements Observer<BusEvent> {

    public LiquidEventObserver(long delay) {
        super(delay);
    }

    @Override
    public void onChanged(@Nullable BusEvent events) {
        if (events == null) {
            return;
        }
        if ("homepageOnHomePageVisible".equalsIgnoreCase(events.value)) {
            if (!TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                schedule(true);
            }
        } else if ("homepageOnHomePageHidden".equalsIgnoreCase(events.value)) {
            cancel();
        } else if ("onLogout".equalsIgnoreCase(events.value)) {
            cancel();
        } else if ("homepageOnFollowRefresh".equalsIgnoreCase(events.value)) {
            cancel();
            if (!TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                schedule(false);
            }
        }
    }
}
