// Stand-in for com.taobao.message.ui.expression.messagebox.manager.ExpressionListActivity, a class that the first commit uses and holds in no file of its package, written from its callers: The expression packages screen that ImbaExpressionService's store intent opens (with FUNCTION_KEY 0, the only way any file opens it): it lists the packages that ExpressionManager holds for the account, each by its name (its id when it has none), and shows a text while there is none.
package com.taobao.message.ui.expression.messagebox.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taobao.homeai.R;
import com.taobao.message.ui.expression.messagebox.ExpressionManager;
import com.taobao.message.ui.expression.messagebox.ExpressionPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression packages screen that ImbaExpressionService's store intent opens (with
 * FUNCTION_KEY 0, the only way any file opens it): it lists the packages that ExpressionManager
 * holds for the account, each by its name (its id when it has none), and shows a text while there
 * is none.
 */
public class ExpressionListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msg_expression_list_title);
        setContentView(R.layout.msg_expression_list);
        ListView listView = (ListView) findViewById(R.id.expression_list);
        listView.setEmptyView(findViewById(R.id.expression_list_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                packageNames(ExpressionManager.getInstance().getExpressions())));
    }

    static List<String> packageNames(List<ExpressionPackage> packages) {
        List<String> names = new ArrayList<>();
        if (packages != null) {
            for (ExpressionPackage expressionPackage : packages) {
                names.add(TextUtils.isEmpty(expressionPackage.name) ? expressionPackage.id : expressionPackage.name);
            }
        }
        return names;
    }
}
