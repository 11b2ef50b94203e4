/*
 * Shows project-introduction entries through BaseRecyclerAdapter, with the same row behavior as a
 * quick-adapter list. Each row shows a title with a colored substring, a logo, and record texts
 * cycled every 3000 ms by a Handler owned by the row's holder. convert stores the record list on
 * the holder before starting the cycle. Tapping the item layout or the button opens
 * BannerDetailsActivity with the entry's url and isShare true. The holder's attach listener
 * cancels the queued tick when the row leaves the window and restarts the cycle when it returns
 * with records. onRecyclerChange only writes a log line.
 */
package com.telrodex.alpha.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.Base.adapter.BaseRecyclerAdapter;
import com.telrodex.alpha.MyApp;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.ware.ProIntroduceListBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;

import java.util.List;

public class ProIntroduceRecyclerAdapter extends BaseRecyclerAdapter<ProIntroduceListBean.ProIntroduceBean, ProIntroduceRecyclerAdapter.ProjectIntroduceHolderView> {

    private static final String TAG = "ProIntroduceRecyclerAdapter";

    public ProIntroduceRecyclerAdapter(int layoutResId, @Nullable List<ProIntroduceListBean.ProIntroduceBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only logs; this adapter does nothing else when the base class invokes this hook.
     */
    @Override
    public void onRecyclerChange() {
        LogUtil.log(TAG,"onRecyclerChange");

    }

    @Override
    protected void convert(ProjectIntroduceHolderView helper, final ProIntroduceListBean.ProIntroduceBean item) {
        // The entry's color string goes to the String overload, which parses it with
        // Color.parseColor and throws IllegalArgumentException if it cannot.
        helper.setTxtTitle(item.getTitle(), item.getHighText(), item.getHighColor());
        // Stored first because the Handler reads scrollTextList on every tick. A tick still queued
        // from the previous binding continues with this new list.
        helper.setScorllTextList(item.getRecords());
        // Uses the application context, so the image request is bound to the application's
        // lifecycle, not the hosting screen's.
        Glide.with(MyApp.getAppContext()).load(item.getIconUrl()).asBitmap().centerCrop().into(helper.getImageAdv());

        // The loop is started only for a non-empty record list; an item with no records clears any
        // earlier text.
        if (item.getRecords() != null && item.getRecords().size() > 0) {
            //开始消息的循环滚跑
            helper.startScrollText();
        } else {
            helper.setAtvTxt("");
        }
        // Rebinding replaces the listener, so a recycled row always opens its current item's url.
        helper.setOnclickListener(v -> {
            Intent intent = new Intent(mContext, BannerDetailsActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("isShare", true);
            mContext.startActivity(intent);
        });
    }


    /**
     * Holds the row's views, found once in the constructor, plus the record list, the running
     * index and the Handler for the text cycle. All scroll state lives per holder, so rows cycle
     * independently.
     */
    static class ProjectIntroduceHolderView extends BaseViewHolder {
        private TextView txtTitle;//标题
        private Button btnExchange; //详情按钮
        private List<String> scrollTextList;
        private ImageView imageAdv;//Logo图片
        private AutoVerticalScrollTextView atvTextView;
        private View layIntroduce;

        //跑马的工作消息,循环播放
        private int scrollNum = 0;
        private static final int MSG_START_SCROLL = 0;
        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the holder, so
         * setNextAtvTxtAndNext runs there.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == MSG_START_SCROLL) {
                    if (scrollTextList != null && scrollTextList.size() > 0) {
                        // Folding the index keeps it inside the current list. With four records,
                        // scrollNum runs 0 to 3, becomes 4, and the next tick shows index 0. If
                        // the list shrinks to two while scrollNum is 3, the tick shows index 1.
                        // The index carries over between bindings because nothing resets it.
                        scrollNum = scrollNum % scrollTextList.size();
                        setNextAtvTxtAndNext(scrollTextList.get(scrollNum));

                        scrollNum++;
                        // Self-rescheduling every 3000 ms; the loop stops once the list is
                        // null or empty, or the row is detached from the window.
                        handler.sendEmptyMessageDelayed(MSG_START_SCROLL, 3000);
                    }
                }
            }
        };

