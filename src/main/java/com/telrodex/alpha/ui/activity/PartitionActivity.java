/*
 * Shows an introduction screen for one trading partition, choosing its title and text from the
 * "partition" intent extra. initView reads the extras, titles the bar with the partition name,
 * then tests the name against three substrings in order, and the first match wins. The second text
 * view is hidden in every matched case, and a name that matches none keeps the layout's default
 * text.
 */
package com.telrodex.alpha.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;

public class PartitionActivity extends BaseActivity {

    /**
     * Both are filled from intent extras in initView; introduction is read but never displayed on
     * this screen.
     */
    String introduction,partition;

    @BindView(R.id.tv_partition_title)    TextView tvTitle;
    @BindView(R.id.tv_partition_first)    TextView tvFirst;
    @BindView(R.id.tv_partition_second)   TextView tvSecond;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partition;
    }

    @Override
    protected void initView() {
        introduction = getIntent().getStringExtra("introduction");
        partition = getIntent().getStringExtra("partition");
        setTitleBar(this,partition);
        if (partition.contains(getResources().getString(R.string.main_area))){

            tvTitle.setText(getResources().getString(R.string.main_area_intro));
            tvFirst.setText("优质资产，即刻就要\n可以交易基于房产、矿厂、优质公司股权等项目，项目可靠，有实体支撑。并且有国家颁发的资质，如房产证、矿的开采许可证、国家颁发的专利等作为实体支撑\n" +
                    "购买这些项目，将享受未来的资产增值和分红（分红每月发放）");
            tvSecond.setVisibility(View.GONE);

        }else if (partition.contains("创新")){

            tvTitle.setText("创 新 区 介 绍");
            tvFirst.setText("创新区是基于项目方的公司规模、战略目标、技术水平、市场现状等维度筛选出来，富有创新精神，拥有投资潜质但风险度相对较高的数字资产集合。 创新区的数字资产诞生时间相对较短，波动性较于主区相对偏大，应根据个人的实际情况，理性投资。");
            tvSecond.setVisibility(View.GONE);

        }else if (partition.contains("乐透区")){

            tvTitle.setText("乐 透 区 介 绍");
            tvFirst.setText("无实体支撑有风险的项目\n可以交易比特币、以太坊、usdt等项目");
            tvSecond.setVisibility(View.GONE);

        }

    }

}
