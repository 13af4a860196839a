package com.taobao.share.core.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taobao.contacts.data.member.ContactMember;
import com.taobao.contacts.data.response.ComTaobaoRedbullContactsGettaotagResponseData;
import com.taobao.contacts.module.PhoneContactsResultListener;
import com.taobao.homeai.R;
import com.taobao.share.core.contacts.control.ShareController;
import com.taobao.share.core.contacts.share.ShareUrlHelper;

import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.domain.BaseOutDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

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

    @After
    public void tearDown() {
        Login.logout();
    }

    /** Signed in, the phone's contacts read through the share controller are listed under their letters, in order. */
    @Test
    public void thePhoneContactsAreListedUnderTheirLetters() throws Exception {
        Login.signInForTest("2200000031", "tester");
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneContacts.class).create(info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ArrayList<ContactMember>> results = new ArrayList<>();
        ShareController controller = new ShareController(activity);
        controller.setResultListener(new PhoneContactsResultListener() {
            @Override public void onStarted() { }
            @Override public void onPartialFinished(ArrayList<ContactMember> list) { }
            @Override public void onSuccessed(ArrayList<ContactMember> list) { results.add(list); }
            @Override public void onFailed() { }
            @Override public void onCanceled() { }
        });
        controller.getPhoneContacts(activity);
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> rows = new ArrayList<>();
        for (ContactMember member : results.get(0)) {
            rows.add(member.getIsAlpha() ? "[" + member.getSeperateAlpha() + "]" : member.getName() + " " + member.getNumber());
        }
        assertEquals("[[H], Han Mei 13800000002, [L], Li Lei 13800000001]", rows.toString());
    }

    /** A partial flag answer that carries no logos is taken without a crash. */
    @Test
    public void aPartialFlagAnswerWithoutLogosIsTaken() {
        Login.signInForTest("2200000031", "tester");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareController controller = new ShareController(activity);
        final ComTaobaoRedbullContactsGettaotagResponseData answer = new ComTaobaoRedbullContactsGettaotagResponseData();
        answer.setTaoTag(new HashMap<String, String>());
        controller.getListController().onSuccess(18, null, new BaseOutDo() {
            @Override public Object getData() { return answer; }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The link shared to a contact carries its ut_sk in the query, before the hash of a hash-routed page. */
    @Test
    public void aHashRoutedLinkGetsItsUtSkBeforeTheHash() {
        String url = ShareUrlHelper.buildContactsShareUrl("7", "https://m.shop.example/#/item?id=1");
        assertTrue(url, url.startsWith("https://m.shop.example/?ut_sk="));
        assertTrue(url, url.endsWith("#/item?id=1"));
    }

    /** Two contacts of the same name but other numbers sort one before the other, whichever is asked. */
    @Test
    public void twoContactsOfTheSameNameCompareOppositeWays() {
        ContactMember first = member("Li Lei", "13800000001", null);
        ContactMember second = member("Li Lei", "13800000003", null);
        assertEquals(-Integer.signum(first.compareTo(second)), Integer.signum(second.compareTo(first)));
    }

    /** A contact equal to one in a set by its number is found there, whether or not it has a user id. */
    @Test
    public void aContactWithTheSameNumberIsFoundInASet() {
        ContactMember contact = member("Li Lei", "13800000001", null);
        ContactMember friend = member("Li Lei", "13800000001", "2200000031");
        assertTrue(new HashSet<>(Collections.singleton(contact)).contains(friend));
    }

    private static ContactMember member(String name, String number, String userId) {
        ContactMember member = new ContactMember();
        member.setName(name);
        member.setNumber(number);
        member.setUserId(userId);
        return member;
    }

    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "Li Lei", "138 0000 0001"});
            cursor.addRow(new Object[]{2, "Han Mei", "138-0000-0002"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
