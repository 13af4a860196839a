package com.alibaba.triver.ebiz;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /** Opened as the choose-address screen opens it: the form shows under its title, a too short name is refused with its reason, and the place field opens the address search. */
    @Test
    public void theFormShowsRefusesAShortNameAndOpensTheSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        intent.putExtra("addressAutoFill", false);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();

        TextView title = (TextView) screen.getSupportActionBar().getCustomView();
        assertEquals("添加新地址", title.getText().toString());

        ((EditText) screen.findViewById(R.id.home_add_address_contact_person_edit)).setText("王");
        screen.findViewById(R.id.home_address_book_add_newaddr_btn).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.triver_address_input_people_name_short),
                Shadows.shadowOf(refusal).getMessage().toString());

        screen.findViewById(R.id.home_add_address_select_loc).performClick();
        ShadowActivity.IntentForResult search = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1114, search.requestCode);
    }

    /** The user types a name, deletes all of it and leaves the field: the field's placeholder shows again. */
    @Test
    public void aClearedNameShowsItsPlaceholderAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        intent.putExtra("addressAutoFill", false);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();

        EditText name = screen.findViewById(R.id.home_add_address_contact_person_edit);
        name.requestFocus();
        name.setText("王小明");
        name.setText("");
        screen.findViewById(R.id.home_add_address_phone_edit).requestFocus();

        assertEquals("收货人", name.getHint().toString());
    }
}
