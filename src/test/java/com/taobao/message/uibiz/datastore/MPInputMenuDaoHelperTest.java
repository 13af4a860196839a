package com.taobao.message.uibiz.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.message.kit.util.Env;
import com.taobao.message.uibiz.bo.chat.MPInputMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's input menu is kept in the account's database for the next chat with it. */
@RunWith(RobolectricTestRunner.class)
public class MPInputMenuDaoHelperTest {

    @Test
    public void aMenuWithoutItemsIsStoredAndReadBack() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        MPInputMenuDaoHelper helper = new MPInputMenuDaoHelper("2200000071", "im_bc");
        MPInputMenu menu = new MPInputMenu();
        menu.setTargetId("shop1");
        menu.setLabel("服务");
        menu.setRequestInterval(600);

        helper.insertMenu(menu);

        MPInputMenu stored = helper.queryMenu("shop1");
        assertEquals("服务", stored.getLabel());
        assertNull(stored.getMenuItemList());
    }
}
