/*
 * Shows one announcement, whose id arrives as the "id" Intent extra; NoticeListActivity supplies
 * it. initView reads the id, wires the back button and calls loadNotice, which posts the encoded
 * id to the detail endpoint. On state "0" the title, creation time and HTML body are filled in.
 * loadingNotice gets status 4 when the request starts, 0 or 2 depending on the reply, and onFinish
 * sets 0 at the end.
 */
package com.telrodex.alpha.ui.activity;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.loading_notice)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_time)
    TextView tvTime;
    @BindView(R.id.tv_notice_content)
    TextView tvContent;
    @BindView(R.id.wv)
    WebView wv;
    /**
     * Read from the Intent in initView before loadNotice runs, because the request sends it as its
     * only parameter.
     */
    String noticeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.official_announcement));
        noticeId = getIntent().getStringExtra("id");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
        loadNotice();
    }

    /**
     * 公告内容
     */
    public void loadNotice() {
        try {
            // The callbacks call super in onStart, onError and onFinish, so ProgressDialogCallback
            // keeps its own handling alongside the status changes made here.
            OkGo.<String>post(ApiUrls.noticeDetailUrl)
                    .params("id", ParamEncoder.encode(noticeId))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            mLoadingLayout.setStatus(4);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The body is parsed by hand with org.json. A non-JSON body or a
                                // missing key throws JSONException, which is caught below, and the
                                // views stay as they were.
                                JSONObject jsonResult = new JSONObject(response.body());
                                if ("0".equals(jsonResult.getString("state"))) {
                                    JSONObject jsonData = jsonResult.getJSONObject("data");
                                    tvNoticeTitle.setText(jsonData.getString("noticeTitle"));
                                    // The same HTML string is used twice: converted by
                                    // Html.fromHtml into tvContent here, and loaded unchanged into
                                    // wv on the next line with UTF-8 and no base URL.
                                    tvContent.setText(Html.fromHtml(jsonData.getString("notice")));
                                    wv.loadDataWithBaseURL(null, jsonData.getString("notice"), "text/html", "UTF-8", null);
                                    wv.setBackgroundColor(255);
                                    // createtime is read as a long and turned into display text by
                                    // CommonUtil.formatDateTime.
                                    tvTime.setText(CommonUtil.formatDateTime(jsonData.getLong("createtime")));
                                    if (mLoadingLayout != null)
                                        mLoadingLayout.setStatus(0);
                                } else {
                                    if ("0".equals(jsonResult.getString("state"))) {
                                        PrefsHelper loginPrefs = new PrefsHelper(NoticeActivity.this, "user");
                                        loginPrefs.remove2("token");
                                        showToast(jsonResult.getString("message"));
                                        CommonUtil.redirectToLogin(NoticeActivity.this);
                                    } else {
                                        // Any state other than "0" shows the server's message and
                                        // sets the loading layout to status 2.
                                        showToast(jsonResult.getString("message"));
                                        if (mLoadingLayout != null)
                                            mLoadingLayout.setStatus(2);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The toast appears only while mLoadingLayout is still bound, so a
                            // reply that arrives after unbind changes nothing.
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setStatus(2);
                                showToast("当前无网络，请检查网络配置");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish runs after both success and error, so status 0 is the last
                            // value set in every case.
                            if (mLoadingLayout != null)
                                mLoadingLayout.setStatus(0);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same exit animation as the back button.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
