/*
 * Drives the single-row list of the package detail screen. setData stores the package and its
 * expressions; binding that one row fills the banner, title, description and size, gives the
 * expression list to a fresh grid adapter, and creates the action-button handler for the package.
 * Download state arrives as local broadcasts with action "USER_EXPRESSION_PKGS". The receiver
 * registered in the constructor forwards status and progress to the current button handler, so the
 * owner must call unRegisterBroadcastReceiver when the screen goes away.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgBtnHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class ExpressionPkgDetailAdapter extends RecyclerView.Adapter {

    private List<Expression> list;
    private ExpressionPkg expressionPkg;
    private ExpressionPkgBtnHandler expressionPkgBtnHandler;
    private ExpressionPkgDetailContract.Presenter mPresenter;
    private ExpressionPkgDetailContract.View mView;

    private Account account;

    public ExpressionPkgDetailAdapter(Account account,ExpressionPkgDetailContract.View view, ExpressionPkgDetailContract.Presenter presenter) {
        this.account = account;
        this.mView = view;
        this.mPresenter = presenter;
        // The view's fragment must already be attached to an activity when the adapter is built,
        // since that activity is used to reach the LocalBroadcastManager.
        registerBroadcastReceiver(mView.getFragment().getActivity());
    }

    /**
     * Repaints the button for the status the handler already holds and passes -1 as progress, the
     * same default the receiver uses when the extra is absent. Before the first bind with data the
     * handler is still null, so the call does nothing.
     */
    public void updateActionBtn() {
        if (expressionPkgBtnHandler != null) {
            expressionPkgBtnHandler.updateActionBtn(expressionPkgBtnHandler.getExpressionPkgStatus(), -1);
        }
    }

    public ExpressionPkg getExpressionPkg() {
        return this.expressionPkg;
    }

    /**
     * list may be null; it reaches the grid only through refreshBaseInfo, and that runs only when
     * expressionPkg is non-null.
     */
    public void setData(ExpressionPkg expressionPkg, List<Expression> list) {
        this.expressionPkg = expressionPkg;
        this.list = list;
        this.notifyItemChanged(0);  //只有一个item
        this.notifyDataSetChanged();
    }
    /**
     * 底部item
     */
    @Override
    public int getItemCount() {
        // The whole detail content lives in one row, so every bind targets position 0.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(Env.getApplication()).inflate(R.layout.content_expression_detail_bottom_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind first installs a new, empty grid adapter. If expressionPkg is still null, the
        // grid stays empty until setData triggers a rebind.
        initGridView((ViewHolder) holder);
        if (expressionPkg != null) {
            refreshBaseInfo((ViewHolder) holder, expressionPkg, list);
        }
    }

    private void initGridView(ViewHolder holder) {
        //装载数据
        ExpressionPkgDetailGridAdapter moreHotExpressionAdapter = new ExpressionPkgDetailGridAdapter();
        holder.gridView.setAdapter(moreHotExpressionAdapter);
    }

    private void refreshBaseInfo(ViewHolder viewHolder, ExpressionPkg expressionPkg, List<Expression> list) {
        //大小
        viewHolder.btnAction.getLayoutParams().height = DisplayUtil.dip2px(viewHolder.btnAction.getContext(), 36);
        // Every bind replaces the previous handler with a new one. Later broadcasts and
        // updateActionBtn calls therefore act on the button of the most recently bound row.
        expressionPkgBtnHandler = new InnerExpressionPkgBtnHandler(viewHolder.btnAction, account, ExpressionPkgBtnHandler.DETAIL_STYLE);
        viewHolder.txtName.setText(expressionPkg.getTitle());
        viewHolder.imgAdv.setImageUrl(expressionPkg.getBannerUrl());
        viewHolder.txtDesc.setText(expressionPkg.getDescription());
        viewHolder.txtSize.setText(Utils.formatFileSizeM(expressionPkg.getSize(),false));
        viewHolder.txtSize.setVisibility(View.GONE);
        viewHolder.txtPrice.setText(Utils.formatFileSizeM(expressionPkg.getSize(),false));
        expressionPkgBtnHandler.setExpressionPkg(expressionPkg);
        //装载数据
        ((ExpressionPkgDetailGridAdapter) viewHolder.gridView.getAdapter()).setList(list);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView imgAdv;
        public TextView txtName;
        public TextView txtPrice;
        public TextView txtSize;
        public TextView txtDesc;
        public Button btnAction;
        public GridView gridView;
        public View line1;
        public View line2;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAdv = itemView.findViewById(R.id.img_adv);
            txtName = itemView.findViewById(R.id.txt_name);
            txtPrice = itemView.findViewById(R.id.txt_price);
            txtSize = itemView.findViewById(R.id.txt_size);
            txtDesc = itemView.findViewById(R.id.txt_des);
            btnAction = itemView.findViewById(R.id.btn_action);
            gridView = itemView.findViewById(R.id.grid_content);
            line1 = itemView.findViewById(R.id.line_1);
            line2 = itemView.findViewById(R.id.line_2);
        }
    }

    private BroadcastReceiver UIReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("USER_EXPRESSION_PKGS".equals(intent.getAction())){
                // Missing extras default to -1 for the id, the progress and the status.
                Long pkgId = intent.getLongExtra("pkgId",-1);
                int progress = intent.getIntExtra("progress",-1);
                int expressionPkgStatus = intent.getIntExtra("expressionPkgStatus",-1);
                // Broadcasts that arrive before the first bind with data are dropped.
                if (expressionPkgBtnHandler==null)return;
                ExpressionPkg currentExpressionPkg = expressionPkgBtnHandler.getExpressionPkg();
                //要做userId的判断
                if (currentExpressionPkg.getShopId()!=2147483647L && pkgId.equals(currentExpressionPkg.getShopId()) && account.getLid().equals(currentExpressionPkg.getUserId())) {
                    expressionPkgBtnHandler.updateActionBtn(expressionPkgStatus, progress);
                }
            }
        }
    };

    private void registerBroadcastReceiver(Activity activity){
        IntentFilter intentFilterUI = new IntentFilter();
        intentFilterUI.addAction("USER_EXPRESSION_PKGS");
        LocalBroadcastManager.getInstance(activity).registerReceiver(UIReceiver,intentFilterUI);
    }

    /**
     * This is the counterpart of the constructor's registration. Without it the receiver, and
     * through it this adapter and its views, stays registered after the screen closes.
     */
    public void unRegisterBroadcastReceiver(Activity activity){
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(UIReceiver);
    }

    public static class InnerExpressionPkgBtnHandler extends ExpressionPkgBtnHandler {

        public InnerExpressionPkgBtnHandler(Button btnAction, Account account, int style) {
            super(btnAction, account, style);
        }

        @Override
        public String getTextContent(int expressionPkgStatus) {
            String textContent = null;
            switch (expressionPkgStatus) {
                case 2:
                    textContent = Env.getApplication().getString(R.string.expression_download_blank);
                    break;
                case 3:
                    textContent = Env.getApplication().getString(R.string.device_file_downloaded);
                    break;
                case 4:
                    textContent = "下载中";
                    break;
                case 5:
                    textContent = Env.getApplication().getString(R.string.device_file_paused);
                    break;
            }
            return textContent;
        }
        @Override
        public boolean clickable(int expressionPkgStatus){
            if ( 3 == expressionPkgStatus){
                return false;
            }
            return true;
        }
    }
}