        public ProjectIntroduceHolderView(View itemView) {
            super(itemView);
            txtTitle = (TextView) getView(R.id.txt_title);
            imageAdv = (ImageView) getView(R.id.image_adv);
            btnExchange = (Button) getView(R.id.btn_exchange);
            atvTextView = (AutoVerticalScrollTextView) getView(R.id.atv_txt_content);
            layIntroduce = getView(R.id.layout_introduce_item);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The hasMessages check prevents starting a duplicate chain when convert
                    // already queued a tick before attachment.
                    if (!handler.hasMessages(MSG_START_SCROLL) && scrollTextList != null && scrollTextList.size() > 0) {
                        handler.sendEmptyMessage(MSG_START_SCROLL);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing the queued tick stops the chain until the row is attached again.
                    // The index is kept, so cycling continues from the same record.
                    handler.removeMessages(MSG_START_SCROLL);
                }
            });
        }

        /**
         * The item layout and the button both get the listener, so both lead to the same detail
         * page.
         */
        public void setOnclickListener(View.OnClickListener listener) {
            layIntroduce.setOnClickListener(listener);
            btnExchange.setOnClickListener(listener);
        }

        public void startScrollText() {
            // Removing before sending leaves exactly one chain per holder even after repeated
            // binds; without it every rebind would add a chain and speed up the cycle. The first
            // record appears at once instead of after the delay.
            handler.removeMessages(MSG_START_SCROLL);
            handler.sendEmptyMessage(MSG_START_SCROLL);
        }

        public ImageView getImageAdv() {
            return imageAdv;
        }

        public void setBtnText(String txt) {
            if (btnExchange != null) {
                btnExchange.setText(txt);
            }
        }

        public void setBtnClickListener(View.OnClickListener listener) {
            if (btnExchange != null) {
                btnExchange.setOnClickListener(listener);
            }
        }

        public void setScorllTextList(List<String> scorllTextList) {
            this.scrollTextList = scorllTextList;
        }

        public void setAtvTxt(String txt) {
            if (atvTextView != null) {
                atvTextView.setText(txt);
            }
        }

        /**
         * next() on the view is called before the text is replaced; each tick uses this pair.
         */
        public void setNextAtvTxtAndNext(String nextTxt) {
            if (atvTextView != null) {
                atvTextView.next();
                atvTextView.setText(nextTxt);
            }
        }

        /**
         * Falls back to Color.YELLOW when no color is given.
         */
        public void setTxtTitle(String txtTitle, String hightlightText) {
            setTxtTitle(txtTitle, hightlightText, Color.YELLOW);
        }

        /**
         * indexOf colors only the first match. For "Top Pick" with highlight "Pick", startIndex is
         * 4 and the span covers 4 to 8. An empty highlight yields index 0 and a zero-length span,
         * so no visible coloring. When there is no match, the plain title is shown.
         */
        public void setTxtTitle(String txtTitle, String hightlightText, int hightlightColor) {
            if (this.txtTitle != null) {
                int startIndex = txtTitle.indexOf(hightlightText);
                if (startIndex >= 0) {
                    this.txtTitle.setText(txtTitle);
                    SpannableString ss = new SpannableString(txtTitle);
                    ss.setSpan(new ForegroundColorSpan(hightlightColor), startIndex, startIndex + hightlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.txtTitle.setText(ss);
                } else {
                    this.txtTitle.setText(txtTitle);
                }
            }
        }


        /**
         * Parses strings such as "#FF0000" or a color name; any other string makes
         * Color.parseColor throw IllegalArgumentException.
         */
        public void setTxtTitle(String txtTitle, String hightlightText, String hightlightColor) {
            setTxtTitle(txtTitle, hightlightText, Color.parseColor(hightlightColor));
        }

        /**
         * Writes the background, not the image source, so a Glide-loaded bitmap appears over this
         * drawable.
         */
        public void setImageAdvDrawable(Drawable drawable) {
            if (imageAdv != null) {
                imageAdv.setBackground(drawable);
            }
        }

        public void setImageAdvDrawable(int drawableResId) {
            if (imageAdv != null) {
                imageAdv.setBackgroundResource(drawableResId);
            }
        }
    }
}
