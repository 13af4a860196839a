/*
 * Hosts a manual test screen for the publisher flows. onCreate builds a fixed list of TestCase
 * objects, shows them through TestCaseAdapter in a single-column RecyclerView, and registers a
 * listener on the shared PublishTaskManager that toasts publish start, failure and success. Each
 * test case's execute navigates through Nav to a publish or image-picker URI, and the family case
 * first fetches remote config behind a loading dialog. Picker cases launch with request code 101,
 * and onActivityResult reports a cancel or the number of photos chosen. The listener is removed in
 * onDestroy, so registration and removal are paired over the activity's lifetime.
 */
package com.taobao.android.publisher.modules.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.FamilyInfo;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;
import app.media.UriUtils;

public class PublisherP0TestActivity extends AppCompatActivity {
    /**
     * 加载动画
     */
    private LoadingDialog loadingDialog;

    /**
     * Reuses the existing dialog when present and calls show only when it is not already visible,
     * so repeated calls do not stack dialogs; touches outside it do not cancel it.
     */
    public void showLoading() {
        if(loadingDialog==null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists; otherwise dismisses it and drops the reference.
     */
    public void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Each callback runs the adapter's base method first and then shows a short toast; the failure
     * toast includes the error's code and message.
     */
    private PublishListenerAdapter publishListener = new PublishListenerAdapter() {
        @Override
        public void onPublishStart(PublishTask task) {
            super.onPublishStart(task);
            Toast.makeText(PublisherP0TestActivity.this, "开始发布", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPublishFailed(PublishTask task, PublishError error) {
            super.onPublishFailed(task, error);
            Toast.makeText(PublisherP0TestActivity.this, "发布失败code="+error.errorCode+",msg="+error.errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPublishSuccess(PublishTask task) {
            super.onPublishSuccess(task);
            Toast.makeText(PublisherP0TestActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_p0_test);
        RecyclerView view = (RecyclerView) findViewById(R.id.rv_testcase);
        TestCaseAdapter adapter = new TestCaseAdapter(this, buildTestCases());
        view.setAdapter(adapter);
        // A grid with a single span lays the cases out as one column.
        view.setLayoutManager(new GridLayoutManager(this, 1));
        // The matching removeListener in onDestroy stops the manager from calling back into this
        // activity once it is destroyed.
        PublishTaskManager.getInstance().addListener(publishListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PublishTaskManager.getInstance().removeListener(publishListener);
    }

    /**
     * The order of additions is the order of the list given to the adapter; each case pairs a
     * title with an action that receives the launching activity.
     */
    private List<TestCase> buildTestCases() {
        List<TestCase> testCases = new ArrayList<>();
        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "主发布流程";
            }

            @Override
            public void execute(Activity activity) {
                Nav.from(activity).toUri("ihome://m.taobao.com/ihome/publishEntry");
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "话题发布流程";
            }

            @Override
            public void execute(Activity activity) {
                // Same entry as the main flow, with the group id and group name passed as query
                // parameters.
                Nav.from(activity).toUri("ihome://m.taobao.com/ihome/publishEntry?groupId=257280&groupName=与安全感相关");
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "家人发布流程";
            }

            @Override
            public void execute(Activity activity) {
                // The dialog stays up until the config request calls back on either the success or
                // the failure path.
                showLoading();
                RemoteService.loadDefaultConfig(new RemoteService.ResultListener() {
                    @Override
                    public void onSuccess2(JSONObject response) {
                        try {
                            dismissLoading();
                            // Expects data.members to be an array; it is parsed into FamilyInfo,
                            // and only the first member's id and icon are appended to the entry
                            // URI.
                            String json = response.getJSONObject("data").getJSONArray("members").toJSONString();
                            List<FamilyInfo> info = JSON.parseArray(json, FamilyInfo.class);
                            String uri = "ihome://m.taobao.com/ihome/publishEntry";
                            uri = UriUtils.appendQueryParam(uri, "memberId", info.get(0).memberId + "");
                            uri = UriUtils.appendQueryParam(uri, "memberIcon", info.get(0).iconUrl);
                            Nav.from(PublisherP0TestActivity.this).toUri(uri);
                        } catch (Throwable throwable) {
                            onFailure(0);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        dismissLoading();
                        showToast("数据错误" + errorCode);
                    }
                });
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "二次编辑流程";
            }

            @Override
            public void execute(Activity activity) {
                // The edit flow is selected by flpPublishType=1 together with a post id in the
                // query.
                Nav.from(activity).toUri("http://m.taobao.com/ihome/publishEntry?flpPublishType=1&postId=240914560256");
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "草稿箱流程";
            }

            @Override
            public void execute(Activity activity) {
                // Only drafts with biz code ihome are looked up; the first returned draft's _id is
                // opened, and a null or empty result shows a toast instead of navigating.
                List<TMFlippedDraftBean> list = FlippedDraftDao.getInstance().findByBizCode("ihome");
                if(list != null && list.size() > 0) {
                    Nav.from(activity).toUri("http://m.taobao.com/ihome/publishEntry?draftId=" + list.get(0)._id + "&biz=ihome");
                } else {
                    showToast("没有草稿");
                }
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "选图（多选）";
            }

            @Override
            public void execute(Activity activity) {
                // forResult(101) routes the picker's result to onActivityResult, which checks that
                // code; the transition override follows the navigation call so it applies to this
                // launch. Allows up to nine images and shows the camera.
                Nav.from(activity).forResult(101).toUri("https://m.taobao.com/ihome/flipped_pick.html?pickBizType=2&maxPickCount=9&showCamera=true");
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_stop);
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "选图（单选）";
            }

            @Override
            public void execute(Activity activity) {
                // Differs from the multi-select case only by pickMode=1; maxPickCount stays 9.
                Nav.from(activity).forResult(101).toUri("https://m.taobao.com/ihome/flipped_pick.html?pickBizType=2&maxPickCount=9&showCamera=true&pickMode=1");
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_stop);
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "在线已经发布过的图片（多选）";
            }

            @Override
            public void execute(Activity activity) {
                // minPickCount and maxPickCount are both 6, so exactly six images are required;
                // the camera is hidden and pickBizType is 3.
                Nav.from(activity).forResult(101).toUri("https://m.taobao.com/ihome/flipped_pick.html?pickBizType=3&minPickCount=6&maxPickCount=6&showCamera=false");
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_stop);
            }
        });

        testCases.add(new TestCase() {
            @Override
            public String getTitle() {
                return "头像选图";
            }

            @Override
            public void execute(Activity activity) {
                // maxPickCount=1 limits the pick to one image, with pickBizType=1.
                Nav.from(activity).forResult(101).toUri("https://m.taobao.com/ihome/flipped_pick.html?pickBizType=1&maxPickCount=1&showCamera=true");
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_stop);
            }
        });

        return testCases;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request code is handled; 0 and -1 are Activity.RESULT_CANCELED and
        // RESULT_OK, and any other result code is ignored.
        if(requestCode==101) {
            if(0 == resultCode) {
                showToast("取消选图");
            } else if (-1 == resultCode) {
                // On RESULT_OK the picker's photos list is read from the returned intent's extras
                // and its size is shown.
                ArrayList<String> photos = data.getStringArrayListExtra("photos");
                showToast("已选取" + photos.size() + "张图片");
            }
        }
    }

    /**
     * Short toast against this activity, used by the test cases and the result handler.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
