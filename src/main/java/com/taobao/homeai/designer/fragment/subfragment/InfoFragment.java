/*
 * Shows and edits a designer's profile: work years, introduction, price range, up to three service
 * districts and the styles they are good at. onCreateView binds the views and wires listeners in
 * initView, then requestData fetches the profile and stores it in getModel. freshAllView then
 * fills the screen from getModel and loads both pickers. Picker callbacks, text watchers and
 * district remove taps write straight into the same getModel object. The action bar's OK button
 * validates that object and sends it with updateInfo. Whenever the static $ipChange field is
 * non-null, each method passes its call and arguments to ipc$dispatch and skips its own body.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.model.District;
import com.taobao.homeai.designer.model.InfoGetModel;
import com.taobao.homeai.designer.model.Region2;
import com.taobao.homeai.designer.tools.DesignerNetManager;
import com.taobao.homeai.designer.tools.ResultCallback;
import com.taobao.homeai.designer.DensityUtil2;
import com.taobao.homeai.designer.view.CircleView;
import com.taobao.homeai.designer.view.DesignActionBar;
import com.taobao.homeai.designer.view.GoodLineView;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.DeviceUiUtils;

import tb.OnOptionsSelectListener;
import tb.OptionsPickerBuilder;
import tb.OptionsPickerView;

/**
 * One screen fragment. getModel is the single shared state: every input writes into it, and the
 * submit path reads it back.
 */
public class InfoFragment extends BaseFragment {
    /**
     * Checked at the start of each method. When it is non-null, the method forwards to
     * ipc$dispatch with a signature string and its arguments, and skips its own body. Each
     * anonymous class below declares its own field of the same name and follows the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    private FragmentActivity mActivity;
    /**
     * Null until the first fetchInfo succeeds. The district button, district picker callback,
     * price watchers and OK button each check it before use. Several other paths read it without a
     * check.
     */
    private InfoGetModel getModel;

    private DesignActionBar actionBar;
    private LinearLayout mainLayout;
    private LinearLayout districtAllItem;
    private FrameLayout districtButton;
    /**
     * districtButtons, districtCircles, districtImgs and districtTVs are each sized 3 in initView
     * and indexed in parallel. Slot i shows serviceDistricts.get(i), and no more than three
     * districts are ever rendered.
     */
    private FrameLayout[] districtButtons;
    private CircleView[] districtCircles;
    private ImageView[] districtImgs;
    private OptionsPickerView<String> districtPickView;
    private TextView districtTV;
    private TextView[] districtTVs;
    private LinearLayout goodAllItem;
    private GoodLineView[] goodLineViews;
    private TextView goodNameTV;
    private CircleView priceMaxCircle;
    private EditText priceMaxET;
    private CircleView priceMinCircle;
    private EditText priceMinET;
    private TextView pricePlaceTV;
    private TextView priceTV;
    private FrameLayout signButton;
    private TextView signPlaceTV;
    private TextView signTV;
    private FrameLayout workYearButton;
    private OptionsPickerView<String> workYearPickView;
    private TextView workYearPlaceTV;
    private TextView workYearTV;
    /**
     * Built once by freshPickView and then reused. Index i of province, city and cityList all
     * describe the same province. The district picker callback relies on this to turn its two
     * selected indexes back into a Region2 with an id.
     */
    private List<Region2> cityList = null;
    private List<String> province = null;
    private List<List<String>> city = null;

