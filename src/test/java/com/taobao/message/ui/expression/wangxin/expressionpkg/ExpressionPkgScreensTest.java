package com.taobao.message.ui.expression.wangxin.expressionpkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.oldcompat.WXProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.custom.YWExpressionPkgCustomizer;
import com.taobao.message.ui.expression.wangxin.customexpression.CustomExpressionManageActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail.ExpressionPkgDetailActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail.ExpressionPkgDetailFragment;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage.ExpressionPkgsManagerFragment;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgStoreFragment;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage.ExpressionPkgsManagerActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsStoreActivity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPkgKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The expression package screens as the kit opens them (the account as EXTRA_USER_CONTEXT_KEY):
 * the user's packages, a package's detail and the store (whose server is not here, so they show
 * their error page), the custom expressions page from the customizer's intent, and the old
 * expression database's provider by its authority.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPkgScreensTest {

    private final Account account = new Account("u1", "u1", "cnhhupan");

    @Before
    public void setUp() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theManagerShowsTheUsersPackagesPage() {
        Activity activity = open(ExpressionPkgsManagerActivity.class, new Intent());
        assertTrue(page(activity) instanceof ExpressionPkgsManagerFragment);
        assertEquals("我的表情", text(activity, R.id.title_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_right).getVisibility());
        assertNotNull(activity.findViewById(R.id.sort_recyclerView));
    }

    @Test
    public void theDetailAndTheStoreShowTheirErrorPageWithoutAServer() throws Exception {
        Activity detail = open(ExpressionPkgDetailActivity.class, new Intent()
                .putExtra(IXExpressionPkgKit.KEY_LONG_NICK, "u1").putExtra(IXExpressionPkgKit.KEY_EXPRESSION_PKG_ID, 97L));
        Activity store = open(ExpressionPkgsStoreActivity.class, new Intent());
        assertTrue(page(detail) instanceof ExpressionPkgDetailFragment);
        assertTrue(page(store) instanceof ExpressionPkgStoreFragment);
        assertEquals("表情商店", text(store, R.id.title_text));

        waitUntilShown(detail.findViewById(R.id.hint_rela));
        waitUntilShown(store.findViewById(R.id.hint_rela));
    }

    @Test
    public void theDetailClosesWithoutAnAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressionPkgDetailActivity.class);
        Activity detail = Robolectric.buildActivity(ExpressionPkgDetailActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theManagerClosesWithoutAnAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressionPkgsManagerActivity.class);
        ActivityController<ExpressionPkgsManagerActivity> manager = Robolectric.buildActivity(ExpressionPkgsManagerActivity.class, intent).setup();
        assertTrue(manager.get().isFinishing());
        manager.pause().stop().destroy();
    }

    @Test
    public void theCustomizersIntentOpensTheCustomExpressions() {
        // the user's custom package, as the chat's expression service makes it at sign-in
        ExpressionPkg custom = new ExpressionPkg();
        custom.setPid(1L);
        custom.setRoamId("custom_default");
        custom.setUserId("u1");
        custom.setModifyTime(1L);
        custom.setName("自定义表情");
        custom.setExpressionCount(0);
        new ExpressionPkgMainDao().insertExpressionPkgList("u1", Collections.singletonList(custom));

        Intent intent = new YWExpressionPkgCustomizer().getCustomExpressionManageActivityIntent(RuntimeEnvironment.getApplication(), account, 1L);
        Activity activity = Robolectric.buildActivity(CustomExpressionManageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("自定义表情(0)", text(activity, R.id.title_text));
    }

    @Test
    public void theOldExpressionProviderAnswersByItsAuthority() {
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taobao.homeai.aliwxprovider");
        assertNotNull(client);
        WXProvider provider = (WXProvider) client.getLocalContentProvider();
        Cursor cursor = provider.rawQuery(Uri.parse("content://com.taobao.homeai.aliwxprovider/ExpressionMain/u1"), "select 1", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_USER_CONTEXT_KEY", account);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page a screen shows in its container. */
    private static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void waitUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.getVisibility() == View.VISIBLE);
    }
}
