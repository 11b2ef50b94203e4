/*
 * Lists the available contracts and returns the one the user taps to the calling activity.
 * initView styles the title bar, builds the adapter over a shared list, fetches every contract in
 * one request without parameters, then attaches the item click handler. Pull-to-refresh repeats
 * the same request and replaces the whole list. Load-more is turned off, since there is no paging.
 * A tap sends back the contract's symbol and precision under result code 9260 and closes the
 * screen.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.ContractIndexAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.contract.ContractIndexBean;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class ContractIndexActivity extends BaseActivity {

    @BindView(R.id.rcv_contract_index)
    RecyclerView rcvIndex;
    /**
     * Created in initRecyclerView over contractList, so a click position indexes directly into
     * that list.
     */
    ContractIndexAdapter contractAdapter;
    /**
     * Contracts from the last successful response; replaced in full each time, never appended to.
     */
    private List<ContractIndexBean.DataBean> contractList;
    @BindView(R.id.trl_index)
    TwinklingRefreshLayout trlIndex;
    @BindView(R.id.loading_index)
    LoadingLayout loadingIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_index;
    }

    @Override
    protected void initView() {
        setTitleBar(this,"合约");
        setTitleBarColor(getResources().getColor(R.color.colorWhite));
        setTitleColor(getResources().getColor(R.color.contract_font));
        setBackIcon(R.mipmap.arrow_back_grey);
        // initRecyclerView must come first, because loadContracts' callbacks and
        // setItemClickListener both use the list and adapter it creates.
        initRecyclerView();
        loadContracts();
        setItemClickListener();
    }

    /**
     * 设置列表项点击
     */
    private void setItemClickListener() {
        contractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The symbol goes under "type" and the precision under "precision"; the caller
                // receives them through result code 9260.
                Intent intent = new Intent();
                intent.putExtra("type",contractList.get(position).getSymbol());
                intent.putExtra("precision",contractList.get(position).getPrecise());
                ContractIndexActivity.this.setResult(9260,intent);
                ContractIndexActivity.this.finish();
            }
        });
    }

    /**
     * 加载合约列表
     */
    private void loadContracts() {
        try {
            // No parameters are sent, so every call returns the full list.
            OkGo.<String>post(ApiUrls.cfdCurrencyUrl)
                    .execute( new ProgressDialogCallback<String>(ContractIndexActivity.this) {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (loadingIndex != null) {
                                // loading
                                loadingIndex.setStatus(4);
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                Gson gson = new Gson();
                                ContractIndexBean contractsBean = gson.fromJson(response.body(), ContractIndexBean.class);
                                // Only state 0 changes the list, and clearing before addAll keeps
                                // a refresh from duplicating rows. Any other state keeps the old
                                // rows and shows the server message.
                                if (contractsBean.getState() == 0) {
                                    contractList.clear();
                                    contractList.addAll(contractsBean.getData());
                                    contractAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(contractsBean.getMessage());
                                }
                            } catch (Exception e) {
                                // A body that fails to parse, or a null data field, ends here with
                                // only a printed stack trace.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (loadingIndex != null) {
                                // error
                                loadingIndex.setStatus(2);
                            }
                            if (trlIndex != null) {
                                // Load-more is disabled, so only the refresh animation can be
                                // running here.
                                trlIndex.finishRefreshing();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Unlike the closed-position screen, this sets the content status
                            // every time onFinish runs, no matter how many rows arrived.
                            if (loadingIndex != null) {
                                // content
                                loadingIndex.setStatus(0);
                            }
                            if (trlIndex != null) {
                                trlIndex.finishRefreshing();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * recyclerview 设置
     */
    private void initRecyclerView() {
        contractList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvIndex.setLayoutManager(linearLayoutManager);
        contractAdapter = new ContractIndexAdapter(R.layout.item_contract_index, contractList);

        rcvIndex.setAdapter(contractAdapter);

        trlIndex.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Refresh reuses the same request; onSuccess clears and refills the list.
                loadContracts();
            }

        });

        // The contract list comes back whole in one response, so there is no next page to load.
        trlIndex.setEnableLoadmore(false);

        trlIndex.setTargetView(rcvIndex);
    }
}