    /**
     * mActivity must be set before initView, because the picker builders and toasts use it.
     * initView must run before requestData, so that the fetch callbacks find every view field
     * already bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            this.mActivity = this.getActivity();
            View view = inflater.inflate(R.layout.fragment_design_info, container, false);
            this.initView(view);
            this.requestData();
            return view;
        }
    }

    /**
     * Switches the activity to a light status bar while this fragment is visible;
     * onSupportInvisible turns it off again.
     */
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(this.mActivity, true);
        }
    }

    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(this.mActivity, false);
        }

    }

    /**
     * Pops this fragment and returns true, so the back press counts as handled and goes no
     * further.
     */
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        boolean ret;
        if(ipChange!=null) {
            ret = (Boolean)ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this});
        } else {
            this.pop();
            ret = true;
        }
        return ret;
    }

    /**
     * Binds every view, sets the corner radii of the circles, collapses the district strip and the
     * error view, and attaches all listeners. It also builds both option pickers, which get no
     * items until freshPickView runs.
     */
    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            this.actionBar = (DesignActionBar)view.findViewById(R.id.info_action_bar);
            this.actionBar.setOkButtonVisibility(View.VISIBLE);
            this.actionBar.setTitle("我的资料");
            this.mainLayout = (LinearLayout)view.findViewById(R.id.info_linear);
            this.errorView = (TBErrorView)view.findViewById(R.id.info_error);
            this.workYearTV = (TextView)view.findViewById(R.id.info_work_year_name);
            this.workYearPlaceTV = (TextView)view.findViewById(R.id.info_work_year_place);
            this.workYearButton = (FrameLayout)view.findViewById(R.id.info_work_year_frame);
            this.signTV = (TextView)view.findViewById(R.id.info_sign_name);
            this.signPlaceTV = (TextView)view.findViewById(R.id.info_sign_place);
            this.signButton = (FrameLayout)view.findViewById(R.id.info_sign_frame);
            this.priceTV = (TextView)view.findViewById(R.id.info_price_name);
            this.pricePlaceTV = (TextView)view.findViewById(R.id.info_price_unit);
            this.priceMinET = (EditText)view.findViewById(R.id.info_price_min);
            this.priceMaxET = (EditText)view.findViewById(R.id.info_price_max);
            this.priceMinCircle = (CircleView)view.findViewById(R.id.info_price_min_circle);
            this.priceMaxCircle = (CircleView)view.findViewById(R.id.info_price_max_circle);
            this.districtTV = (TextView)view.findViewById(R.id.info_district_name);
            this.districtButton = (FrameLayout)view.findViewById(R.id.info_district_frame);
            this.districtAllItem = (LinearLayout)view.findViewById(R.id.info_district_item_frame);
            // Three slots, matching the three-district limit checked in the district button and
            // picker callbacks.
            this.districtButtons = new FrameLayout[3];
            this.districtTVs = new TextView[3];
            this.districtImgs = new ImageView[3];
            this.districtCircles = new CircleView[3];
            this.districtButtons[0] = (FrameLayout)view.findViewById(R.id.info_district_one);
            this.districtTVs[0] = (TextView)view.findViewById(R.id.info_district_one_text);
            this.districtImgs[0] = (ImageView)view.findViewById(R.id.info_district_one_img);
            this.districtButtons[1] = (FrameLayout)view.findViewById(R.id.info_district_two);
            this.districtTVs[1] = (TextView)view.findViewById(R.id.info_district_two_text);
            this.districtImgs[1] = (ImageView)view.findViewById(R.id.info_district_img);
            this.districtButtons[2] = (FrameLayout)view.findViewById(R.id.info_district_three);
            this.districtTVs[2] = (TextView)view.findViewById(R.id.info_district_three_text);
            this.districtImgs[2] = (ImageView)view.findViewById(R.id.info_district_three_img);
            this.districtCircles[0] = (CircleView)view.findViewById(R.id.info_district_one_circle);
            this.districtCircles[1] = (CircleView)view.findViewById(R.id.info_district_two_circle);
            this.districtCircles[2] = (CircleView)view.findViewById(R.id.info_district_three_circle);
            // District circles get a small corner radius (0.1), while the two price circles below
            // get 0.5.
            this.districtCircles[0].setCornerRadiusPercent(0.1F);
            this.districtCircles[1].setCornerRadiusPercent(0.1F);
            this.districtCircles[2].setCornerRadiusPercent(0.1F);
            this.goodNameTV = (TextView)view.findViewById(R.id.info_good_name);
            this.goodAllItem = (LinearLayout)view.findViewById(R.id.info_good_item_linear);
            this.priceMinCircle.setCornerRadiusPercent(0.5F);
            this.priceMaxCircle.setCornerRadiusPercent(0.5F);
            // A height of 0 hides the district strip and the error view while keeping them in the
            // layout. freshDistrictView switches the strip to WRAP_CONTENT once districts exist.
            this.districtAllItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            this.errorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            this.workYearButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Hides the keyboard first, so a half-typed price field loses focus before
                        // the work-year picker is used.
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                        InfoFragment.this.workYearPickView.c();
                    }
                }
            });
            // Opens InfoSignFragment on top of this one and passes it the same getModel reference,
            // not a copy made here.
            this.signButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                        InfoSignFragment signFragment = new InfoSignFragment();
                        signFragment.updateData(InfoFragment.this.getModel);
                        InfoFragment.this.start(signFragment);
                    }
                }
            });
            this.districtButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                        // Blocks the picker both when no profile has loaded and when three
                        // districts are already chosen. In both cases the same limit toast is
                        // shown.
                        if(InfoFragment.this.getModel == null || InfoFragment.this.getModel.serviceDistricts.size()>=3) {
                            Toast.makeText(InfoFragment.this.mActivity, "服务地区最多只能选3个", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        InfoFragment.this.districtPickView.c();
                    }
                }
            });
            // Tapping empty space in the main layout only dismisses the keyboard.
            this.mainLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                    }
                }
            });
            // The picker rows are labelled from 1 (see freshPickView), so row index options1 is
            // stored as options1 + 1 in string form. Example: choosing the third row, options1 =
            // 2, stores "3". freshPickView maps this back to index 2.
            this.workYearPickView = (new OptionsPickerBuilder(this.mActivity, new OnOptionsSelectListener() {
                public static transient volatile IpChange $ipChange;

                public void onOptionsSelect(int options1, int option2, int options3, 
                        View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("a.(IIILandroid/view/View;)V", new Object[]{this, new Integer(options1), new Integer(option2), new Integer(options3), v});
                    } else {
                        String tx = "onOptionsSelect: " + options1 + ", " + option2 + ", " + options3;
                        InfoFragment.this.getModel.workYearsValue = String.valueOf(options1 + 1);
                    }
                }
            })).c("工作年限").f(14).d(-16777216).a("确定").e(16).a(-16777216).b("取消").b(-16777216).c(-1).a();
            // Two-level picker: the first index picks a province, the second picks a city inside
            // it. Both lists come from freshPickView.
            this.districtPickView = (new OptionsPickerBuilder(this.mActivity, new OnOptionsSelectListener() {
                public static transient volatile IpChange $ipChange;

                public void onOptionsSelect(int options1, int option2, int options3, 
                        View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("a.(IIILandroid/view/View;)V", new Object[]{this, new Integer(options1), new Integer(option2), new Integer(options3), v});
                    } else {
                        String tx = "onOptionsSelect: " + options1 + ", " + option2 + ", " + options3;
                        // Checks the limit again at selection time, so a fourth district is never
                        // added even if the picker was opened earlier.
                        if(InfoFragment.this.getModel == null || InfoFragment.this.getModel.serviceDistricts.size()>=3) {
                            return;
                        }

                        // options1 and option2 index cityList and its cities directly. This works
                        // only because province and city were built from cityList in the same
                        // order.
                        Region2 city = InfoFragment.this.cityList.get(options1).cities.get(option2);
                        District dis = new District();
                        dis.id = city.id;
                        dis.name = city.name;
                        // Adds the district to the model, then redraws the strip from the model,
                        // so the model is what decides what the strip shows.
                        InfoFragment.this.getModel.serviceDistricts.add(dis);
                        InfoFragment.this.freshDistrictView();
                    }
                }
            })).c("服务地区").f(14).d(-16777216).a("确定").e(16).a(-16777216).b("取消").b(-16777216).c(-1).a();
            // OK validates getModel and sends it with updateInfo only when validate returns
            // Success. Otherwise it toasts the message from the error type. With no loaded model
            // there is nothing to save, so OK just pops.
            this.actionBar.setCallback(new DesignActionBar.OnActionListener() {
                public static transient volatile IpChange $ipChange;

                public void onOkClick() {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    } else {
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                        if(InfoFragment.this.getModel != null) {
                            InfoGetModel.ErrorType e = InfoFragment.this.getModel.validate();
                            if(e == InfoGetModel.ErrorType.Success) {
                                DesignerNetManager.getInstance(InfoFragment.this.mActivity).updateInfo(InfoFragment.this.getModel, new ResultCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    // The fragment closes only after the server accepts the
                                    // update. On failure the network toast appears and the user
                                    // stays on the screen with their edits.
                                    public void onSuccess(Map data) {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange!=null) {
                                            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, data});
                                        } else {
                                            InfoFragment.this.pop();
                                        }
                                    }

                                    public void onError(String message, String errMsg) {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange!=null) {
                                            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, errMsg});
                                        } else {
                                            Toast.makeText(InfoFragment.this.mActivity, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(InfoFragment.this.mActivity, e.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            InfoFragment.this.pop();
                        }

                    }
                }

                public void onBackClick() {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        InfoFragment.this.hideKeyboard(InfoFragment.this.mainLayout);
                        InfoFragment.this.pop();
                    }
                }
            });
            // Each edit copies the whole text, unparsed, into getModel.minPrice; validate is the
            // only check. The watcher also fires when freshAllView calls setText, which just
            // writes the model's own value back.
            this.priceMinET.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    }
                }

                public void afterTextChanged(Editable s) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    } else {
                        String tx = "afterTextChanged: " + s.toString();
                        if(InfoFragment.this.getModel != null) {
                            InfoFragment.this.getModel.minPrice = s.toString();
                        }
                    }
                }
            });
            // Same as the minimum watcher, but writes into getModel.maxPrice.
            this.priceMaxET.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    }
                }

                public void afterTextChanged(Editable s) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    } else {
                        String tx = "afterTextChanged: " + s.toString();
                        if(InfoFragment.this.getModel != null) {
                            InfoFragment.this.getModel.maxPrice = s.toString();
                        }
                    }
                }
            });
        }
    }

    /**
     * On success, replaces getModel with a fresh model parsed from the response map and redraws
     * everything. On error, shows the error view with DensityUtil2's title and message. Its retry
     * hides the view and calls requestData again, so a failed load can be retried without limit.
     */
    private void requestData() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
        } else {
            DesignerNetManager.getInstance(this.mActivity).fetchInfo(new ResultCallback() {
                public static transient volatile IpChange $ipChange;

                public void onSuccess(Map data) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, data});
                    } else {
                        // getModel must be assigned before freshAllView runs, because the refresh
                        // reads it and the price setText calls fire watchers that write into it.
                        InfoFragment.this.getModel = InfoGetModel.fromMap(data);
                        InfoFragment.this.freshAllView();
                    }
                }

                public void onError(String message, String errMsg) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, errMsg});
                    } else {
                        String title = DensityUtil2.errorTitle;
                        String subTitle = DensityUtil2.errorMessage;
                        InfoFragment.this.showErrorView(title, subTitle, true, new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            public void onClick(View v) {
                                IpChange ipChange = $ipChange;
                                if(ipChange!=null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    InfoFragment.this.hideErrorView();
                                    InfoFragment.this.requestData();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Posts the whole refresh with runOnUiThread, because the callback's thread is not known here.
     * If the caller is already on the UI thread, the work runs at once.
     */
    private void freshAllView() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("freshAllView.()V", new Object[]{this});
        } else {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Field labels and placeholders come from the model, so the server
                        // provides the texts shown beside each input.
                        InfoFragment.this.workYearTV.setText(InfoFragment.this.getModel.workYearsName);
                        InfoFragment.this.workYearPlaceTV.setText(InfoFragment.this.getModel.workYearsPlaceholder);
                        InfoFragment.this.signTV.setText(InfoFragment.this.getModel.introductionName);
                        InfoFragment.this.signPlaceTV.setText(InfoFragment.this.getModel.introductionPlaceholder);
                        InfoFragment.this.priceTV.setText(InfoFragment.this.getModel.priceName);
                        InfoFragment.this.pricePlaceTV.setText(InfoFragment.this.getModel.priceUnit);
                        InfoFragment.this.priceMinET.setText(InfoFragment.this.getModel.minPrice);
                        InfoFragment.this.priceMaxET.setText(InfoFragment.this.getModel.maxPrice);
                        InfoFragment.this.districtTV.setText(InfoFragment.this.getModel.serviceDistrictsName);
                        InfoFragment.this.goodNameTV.setText(InfoFragment.this.getModel.stylesGoodAtName);
                        // The three sub-refreshes read the model that was just applied: district
                        // slots, style lines, and picker contents.
                        InfoFragment.this.freshDistrictView();
                        InfoFragment.this.freshGoodView();
                        InfoFragment.this.freshPickView();
                    }
                }
            });
        }
    }

    /**
     * An empty list collapses the strip to height 0 and leaves the slots untouched. Otherwise the
     * strip is shown, and each of the three slots is shown and bound, or hidden, based on the list
     * size.
     */
    private void freshDistrictView() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("freshDistrictView.()V", new Object[]{this});
        } else if(this.getModel.serviceDistricts.size() == 0) {
            this.districtAllItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            this.districtAllItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            for(int i = 0; i < 3; ++i) {
                if(i < this.getModel.serviceDistricts.size()) {
                    this.districtButtons[i].setVisibility(View.VISIBLE);
                    District d = this.getModel.serviceDistricts.get(i);
                    this.districtTVs[i].setText(d.name);
                    // index is captured per slot. Each redraw rebinds every visible slot, so after
                    // a removal the captured indexes match the new positions. Example: with [A, B,
                    // C], tapping slot 1 removes B. The redraw puts C in slot 1, and that slot now
                    // removes index 1.
                    final int index = i;
                    this.districtImgs[i].setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if(ipChange!=null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            } else {
                                // Removing and redrawing right away keeps the slots in step with
                                // the list; removing the last district takes the collapse branch.
                                InfoFragment.this.getModel.serviceDistricts.remove(index);
                                InfoFragment.this.freshDistrictView();
                            }
                        }
                    });
                } else {
                    // INVISIBLE keeps the slot's space, so the remaining slots do not shift.
                    // Clearing the listener stops a hidden slot from removing with an old index.
                    this.districtButtons[i].setVisibility(View.INVISIBLE);
                    this.districtImgs[i].setOnClickListener(null);
                }
            }
        }

    }

    /**
     * With no styles, removes all line views. Otherwise it builds one GoodLineView per line of
     * three and appends each to goodAllItem. Each line gets the full style list plus its own line
     * number.
     */
    private void freshGoodView() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("freshGoodView.()V", new Object[]{this});
        } else if(this.getModel.stylesGoodAt.size() == 0) {
            this.goodAllItem.removeAllViews();
            this.goodLineViews = null;
        } else {
            int size = this.getModel.stylesGoodAt.size();
            // three styles per line, rounded up
            int line = size / 3 + (size % 3 == 0? 0 : 1);
            String tx = "freshGoodView: " + size + ", " + line;
            this.goodLineViews = new GoodLineView[line];

            for(int i = 0; i < line; ++i) {
                GoodLineView view = new GoodLineView(this.mActivity);
                view.updateView(this.getModel.stylesGoodAt, i);
                this.goodLineViews[i] = view;
                this.goodAllItem.addView(view);
            }
        }

    }

    /**
     * Builds the work-year labels from the model's maximum and unit and works out the starting
     * row. On the first call only, it also builds the province and city lists from Region2 data
     * for the district picker.
     */
    private void freshPickView() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null) {
            ipChange.ipc$dispatch("freshPickView.()V", new Object[]{this});
        } else {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so a bad maximum keeps 1 and a bad current value keeps 1. If the parsed maximum is
            // zero or negative, the loop adds no labels.
            int maxV = 1;

            try {
                maxV = Integer.parseInt(this.getModel.workYearsMaxValue);
            } catch (NumberFormatException ignored) {
                ;
            }

            int curIndex = 1;

            try {
                curIndex = Integer.parseInt(this.getModel.workYearsValue);
            } catch (NumberFormatException ignored) {
                ;
            }

            List<String> strings = new ArrayList();
            int anInt = 0;

            // Example: maximum "5", current "3" and the model's unit give five labels, "1" to "5"
            // each followed by the unit. anInt ends at 2, the zero-based row for the stored
            // 1-based value.
            for(int i = 0; i < maxV; ++i) {
                strings.add(i + 1 + this.getModel.workYearsUnit);
                // anInt becomes curIndex - 1 only when 1 <= curIndex <= maxV, comparing the 1-based
                // stored value against i + 1. Any other value leaves the initial selection at 0.
                if(curIndex == i + 1) {
                    anInt = i;
                }
            }

            // The label list and the zero-based row computed above are passed to the work-year
            // picker.
            this.workYearPickView.a(strings);
            this.workYearPickView.b(anInt);
            // The region lists are built only while any of the three is null, so later refreshes
            // reuse them instead of calling Region2.getRegions again.
            if(this.cityList == null || this.province == null || this.city == null) {
                this.cityList = Region2.getRegions(this.mActivity);
                this.province = new ArrayList();
                this.city = new ArrayList();
                Iterator provinceIterator = this.cityList.iterator();

                while(provinceIterator.hasNext()) {
                    Region2 tmp = (Region2)provinceIterator.next();
                    this.province.add(tmp.name);
                    // One city-name list per province, added in iteration order, so city.get(i)
                    // always belongs to province.get(i).
                    List<String> tmpS = new ArrayList();
                    Iterator cityIterator = tmp.cities.iterator();

                    while(cityIterator.hasNext()) {
                        Region2 t = (Region2)cityIterator.next();
                        tmpS.add(t.name);
                    }

                    this.city.add(tmpS);
                }
            }

            // Province and city name lists go to the district picker on every refresh, along with
            // the index pair 0, 0.
            this.districtPickView.a(this.province, this.city);
            this.districtPickView.a(0, 0);
        }

    }
}
