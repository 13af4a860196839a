package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Constants;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's rows: each package's logo, title and description with its download button; a tap on
 * a row opens the package (AdapterCallBack.onItemClick with its shop id). The buttons follow the
 * download broadcasts while the adapter's receiver is registered (from its making until
 * unRegisterBroadcastReceiver).
 */
public class ExpressionPkgsStoreAdapter extends RecyclerView.Adapter<ExpressionPkgsStoreAdapter.ViewHolder> {

    public interface AdapterCallBack {
        void onItemClick(long itemId);
    }

    private final ExpressionPkgsContract.Presenter presenter;
    private final ExpressionPkgsContract.View view;
    private final AdapterCallBack callBack;
    private final List<ExpressionPkg> expressionPkgs = new ArrayList<>();
    private final List<ExpressionPkgBtnHandler> handlers = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long pkgId = intent.getLongExtra(Constants.ACTION_EXTRA_PKGID, -1);
            int progress = intent.getIntExtra(Constants.ACTION_EXTRA_PROGRESS, -1);
            int status = intent.getIntExtra(Constants.ACTION_EXTRA_EXPRESSIONPKG_STATUS, -1);
            for (ExpressionPkgBtnHandler handler : handlers) {
                ExpressionPkg pkg = handler.getExpressionPkg();
                if (pkg != null && pkg.getShopId() != null && pkg.getShopId() == pkgId) {
                    handler.updateActionBtn(status, progress);
                }
            }
        }
    };

    public ExpressionPkgsStoreAdapter(ExpressionPkgsContract.Presenter presenter, ExpressionPkgsContract.View view, AdapterCallBack callBack) {
        this.presenter = presenter;
        this.view = view;
        this.callBack = callBack;
        LocalBroadcastManager.getInstance(Env.getApplication()).registerReceiver(receiver,
                new IntentFilter(Constants.ACTION_UPDATE_DOWNLOADUNZIP_STATUS));
    }

    public void setExpressionPkgList(List<ExpressionPkg> list) {
        expressionPkgs.clear();
        if (list != null) {
            expressionPkgs.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addExpressionPkgList(List<ExpressionPkg> list) {
        if (list != null && !list.isEmpty()) {
            int start = expressionPkgs.size();
            expressionPkgs.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /** The position of the last row on screen. */
    public int getLastItemPos() {
        RecyclerView recyclerView = (RecyclerView) view.getFragment().getView().findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : getItemCount() - 1;
    }

    public void unRegisterBroadcastReceiver(Activity activity) {
        LocalBroadcastManager.getInstance(Env.getApplication()).unregisterReceiver(receiver);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_pkg_store_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        Account account = presenter instanceof ExpressionPkgsStorePresenter ? ((ExpressionPkgsStorePresenter) presenter).getAccount() : null;
        holder.btnHandler = new StoreBtnHandler(holder.btnAction, account);
        handlers.add(holder.btnHandler);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExpressionPkg pkg = expressionPkgs.get(position);
        holder.logo.setImageUrl(pkg.getLogoUrl());
        holder.name.setText(pkg.getTitle());
        holder.description.setText(pkg.getDescription());
        holder.btnHandler.setExpressionPkg(pkg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && pkg.getShopId() != null) {
                    callBack.onItemClick(pkg.getShopId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return expressionPkgs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TUrlImageView logo;
        final TextView name;
        final TextView description;
        final Button btnAction;
        ExpressionPkgBtnHandler btnHandler;

        ViewHolder(View itemView) {
            super(itemView);
            logo = (TUrlImageView) itemView.findViewById(R.id.expression_pkg_logo);
            name = (TextView) itemView.findViewById(R.id.expression_pkg_name);
            description = (TextView) itemView.findViewById(R.id.txt_des);
            btnAction = (Button) itemView.findViewById(R.id.btn_action);
        }
    }

    /** The row button's texts: the same words as the detail page's. */
    static class StoreBtnHandler extends ExpressionPkgBtnHandler {
        StoreBtnHandler(Button btnAction, Account account) {
            super(btnAction, account, STORE_STYLE);
        }

        @Override
        public String getTextContent(int expressionPkgStatus) {
            switch (expressionPkgStatus) {
                case STATUS_NOT_DOWNLOADED:
                    return Env.getApplication().getString(R.string.expression_download_blank);
                case STATUS_DOWNLOADED:
                    return Env.getApplication().getString(R.string.device_file_downloaded);
                case STATUS_DOWNLOADING:
                    return "下载中";
                case STATUS_PAUSED:
                    return Env.getApplication().getString(R.string.device_file_paused);
                default:
                    return null;
            }
        }
    }
}
