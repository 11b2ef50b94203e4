/*
 * Shows mining statistics, the user's mining balance and a list of mining records, all loaded with
 * POST requests through OkGo. initView sets up the title, the records list and the listeners.
 * Balance and records are requested only when a token is present, while stats are requested every
 * time. Each stats view animates from the value kept in a matching count field to the newly
 * received value, and then the field is updated. Records go into bonusList, which the adapter
 * shares. A sticky header shows once the scroll view has scrolled past llContent.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.MiningRecordsAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.MiningBaseBean;
import com.telrodex.alpha.model.personal.MiningBonusBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.ScrollTextView.NumberScrollTextView;
import com.telrodex.alpha.widget.YQScrollView;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiningActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_mining)
    RecyclerView rcvMine;
    @BindView(R.id.sv_mining_mine)
    YQScrollView svMine;
    @BindView(R.id.tv_mining_today_bonus)
    NumberScrollTextView tvTodayBonus;
    @BindView(R.id.tv_mining_circulation)
    NumberScrollTextView tvCirculation;
    @BindView(R.id.tv_mining_output)
    NumberScrollTextView tvOutput;
    @BindView(R.id.tv_mining_total_bonus)
    NumberScrollTextView tvTotalBonus;
    @BindView(R.id.tv_mining_destroy)
    NumberScrollTextView tvDestroy;
    @BindView(R.id.tv_mining_balance)
    TextView tvMiningBalance;
    @BindView(R.id.pb_mining)
    ProgressBar pbMining;
    @BindView(R.id.tv_mining_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_mine_amount)
    TextView tvMiningAmount;


    @BindView(R.id.ll_content)
    AutoLinearLayout llContent;
    @BindView(R.id.rl_mining_stick_head)
    AutoRelativeLayout rlStickHeader;

    @BindView(R.id.rl_bonus)
    AutoRelativeLayout rlBonus;
    @BindView(R.id.rl_mining_record)
    AutoRelativeLayout rlRecords;

    @BindView(R.id.rl_bonus_head)
    AutoRelativeLayout rlBonusHead;
    @BindView(R.id.rl_mining_record_head)
    AutoRelativeLayout rlRecordsHead;

    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.tv_bonus_head)
    TextView tvBonusHead;
    @BindView(R.id.line_bonus)
    View lineBonus;
    @BindView(R.id.line_bonus_head)
    View lineBonusHead;
    @BindView(R.id.tv_mining_record)
    TextView tvMiningRecords;
    @BindView(R.id.tv_mining_record_head)
    TextView tvMiningRecordsHead;
    @BindView(R.id.line_mining_record)
    View lineMiningRecords;
    @BindView(R.id.line_mining_record_head)
    View lineMiningRecordsHead;

    MiningRecordsAdapter recordsAdapter;
    /**
     * This is the same list instance handed to the adapter in initRecycler, so loadMiningRecords
     * fills it in place and calls notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<MiningBonusBean.DataBean> bonusList=new ArrayList<>();

    boolean bonusLoaded = true;

    @BindView(R.id.ll_mining_balance)
    AutoLinearLayout llBalance;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Each of these holds the last value shown, and it becomes the start of the next scroll
     * animation. On the first load yesterdayCount is 0, so a reply of 500 scrolls 0→500. A later
     * reply of 520 then scrolls 500→520.
     */
    int yesterdayCount=0;
    int waitingCount=0;
    long lockCount=0;
    int circulationCount=0;
    int destroyCount=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mining;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.universal_mining));
        setRightTitle(getResources().getString(R.string.how_to_mining));
        initRecycler();
        setListeners();

        // Balance and records belong to a signed-in user, so they are fetched only when a token is
        // stored; the progress bar stays visible until one of those callbacks hides it.
        if (!TextUtils.isEmpty(CommonUtil.getToken(this))) {
            pbMining.setVisibility(View.VISIBLE);
            loadBalance();
            loadMiningRecords();
        } else {
            // INVISIBLE rather than GONE keeps the balance area's space, so the layout below it
            // does not shift.
            llBalance.setVisibility(View.INVISIBLE);
        }

        // Stats run for signed-in and anonymous users alike.
        loadMiningStats();
    }

    private void setListeners() {
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiningActivity.this, MiningIntroduceActivity.class);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs first, and the override then swaps in the left-in/right-out
                // animation for this exit, the same as onBackPressed.
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });

        svMine.setScrollViewListener(new YQScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(YQScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is llContent's current height. With a height of 600px, y=601 shows
                // the pinned header and y=600 hides it, so it appears only when the inline tabs
                // have scrolled out of view.
                if (y > llContent.getHeight()) {
                    rlStickHeader.setVisibility(View.VISIBLE);
                } else {
                    rlStickHeader.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initRecycler() {
        recordsAdapter = new MiningRecordsAdapter(R.layout.item_mine_records, bonusList);
        rcvMine.setAdapter(recordsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcvMine.setLayoutManager(manager);
        // With nested scrolling off, the list scrolls as part of svMine instead of on its own, so
        // svMine's offset alone drives the sticky header logic.
        rcvMine.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.rl_bonus, R.id.rl_mining_record, R.id.rl_bonus_head, R.id.rl_mining_record_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bonus:
                break;
            case R.id.rl_mining_record:
                break;
            case R.id.rl_bonus_head:
                break;
            case R.id.rl_mining_record_head:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    public void loadMiningStats() {
        OkGo.<String>post(ApiUrls.bonusInfoUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // A reply without a data object returns early, which leaves the views and
                        // all stored counts unchanged.
                        MiningBaseBean.DataBean bean = gson.fromJson(response.body(), MiningBaseBean.class).getData();
                        if (bean == null) {
                            return;
                        }

                        DecimalFormat format = new DecimalFormat("#,###");
                        // The range is set from the stored field before that field is overwritten;
                        // swapping these two lines would animate from the new value to itself.
                        tvTodayBonus.setNumberRange(yesterdayCount, bean.getYesterdayCount());
                        yesterdayCount = bean.getYesterdayCount();
                        // Yesterday's bonus is styled yellow at size 21, while the other four
                        // stats use white at size 16; all five scroll over 1000 ms.
                        tvTodayBonus.setTextColorAndSize(getResources().getColor(R.color.whole_yellow), 21);
                        //设置滚动时间
                        tvTodayBonus.setDuration(1000);
                        //开始
                        tvTodayBonus.start();

                        // View-to-field pairings follow the code, not the view names:
                        // tvCirculation shows lockCount, tvOutput shows circulationCount and
                        // tvTotalBonus shows waitingCount.
                        tvCirculation.setNumberRange(lockCount, bean.getLockCount());
                        lockCount=bean.getLockCount();
                        tvCirculation.setTextColorAndSize(getResources().getColor(R.color.colorWhite), 16);
                        tvCirculation.setDuration(1000);
                        tvCirculation.start();

                        tvOutput.setNumberRange(circulationCount, bean.getCirculationCount());
                        circulationCount = bean.getCirculationCount();
                        tvOutput.setTextColorAndSize(getResources().getColor(R.color.colorWhite), 16);
                        tvOutput.setDuration(1000);
                        tvOutput.start();

                        tvTotalBonus.setNumberRange(waitingCount, bean.getWaitingCount());
                        waitingCount = bean.getWaitingCount();
                        tvTotalBonus.setTextColorAndSize(getResources().getColor(R.color.colorWhite), 16);
                        tvTotalBonus.setDuration(1000);
                        tvTotalBonus.start();

                        tvDestroy.setNumberRange(destroyCount, bean.getDestroyCount());
                        destroyCount=bean.getDestroyCount();
                        tvDestroy.setTextColorAndSize(getResources().getColor(R.color.colorWhite), 16);
                        tvDestroy.setDuration(1000);
                        tvDestroy.start();
                    }
                });
    }

    private void loadBalance() {
        // ProgressDialogCallback is tied to this activity; the balance arrives as a JSON object
        // read by hand instead of through Gson.
        OkGo.<String>post(ApiUrls.bonusBalanceUrl).execute(new ProgressDialogCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // state "0" puts data into the balance text; "-1" deletes the "token" entry
                    // from the "user" preferences and shows the message; any other state only
                    // shows the message.
                    if ("0".equals(json.getString("state"))) {
                        tvMiningBalance.setText("" + json.getString("data"));
                    } else if ("-1".equals(json.getString("state"))) {
                        new PrefsHelper(MiningActivity.this, "user").remove2("token");
                        showToast(json.getString("message"));
                    } else {
                        showToast(json.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                pbMining.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success as well as error, so the progress bar is
                // hidden on every path.
                pbMining.setVisibility(View.GONE);
            }
        });
    }

    public void loadMiningRecords() {
        OkGo.<String>post(ApiUrls.miningRecordUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Clearing before parsing means a reply with null data leaves the list
                        // empty and shows the no-records text rather than stale rows.
                        bonusList.clear();
                        MiningBonusBean bonus = gson.fromJson(response.body(), MiningBonusBean.class);
                        if(bonus.getData()!=null){
                            bonusList.addAll(bonus.getData());
                        }


                        if (bonusList.size() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText(getResources().getString(R.string.no_mining_record));
                        } else {
                            tvEmpty.setVisibility(View.INVISIBLE);
                        }
                        recordsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // pbMining is checked because MiningActivity_ViewBinding.unbind sets it to
                        // null, and the reply can arrive after that.
                        if (pbMining != null) {
                            pbMining.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (pbMining != null) {
                            pbMining.setVisibility(View.GONE);
                        }
                        bonusLoaded = true;

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages with what 1 so the handler receives none of them after the
        // activity is destroyed.
        handler.removeMessages(1);
    }
}
