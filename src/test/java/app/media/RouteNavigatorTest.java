package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The taopai pages' default navigator (ServiceLocator2's): a link opens as a view intent of this app. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    @Test
    public void opensTheLinkInThisAppWithExtrasAndRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        ProviderFacade.getProvider(activity).withExtras(extras).withRequestCode(7)
                .withUrl("ihome://m.ihome.com/main");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(7, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("ihome://m.ihome.com/main", intent.getDataString());
        assertEquals(activity.getPackageName(), intent.getPackage());
        assertEquals("v", intent.getStringExtra("k"));
    }

    /** From a context that is no activity, the caller's flags join the new-task flag the start needs. */
    @Test
    public void flagsFromANonActivityContextKeepTheNewTaskFlag() {
        Application app = RuntimeEnvironment.getApplication();
        new RouteNavigator().withContext(app).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withUrl("ihome://m.ihome.com/main");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }
}
