/*
 * Binds the card variant that shows only the topic's main administrator, as a rounded image and a
 * name. The constructor sets the admin title and attaches a tip listener that opens a float layer,
 * since neither depends on bound data. bindData hides the block when topUsers has entries, so for
 * a non-empty list only ActiveManagerHolder's section shows when both bind the same props.
 * Otherwise it fills in the administrator and makes the block open that user's home page. Each
 * method defers to $ipChange when it is set.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.model.UserInfoModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

/**
 * Desc  : 话题管理员
 * <p>
 */
public class SingleManagerHolder extends BaseCardHolder {

    /*IpChange 开关，需要在类中声明一个IpChange类型的成员变量$ipChange，
    并且在需要实现即时更新的方法中添加类似如下的判空处理*/
    public static transient volatile IpChange $ipChange;

    /**
     * Root of this card; its visibility is the one switch that shows or hides the whole
     * administrator block.
     */
    public View singleManagerContainer;
    public TUrlImageView managerAvatarView;
    public TextView managerNameView;


    public SingleManagerHolder(View itemView) {
        super(itemView);

        singleManagerContainer = itemView.findViewById(R.id.rt_singgle_manager);
        managerAvatarView = (TUrlImageView) itemView.findViewById(R.id.iv_manmager_avatar);
        managerNameView = (TextView) itemView.findViewById(R.id.manager_nike);
        TextView admin = itemView.findViewById(R.id.tv_topic_single_admin_title);
        admin.setText(TopicStringLookup.getTopicString(R.string.topic_admin_title));
        View adminView = itemView.findViewById(R.id.lt_tip_manager);
        // Same float-layer tip as in ActiveManagerHolder: it loads topicAdminDg with a ratio extra
        // of 0.6 and logs topicAdminTip.
        adminView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAdminTip", null);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "ihome://m.ihome.com/topicAdminDg");
                    bundle.putDouble("ratio", 0.6D);
                    Nav.from(context).withExtras(bundle).toUri("ihome://m.ihome.com/floatLayer");
                }

            }
        });

    }

    @Override
    public void bindData(com.alibaba.fastjson.JSONObject moduleProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, moduleProps});
        } else {
            JSONObject mainAdministrator = moduleProps.getJSONObject("mainAdministrator");
            JSONArray topUsers = moduleProps.getJSONArray("topUsers");
            // instanceof is false for null, so a missing topUsers shows the block and only a list
            // with at least one entry hides it.
            if (topUsers instanceof JSONArray && topUsers.size() > 0) {
                singleManagerContainer.setVisibility(View.GONE);
            } else {
                singleManagerContainer.setVisibility(View.VISIBLE);
            }
            // Without an administrator object, the visibility chosen above is overridden to GONE.
            if (mainAdministrator instanceof JSONObject) {
                final UserInfoModel administrator = JSONObject.parseObject(mainAdministrator.toJSONString(), UserInfoModel.class);
                // If parsing yields null, the views keep their previous name, image and listener,
                // and the visibility chosen above stands.
                if (administrator != null) {
                    managerNameView.setText(administrator.displayName);
                    managerAvatarView.setImageUrl(administrator.avatar);
                    managerAvatarView.addFeature(new RoundFeature());
                    singleManagerContainer.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            } else {
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAdministrator", null);
                                // Reads userId from the final administrator captured at bind time
                                // to build the url_myhome link.
                                Nav.from(itemView.getContext()).toUri(itemView.getContext().getString(R.string.url_myhome, administrator.userId));
                            }
                        }
                    });
                }
            } else {
                singleManagerContainer.setVisibility(View.GONE);
            }
        }
    }

}
