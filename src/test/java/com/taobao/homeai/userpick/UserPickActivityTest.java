package com.taobao.homeai.userpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class UserPickActivityTest {

    @Test
    public void theCommentBoxsAtLinkOpensThePicker() {
        // as the comment box's @ opens it: its link, with the extras of openUrlForResult
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.app.example/userpick"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        link.putExtra("contentId", "9");
        assertEquals(UserPickActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        UserPickActivity activity = Robolectric.buildActivity(UserPickActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserPickFragment page = activity.findFragment(UserPickFragment.class);

        assertEquals("选择要@的人", ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString());
        assertNotNull(page.getView().findViewById(R.id.et_search));
        assertEquals(true, page.getPresenter().isFromComment());
    }

    @Test
    public void afterARotationThePickerIsShownOnceInItsFrame() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.app.example/userpick"));
        link.putExtra("contentId", "9");
        ActivityController<UserPickActivity> controller = Robolectric.buildActivity(UserPickActivity.class, link).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UserPickActivity activity = controller.get();

        int pages = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserPickFragment) {
                pages++;
                assertNotNull(fragment.getView().getParent());
            }
        }
        assertEquals(1, pages);
    }
}
