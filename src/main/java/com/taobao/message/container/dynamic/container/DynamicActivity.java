/*
 * Hosts a DynamicContainer as an activity's whole screen and forwards activity results, permission
 * results and back presses to it. The container is built in onCreate from the intent's
 * "datasourceType" extra and an identifier from TaoIdentifierProvider. Every forwarding callback
 * therefore assumes onCreate has already run. Through INeedDynamicContainer, the same container is
 * handed out as the page's OpenContext.
 */
package com.taobao.message.container.dynamic.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.launcher.TaoIdentifierProvider;

public class DynamicActivity extends AppCompatActivity implements INeedDynamicContainer {

    /**
     * Assigned once in onCreate and null before then.
     */
    private DynamicContainer mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's container, of the data source that the intent names, shown as the screen.
        mContainer = new DynamicContainer(this, getIntent().getStringExtra("datasourceType"), TaoIdentifierProvider.getIdentifier());
        setContentView(mContainer.getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first, then the container receives the same codes and
        // data.
        mContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The superclass may finish the activity here, so the container is told only afterwards
        // and cannot cancel the back action.
        super.onBackPressed();
        mContainer.onBackPressed();
    }

    @Override
    public OpenContext getDynamicContainer() {
        // Null if called before onCreate.
        return mContainer;
    }
}
