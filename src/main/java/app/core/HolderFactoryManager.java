/*
 * Keeps four lists of holder factories, one for each kind: main, detail, extra and desc. Each
 * create method asks its own list for a view holder that fits the given model. register sorts each
 * factory into a list by its interface, testing main, detail, extra and desc in that order. So a
 * factory that implements several kinds lands only in the first matching list, and one matching
 * none is silently ignored. Lookups return the first non-null holder, or null when no factory in
 * that list accepts the model.
 */
package app.core;

import android.app.Activity;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.datasdk.factory.manager.AbsFactoryManager;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;

import java.util.ArrayList;

public class HolderFactoryManager extends AbsFactoryManager<HolderFactory> {
    public transient static volatile IpChange $ipChange;
    /**
     * Each entry pairs the int passed to register with its factory; findFirstResult reads only the
     * factory.
     */
    private ArrayList<Pair<Integer, MainHolderFactory>> mainHolders = new ArrayList();
    private ArrayList<Pair<Integer, DetailHolderFactory>> subHolders = new ArrayList();
    private ArrayList<Pair<Integer, ExtraHolderFactory>> buyHolders = new ArrayList();
    private ArrayList<Pair<Integer, DescHolderFactory>> descHolders = new ArrayList();

    public HolderFactoryManager() {
        // The four built-in factories are registered with the same value 5, so their order is set
        // only by the order of these calls and by addFactory.
        register(new MainHolderFactoryImpl(), 5);
        register(new DetailHolderFactoryImpl(), 5);
        register(new ExtraHolderFactoryImpl(), 5);
        register(new DescHolderFactoryImpl(), 5);
    }

    public void register(HolderFactory factory, int i) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Ltb/avg;I)V", new Object[]{this, factory, new Integer(i)});
        } else if (factory instanceof MainHolderFactory) {
            addFactory((MainHolderFactory) factory, i, this.mainHolders);
        } else if (factory instanceof DetailHolderFactory) {
            addFactory((DetailHolderFactory) factory, i, this.subHolders);
        } else if (factory instanceof ExtraHolderFactory) {
            addFactory((ExtraHolderFactory) factory, i, this.buyHolders);
        } else if (factory instanceof DescHolderFactory) {
            addFactory((DescHolderFactory) factory, i, this.descHolders);
        }
    }

    public DetailViewHolder<MainViewModel> createMainHolder(Activity activity, MainViewModel mainModel) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (DetailViewHolder) ipChange2.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, mainModel});
        }
        return (DetailViewHolder) findFirstResult(this.mainHolders, activity, mainModel);
    }

    public DetailViewHolder<BaseButtonViewModel> createModelHolder(Activity activity, BaseButtonViewModel viewModel) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (DetailViewHolder) ipChange2.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bbg;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, viewModel});
        }
        // Model holders come from the DetailHolderFactory list, not from a separate model list.
        return (DetailViewHolder) findFirstResult(this.subHolders, activity, viewModel);
    }

    public DetailViewHolder<BaseComponent2> createItemHolder(Activity activity, BaseComponent2 component) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (DetailViewHolder) ipChange2.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bfm;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, component});
        }
        // Item holders for the bottom bar come from the ExtraHolderFactory list.
        return (DetailViewHolder) findFirstResult(this.buyHolders, activity, component);
    }

    public DescViewHolder<DescViewModel> createDescHolder(Activity activity, DescViewModel descModel) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (DescViewHolder) ipChange2.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bfj;)Lcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;", new Object[]{this, activity, descModel});
        }
        return (DescViewHolder) findFirstResult(this.descHolders, activity, descModel);
    }

    private <E extends HolderFactory<T, R>, T, R> R findFirstResult(ArrayList<Pair<Integer, E>> arrayList, Activity activity, T t) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (R) ipChange2.ipc$dispatch("a.(Ljava/util/ArrayList;Landroid/app/Activity;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, arrayList, activity, t});
        }
        // Walks the list from the end, so later entries take precedence
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            // Each factory may decline by returning null, and the walk then moves on to the next
            // entry toward the front; an empty list returns null at once.
            R createHolder = (R) ((HolderFactory) arrayList.get(size).second).createHolder(activity, t);
            if (createHolder != null) {
                return createHolder;
            }
        }
        return null;
    }
}
