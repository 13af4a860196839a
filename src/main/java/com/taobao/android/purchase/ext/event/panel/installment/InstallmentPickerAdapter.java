/*
 * Renders one list row per installment detail, each holding a column of checkable installment
 * options, and tracks which installment count (num) each row has chosen. selectedNumList holds one
 * chosen num per row, where 0 means none. interestFreeMap caps how many rows may hold a given num
 * at once, and enableMap records which "row_option" slots currently hold those capped nums. A
 * click toggles a row's num, rebuilds enableMap from scratch and notifies the listener. Checkbox
 * states and prices change only when getView runs again, where updateEnableState disables and
 * deselects options over their cap, so rows earlier in the list win a capped num over later ones.
 */
package com.taobao.android.purchase.ext.event.panel.installment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.ImageServiceLocator;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstallmentPickerAdapter extends BaseAdapter {

    /**
     * checkBoxes is filled in the same order as the row's options, so index i pairs with
     * options.get(i) in refreshStatus.
     */
    public static class ViewHolder {
        public TextView orderPriceView;
        public TextView poundageView;
        public ArrayList<CheckBox> checkBoxes;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    private Context context;
    private InstallmentPickerComponent component;
    private InstallmentPickerAdapter.DataChangeListener dataChangeListener;
    /**
     * One entry per detail, indexed like details. Clicks and updateEnableState both write to it.
     */
    private List<Integer> selectedNumList;
    private List<InstallmentPickerComponent.InstallmentPickerDetail> details;
    private HashMap<Integer, Integer> interestFreeMap; // num -> count
    /**
     * Keys are taken only from interestFreeMap at construction. Each list holds at most
     * interestFreeMap.get(num) keys and at most one key per detail.
     */
    private HashMap<Integer,ArrayList<String>> enableMap;// num -> [detailIndex_optionIndex, ...]

    public InstallmentPickerAdapter(Context context, InstallmentPickerComponent component) {
        this.context = context;
        this.component = component;
        this.details = component.details;
        // 选中的期数
        this.selectedNumList = component.getSelectedNumList();
        this.interestFreeMap = component.getInterestFreeMap();
        // enableMap must exist before updateEnableMap runs, since that method reads each list
        // through enableMap.get.
        this.enableMap = initEnableMap(interestFreeMap);
        updateEnableMap(selectedNumList);
    }

    /**
     * 初始化可选项Map
     *
     * @param interestFreeMap 期限对应的免息期配置
     * @return 可选Map
     */
    private  HashMap<Integer,ArrayList<String>> initEnableMap(HashMap<Integer, Integer> interestFreeMap) {
        HashMap<Integer,ArrayList<String>> enableMap=new HashMap<>();
        for (Integer num:interestFreeMap.keySet()){
            enableMap.put(num,new ArrayList<String>());
        }
        return enableMap;
    }

    /**
     * 更新可选Map
     *
     * @param selectedNumList 已选期数
     */
    private void updateEnableMap(List<Integer> selectedNumList) {
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                List<InstallmentPickerComponent.InstallmentPickerOptions> options = details.get(i).options;
                if (options != null) {
                    // Both callers pass the field itself, so reading this.selectedNumList gives
                    // the same list as the parameter.
                    int selectedNum = this.selectedNumList.get(i);
                    for (int j = 0; j < options.size(); j++) {
                        int num = options.get(j).getNum();
                        // num可以在免息配置中找到且免息期数大于0且可选的免息期数小于免息期数，则加入可选Map中
                        if (selectedNum == num && interestFreeMap.containsKey(selectedNum) && interestFreeMap.get(selectedNum)>0
                                && enableMap.get(selectedNum).size() < interestFreeMap.get(selectedNum)) {
                            enableMap.get(selectedNum).add(i + "_" + j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 在选择免息期数发生改变后，重置可选项Map
     */
    private void resetEnableMap() {
        // Lists are emptied but every key stays, so enableMap.get keeps returning a list for any
        // num taken from interestFreeMap.
        for(Integer num:enableMap.keySet()) {
            enableMap.get(num).clear();
        }
    }

    /**
     * Returns the live list that clicks and updateEnableState change.
     */
    public List<Integer> getSelectedNumList() {
        return selectedNumList;
    }

    @Override
    public int getCount() {
        if (details != null) {
            return details.size();
        }
        return 0;
    }

    @Override
    public InstallmentPickerComponent.InstallmentPickerDetail getItem(int position) {
        if (details != null) {
            return details.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each position is its own view type, so a convertView passed in was built for this same
        // position. Only its checked and enabled states and its prices need refreshing.
        if (null == convertView) {
            // 当没有item没有加载的时候，才需要加载
            // 加载我们自定义好的item布局
            convertView = LayoutInflater.from(context).inflate(R.layout.ali_purchase_ext_panel_installment_item_ext, null);
            ArrayList<CheckBox> checkBoxes = new ArrayList<>();
            // 并且实例化item控件，放入holder中。
            ViewHolder holder = new ViewHolder();
            holder.checkBoxes = checkBoxes;
            initViewFrame(position,convertView,checkBoxes,holder);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            refreshStatus(position, holder);
        }
        return convertView;
    }

    private void refreshStatus(int position, ViewHolder holder) {
        InstallmentPickerComponent.InstallmentPickerDetail data = getItem(position);
        List<InstallmentPickerComponent.InstallmentPickerOptions> options = data.options;
        // Loops over the checkboxes made at inflation and reads options by the same index, so the
        // options must keep that size and order.
        int size = holder.checkBoxes.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = holder.checkBoxes.get(i);
            InstallmentPickerComponent.InstallmentPickerOptions itemData = options.get(i);
            checkBox.setChecked(itemData.getNum() == selectedNumList.get(position));
            // 根据可选Map和interestFreeMap的配置设置该不用复选框的可以性
            updateEnableState(itemData,checkBox,position,i);
        }
        // Runs after updateEnableState because that step may reset this row's selection to 0, and
        // the prices must reflect the reset.
        refreshPrice(position, data, holder);
    }

    private void initViewFrame(final int position, View view, ArrayList<CheckBox> checkBoxes, ViewHolder holder) {
        final InstallmentPickerComponent.InstallmentPickerDetail data = getItem(position);
        ImageView iconView = view.findViewById(R.id.iv_shop_icon);
        String shopIcon = data.getShopIcon();
        if (TextUtils.isEmpty(shopIcon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            ImageServiceLocator.getImageService().createImageLoader(context).load(shopIcon).into(iconView);
        }
        // 商家名称
        TextView shopNameView = view.findViewById(R.id.tv_shop_name);
        shopNameView.setText(data.getShopName());
        // 实付款
        TextView payView = view.findViewById(R.id.tv_order_pay);
        // 手续费
        TextView feeView = view.findViewById(R.id.tv_poundage);

        holder.orderPriceView = payView;
        holder.poundageView = feeView;

        LinearLayout container = view.findViewById(R.id.ll_container);
        List<InstallmentPickerComponent.InstallmentPickerOptions> options = data.options;
        // Null options yields a row with no checkboxes.
        int size = options != null ? options.size() : 0;
        for (int i = 0; i < size; i++) {
            InstallmentPickerComponent.InstallmentPickerOptions itemData = options.get(i);
            // checkBoxes grows by one in each initItemData call, so at step i its size is i and
            // the flag is true only for the last option. For example, with size 3 at i=2 the check
            // is 2 == 2, which hides that option's divider.
            initItemData(position, checkBoxes, itemData, container, size - 1 == checkBoxes.size(), i);
        }
        refreshPrice(position, data, holder);
        View lineView = view.findViewById(R.id.ll_line);
        // The row's bottom divider is hidden when there is only one detail.
        if (getCount() == 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPrice(int position, InstallmentPickerComponent.InstallmentPickerDetail data, ViewHolder holder) {
        // If num is 0, both pay and fee show the symbol plus "0.00". Otherwise pay uses the order
        // price text and fee uses the poundage text of the option with that num, falling back to
        // "0.00" when no option matches.
        int num = selectedNumList.get(position);
        String zeroPriceText = component.getCurrencySymbol() + "0.00";
        String orderPayPriceText = num != 0 ? component.getCurrencySymbol() + data.getOrderPriceText() : zeroPriceText;
        holder.orderPriceView.setText(orderPayPriceText);
        InstallmentPickerComponent.InstallmentPickerOptions itemData = data.getOptionBySelectedNum(num);
        String feeText = component.getCurrencySymbol() + "0.00";
        if (itemData != null) {
            feeText = component.getCurrencySymbol() + itemData.getPoundageText();
        }
        holder.poundageView.setText(feeText);
    }

    /**
     * 初始化单个选项样式、数据
     */
    private void  initItemData(final int position, ArrayList<CheckBox> checkBoxes, final InstallmentPickerComponent.InstallmentPickerOptions itemData, LinearLayout container, boolean check, final int i) {
        View itemView = View.inflate(context, R.layout.ali_purchase_ext_panel_installment_container_item, null);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView tipView = itemView.findViewById(R.id.tv_tip);
        TextView subtitleView = itemView.findViewById(R.id.tv_subtitle);
        CheckBox checkBox = itemView.findViewById(R.id.cb_check);
        View lineView = itemView.findViewById(R.id.v_line);
        if (check) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        String tip = itemData.getTip();
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        titleView.setText(itemData.getDisplay());
        subtitleView.setText(itemData.getSubtitle());
        // Same checked and enabled logic as refreshStatus, applied on first render.
        checkBox.setChecked(itemData.getNum() == selectedNumList.get(position));
        // 也要更新
        updateEnableState(itemData,checkBox,position,i);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取点击时已选期数
                int currentNum = selectedNumList.get(position);
                // 获取点击项的期数
                int num = itemData.getNum();
                // 设置已选项，点击的如果已选项相同则 置0，不同设置为点击项的期数
                selectedNumList.set(position,currentNum==num?0:num);
                // 重置可用Map
                resetEnableMap();
                // 更新可用Map
                updateEnableMap(selectedNumList);
                // 发送数据更新通知
                if (null != dataChangeListener) {
                    // The adapter does not redraw here, so the checkboxes keep their old state
                    // until getView runs again.
                    dataChangeListener.onDataChanged();
                }
            }
        });

        checkBoxes.add(checkBox);
        container.addView(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type keeps ListView from handing one row's layout, whose
        // option count may differ, to another row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With null or empty details this falls back to BaseAdapter's count, so the type count is
        // not zero.
        return details == null || details.isEmpty() ? super.getViewTypeCount() : details.size();
    }

    public void setDataChangeListener(InstallmentPickerAdapter.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * 根据选择的期数设置该期单选框的可选状态
     * @param itemData 该期数子项
     * @param checkBox 单选框
     * @param detailIndex details序号
     * @param index 期数序号
     */
    private void updateEnableState(InstallmentPickerComponent.InstallmentPickerOptions itemData,CheckBox checkBox,int detailIndex,int index){
        // Enabled state and grey background are set on the checkbox's parent view, not on the
        // checkbox.
        final View parentView = (View) checkBox.getParent();
        // 获取该期数所支持的在details中出现的次数
        if(enableMap.containsKey(itemData.getNum())) {
            // 如果可选子项小于interestFreeMap中支持的期数，解除禁用
            if(enableMap.get(itemData.getNum()).size()>=0 && enableMap.get(itemData.getNum()).size() < interestFreeMap.get(itemData.getNum())){
                // Fewer slots are held than the cap, so every option with this num is selectable.
                if(parentView!=null) {
                    parentView.setEnabled(true);
                    // Color 0 is fully transparent, which clears the grey set when the option was
                    // disabled.
                    parentView.setBackgroundColor(0);
                }
            }
            // 如果可选子项等于interestFreeMap中支持的期数，设置禁用
            else{
                // 取消已选
                // 如果该期数的期数为0，直接禁用
                if(interestFreeMap.get(itemData.getNum()) == 0){
                    // 设置子项选择为无，避免子项处于待选状态
                    if(itemData.getNum() == selectedNumList.get(detailIndex)) {
                        // A cap of 0 lands here because list size 0 is not below 0. Clearing this
                        // row's selection agrees with enableMap, which never holds a slot for such
                        // a num.
                        selectedNumList.set(detailIndex, 0);
                    }
                    checkBox.setChecked(false);
                    if(parentView!=null) {
                        parentView.setEnabled(false);
                        parentView.setBackgroundColor(Color.parseColor("#F4F4F4"));
                    }
                }
                // 如果该期数的期数大于0
                else {
                    // 如果在可选Map中
                    if (enableMap.get(itemData.getNum()).contains(detailIndex + "_" + index)) {
                        // The cap is reached, so only the slots already held stay enabled.
                        if(parentView!=null) {
                            parentView.setEnabled(true);
                            parentView.setBackgroundColor(0);
                        }
                    }
                    // 如果不在可选Map中
                    else if (!enableMap.get(itemData.getNum()).contains(detailIndex + "_" + index)) {
                        // 设置子项选择为无，避免子项处于待选状态
                        if(itemData.getNum() == selectedNumList.get(detailIndex)) {
                            // Earlier rows hold every slot for this num, so this row loses it.
                            // enableMap needs no rebuild because this slot was never in it; in the
                            // {3:1} example, row 1's "1_1" ends up here.
                            selectedNumList.set(detailIndex, 0);
                        }
                        checkBox.setChecked(false);
                        if(parentView!=null) {
                            parentView.setEnabled(false);
                            parentView.setBackgroundColor(Color.parseColor("#F4F4F4"));
                        }
                    }
                }
            }
        }else{
            // Nums without an interestFreeMap entry have no cap and are always enabled.
            if(parentView!=null) {
                parentView.setEnabled(true);
                parentView.setBackgroundColor(0);
            }
        }
    }
}
