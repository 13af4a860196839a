package com.taobao.homeai.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MyHomeNewActivityTest {

    @Test
    public void aUserhomeLinkOpensThatUsersPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/userhome?userId=42"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MyHomeNewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        MyHomeNewActivity activity = Robolectric.buildActivity(MyHomeNewActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyHomeNewFragment page = activity.findFragment(MyHomeNewFragment.class);

        assertEquals("42", page.getArguments().getString(MyHomeNewFragment.TARGET_USER_ID));
        assertNotNull(page.getView().findViewById(R.id.tab_layout));
        // the user page bundle's Application starts with the first of its classes used
        assertNotNull(com.android.tools.ir.runtime.b.started(MyHomeApplication.class.getName()));
    }
}
