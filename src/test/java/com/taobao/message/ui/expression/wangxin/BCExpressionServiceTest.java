package com.taobao.message.ui.expression.wangxin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.messagebox.ExpressionManager;
import com.taobao.message.ui.expression.messagebox.ExpressionPackage;
import com.taobao.message.ui.expression.messagebox.manager.ExpressionListActivity;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BC expression service: its packages are ExpressionManager's, and its store opens the list of them. */
@RunWith(RobolectricTestRunner.class)
public class BCExpressionServiceTest {

    @Before
    public void setUp() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ExpressionManager.getInstance().getExpressions().clear();
    }

    @Test
    public void storeListsTheManagersPackagesByName() {
        ExpressionPackage shop = new ExpressionPackage(new ArrayList<>(), null, "shop1", "Shop faces", null);
        ExpressionManager.getInstance().getExpressions().add(ExpressionManager.getInstance().generateDefaultPackage());
        ExpressionManager.getInstance().getExpressions().add(shop);
        BCExpressionService service = new BCExpressionService("u1", "im_bc");
        final List<List<ExpressionPackageBo>> loaded = new ArrayList<>();
        service.loadExpressioPackageVO(new IExpressionService.ILoadCallback() {
            @Override
            public void onSuccess(List<ExpressionPackageBo> packageList) {
                loaded.add(packageList);
            }

            @Override
            public void onError() {
            }
        });

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = service.getStoreActivityIntent(chat);
        ExpressionListActivity list = Robolectric.buildActivity(ExpressionListActivity.class, intent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.expression_list);

        assertEquals(2, loaded.get(0).size());
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("default", listView.getAdapter().getItem(0));
        assertEquals("Shop faces", listView.getAdapter().getItem(1));
    }
}
