package com.taobao.share.core.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsImportActivityTest {

    /** Opened with an item to share, the screen shows its contacts list page with the search head. */
    @Test
    public void theScreenShowsTheContactsListPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsImportActivity.class)
                .putExtra("itemDescription", "a lamp")
                .putExtra("itemUrl", "https://m.shop.example/item?id=1");
        ContactsImportActivity activity = Robolectric.buildActivity(ContactsImportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewFlipper flipper = activity.findViewById(R.id.contacts_frame_flipper);
        assertEquals(0, flipper.getDisplayedChild());
        ListView list = activity.findViewById(R.id.contactsListView);
        assertNotNull(list.findViewById(R.id.searchText_fake));
        assertEquals(View.VISIBLE, ((TextView) activity.findViewById(R.id.text_contacts_title)).getVisibility());
    }
}
