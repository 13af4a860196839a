/*
 * Keeps registered view-holder factories in four lists, one for each factory interface, and builds
 * holders by asking a list's factories until one returns a non-null holder. The constructor
 * registers four default factories, all at priority 5. register sorts each factory by type,
 * checking Main, Component, Module and Desc in that order. A factory implementing several of these
 * goes only into the first list that matches, and one implementing none is dropped without notice.
 * Each public create method hands its list to createHolder.
 */
package app.media;

import android.app.Activity;
import android.util.Pair;

import com.taobao.android.detail.core.detail.kit.view.holder.ViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.datasdk.factory.manager.AbsFactoryManager;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.ArrayList;

/**
 * <P>view holder factory管理类</P>
 */
public class ViewHolderFactoryManager extends AbsFactoryManager<HolderFactory> {

    /**
     * 主层Holder factory list
     */
    private ArrayList<Pair<Integer, MainHolderFactory>> mainFactories = new ArrayList<>();
    /**
     * Component factories serve createSkuHolder.
     */
    private ArrayList<Pair<Integer, ComponentHolderFactory>> skuFactories = new ArrayList<>();
    /**
     * Module factories serve createButtonHolder, which BottomBarHolder calls once per button.
     */
    private ArrayList<Pair<Integer, ModuleHolderFactory>> buttonFactories = new ArrayList<>();
    private ArrayList<Pair<Integer, DescHolderFactory>> descFactories = new ArrayList<>();

    public ViewHolderFactoryManager() {
        // 注册不同factory
        register(new MainHolderFactoryImpl(), 5);
        register(new TitleHolderFactory(), 5);
        register(new ActionHolderFactory(), 5);
        register(new DescHolderFactoryImpl(), 5);
    }

    @Override
    public void register(HolderFactory factory, int priority) {
        // 注册不同factory
        if (factory instanceof MainHolderFactory) {
            addWithPriority((MainHolderFactory) factory, priority, mainFactories);
        } else if (factory instanceof ComponentHolderFactory) {
            addWithPriority((ComponentHolderFactory) factory, priority, skuFactories);
        } else if (factory instanceof ModuleHolderFactory) {
            addWithPriority((ModuleHolderFactory) factory, priority, buttonFactories);
        } else if (factory instanceof DescHolderFactory) {
            addWithPriority((DescHolderFactory) factory, priority, descFactories);
        }
    }

    /**
     * 创建出一个主层的 {@link ViewHolder}
     */
    public ViewHolder<ComponentViewModel> createMainHolder(Activity activity, ComponentViewModel componentViewModel) {
        return createHolder(mainFactories, activity, componentViewModel);
    }

    /**
     * 创建出一个交易组件的 {@link ViewHolder}
     */
    public ViewHolder<AbstractTradeComponent> createSkuHolder(Activity activity, AbstractTradeComponent component) {
        return createHolder(skuFactories, activity, component);
    }

    /**
     * <p>创建一个按钮模块的 {@link ViewHolder}</p>
     *
     * @param activity       创建holder需要的activity
     * @param viewModel      ViewModel
     * @return a button holder
     */
    public ViewHolder<ButtonViewModel> createButtonHolder(Activity activity, ButtonViewModel viewModel) {
        return createHolder(buttonFactories, activity, viewModel);
    }

    /**
     * <p>创建一个desc layer {@link com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder}</p>
     *
     * @param activity       创建holder需要的activity
     * @param model      desc数据
     * @return a desc holder
     */
    public DescViewHolder<DescModel2> createDescHolder(Activity activity, DescModel2 model) {
        return createHolder(descFactories, activity, model);
    }

    /**
     * The type parameters tie each factory list to its model type T and holder type R, so every
     * public method returns its own holder type.
     */
    private <E extends HolderFactory<T,R>, T, R> R createHolder(
        ArrayList<Pair<Integer, E>> factories,
        Activity activity, T componentViewModel) {

        // The list is walked from its last entry to its first, so the order that addWithPriority
        // keeps decides which factory is asked first.
        for (int i = factories.size() - 1; i >= 0; i--) {
            final E factory = factories.get(i).second;
            final R holder = factory.createHolder(activity, componentViewModel);
            if (holder != null) {
                return holder;
            }
        }

        // Returned when the list is empty or every factory declined; BottomBarHolder then skips
        // that button.
        return null;
    }
}
