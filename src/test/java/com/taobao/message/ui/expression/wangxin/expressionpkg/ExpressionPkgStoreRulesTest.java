package com.taobao.message.ui.expression.wangxin.expressionpkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Where downloaded packages lie and what is read from them, and the package store's database. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPkgStoreRulesTest {

    @Before
    public void setUp() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anUnzippedPackageGivesItsExpressionsByName() throws Exception {
        ExpressionPkg pkg = new ExpressionPkg();
        pkg.setShopId(97L);
        pkg.setUserId("u1");
        assertNull(ExpressionUtils.getLocalExpressions(97L, "u1"));
        assertFalse(ExpressionUtils.isPkgDone(pkg));

        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "97.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"2.gif", "2.jpg", "1.gif"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        ExpressionUtils.unzip(new ZipFile(zip), ExpressionUtils.getExpressionPkgDir(97L, "u1"));

        List<Expression> expressions = ExpressionUtils.getLocalExpressions(97L, "u1");
        assertEquals(2, expressions.size());
        assertEquals("1", expressions.get(0).getName());
        assertTrue(expressions.get(0).getPreviewPath().endsWith("1.gif"));
        assertTrue(expressions.get(1).getDynamicPath().endsWith("2.gif"));
        assertTrue(expressions.get(1).getPreviewPath().endsWith("2.jpg"));
        assertTrue(ExpressionUtils.isPkgDone(pkg));

        ExpressionUtils.delDir(ExpressionUtils.getExpressionPkgDir(97L, "u1"));
        assertFalse(ExpressionUtils.isPkgDone(pkg));
    }

    @Test
    public void aStoredPackageIsReadBack() {
        ExpressionPkg pkg = new ExpressionPkg();
        pkg.setRoamId("shop_7");
        pkg.setShopId(7L);
        pkg.setName("Cats");
        pkg.setTitle("Cats");
        pkg.setUserId("u2");
        pkg.setStatus(ExpressionPkg.STATUS_VISIBLE);
        pkg.setModifyTime(System.currentTimeMillis());
        ExpressionPkgMainDao dao = new ExpressionPkgMainDao();

        dao.insertExpressionPkgList("u2", Collections.singletonList(pkg));
        List<ExpressionPkg> stored = dao.queryAllPackagesWithoutList("u2");
        assertEquals(1, stored.size());
        assertEquals("shop_7", stored.get(0).getRoamId());
        assertEquals("Cats", stored.get(0).getName());
        assertEquals("Cats", dao.queryPackageByIdWithoutList("u2", stored.get(0).getPid()).getName());
    }

    @Test
    public void deletingSomeExpressionsKeepsTheRest() {
        List<Expression> expressions = new ArrayList<>();
        for (String md5 : new String[]{"a1", "b2", "c3"}) {
            Expression expression = new Expression();
            expression.setPid(5L);
            expression.setMd5(md5);
            expression.setName(md5);
            expression.setModifyTime(1L);
            expressions.add(expression);
        }
        ExpressionMainDao dao = new ExpressionMainDao();
        dao.insertExpressionList("u3", expressions);

        dao.deleteExpressionList("u3", expressions.subList(0, 2));
        List<Expression> left = dao.queryExpressionByPackageId("u3", 5L, false);
        assertEquals(1, left.size());
        assertEquals("c3", left.get(0).getMd5());
    }
}
