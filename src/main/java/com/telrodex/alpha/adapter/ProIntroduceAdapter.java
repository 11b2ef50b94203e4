/*
 * Binds project-introduction entries to list rows. Each row shows a title with one colored
 * substring, a logo image, and a line of record texts that cycles every three seconds. convert
 * fills the holder, hands it the entry's record list, and then either starts the holder's cycle or
 * clears the line. Tapping the row area or its button opens BannerDetailsActivity with the entry's
 * url and isShare set to true. Each holder owns a Handler whose message shows the next record and
 * posts the next tick, reading the list last passed to setScorllTextList. An attach-state listener
 * pauses that cycle while the row is off the window.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.MyApp;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.ware.ProIntroduceListBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;

import java.util.List;

public class ProIntroduceAdapter extends BaseQuickAdapter<ProIntroduceListBean.ProIntroduceBean, ProIntroduceAdapter.ProjectIntroduceHolderView> {


    public ProIntroduceAdapter(int layoutResId, @Nullable List<ProIntroduceListBean.ProIntroduceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ProjectIntroduceHolderView helper, final ProIntroduceListBean.ProIntroduceBean item) {

        // The color arrives as a string, so this goes through the overload that calls
        // Color.parseColor; an unparseable color string throws IllegalArgumentException during
        // binding.
        helper.setTxtTitle(item.getTitle(),item.getHighText(),item.getHighColor());
        // The list must be stored before startScrollText below, because every tick reads this
        // field. A tick still queued from the row's previous item also picks up the new list.
        helper.setScorllTextList(item.getRecords());
        // Loads through the application context rather than mContext, so the request follows the
        // application's lifecycle instead of the screen's.
        Glide.with(MyApp.getAppContext()).load(item.getIconUrl()).asBitmap().centerCrop().into(helper.getImageAdv());

        if (item.getRecords() != null && item.getRecords().size() > 0) {
            //开始消息的循环滚跑
            helper.startScrollText();
        } else {
            // No loop is posted here. Any tick still queued from an earlier binding finds the list
            // null or empty and stops without rescheduling, so the line stays blank.
            helper.setAtvTxt("");
        }
        // A fresh listener is set on every bind, so a recycled row never opens the url of the item
        // it showed before.
        helper.setOnclickListener(v -> {
            Intent intent = new Intent(mContext, BannerDetailsActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("isShare", true);
            mContext.startActivity(intent);
        });
    }


    /**
     * Looks up its views once in the constructor, and keeps the scroll list, the scroll index and
     * the Handler that drives the cycle for this one row.
     */
    static class ProjectIntroduceHolderView extends BaseViewHolder {
        private TextView txtTitle;//标题
        private Button btnExchange; //详情按钮
        private List<String> scrollTextList;
        private ImageView imageAdv;//Logo图片
        private AutoVerticalScrollTextView atvTextView;
        private View layIntroduce;
        //跑马的工作消息,循环播放
        private int scrollNum=0;
        private static final int MSG_START_SCROLL = 0;
        /**
         * Built with the no-argument constructor, so ticks run on the Looper of the thread that
         * creates the holder. MSG_START_SCROLL is the only message acted on.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == MSG_START_SCROLL) {
                    if ( scrollTextList!= null && scrollTextList.size() > 0) {
                        // With three records, scrollNum goes 0, 1, 2 and reaches 3 after the third
                        // tick; this modulo folds it back to 0. If a shorter list replaces the old
                        // one (say scrollNum 5, size 2), the index becomes 1 and stays in range.
                        // scrollNum is never reset on rebinding, so a new item starts wherever the
                        // old count folds to.
                        scrollNum = scrollNum % scrollTextList.size();
                        setNextAtvTxtAndNext(scrollTextList.get(scrollNum));

                        scrollNum++;
                        // Each tick schedules the next one, so the loop keeps running until the
                        // list becomes null or empty, or the item leaves the window, at which
                        // point no further message is posted.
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
                    // The hasMessages check stops a second chain from starting when a tick is
                    // already queued, for example after convert called startScrollText before the
                    // row was attached.
                    if (!handler.hasMessages(MSG_START_SCROLL) && scrollTextList != null && scrollTextList.size() > 0) {
                        handler.sendEmptyMessage(MSG_START_SCROLL);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Dropping the queued tick ends the chain while the row is off the window.
                    // scrollNum keeps its value, so the cycle resumes where it stopped.
                    handler.removeMessages(MSG_START_SCROLL);
                }
            });
        }

        /**
         * The whole item layout and the button share one listener, so either opens the same page.
         */
        public void setOnclickListener(View.OnClickListener listener){
            layIntroduce.setOnClickListener(listener);
            btnExchange.setOnClickListener(listener);
        }

        public void startScrollText() {
            // Clearing first keeps at most one self-rescheduling chain per holder; otherwise each
            // rebind would add a chain and the text would advance faster. The first record then
            // shows immediately instead of after the 3000 ms delay.
            handler.removeMessages(MSG_START_SCROLL);
            handler.sendEmptyMessage(MSG_START_SCROLL);
        }

        public ImageView getImageAdv() {
            return imageAdv;
        }

        public void setBtnText(String txt){
            if (btnExchange!=null){
                btnExchange.setText(txt);
            }
        }
        public void setBtnClickListener(View.OnClickListener listener) {
            if (btnExchange!=null){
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
         * Calls the view's next() before setting the new text, in that order, once per tick.
         */
        public void setNextAtvTxtAndNext(String nextTxt) {
            if (atvTextView != null) {
                atvTextView.next();
                atvTextView.setText(nextTxt);
            }
        }
        /**
         * Defaults the highlight color to Color.YELLOW.
         */
        public void setTxtTitle(String txtTitle,String hightlightText) {
            setTxtTitle(txtTitle,hightlightText, Color.YELLOW);
        }

        /**
         * Only the first occurrence is colored. For the title "Hello World" with highlight
         * "World", startIndex is 6 and the span covers 6 to 11. An empty highlight gives index 0
         * and a zero-length span, so nothing is colored. An absent highlight leaves the title
         * plain.
         */
        public void setTxtTitle(String txtTitle,String hightlightText,int hightlightColor) {
            if (this.txtTitle!=null){
                int startIndex = txtTitle.indexOf(hightlightText);
                if (startIndex>=0){
                    this.txtTitle.setText(txtTitle);
                    SpannableString ss = new SpannableString(txtTitle);
                    ss.setSpan(new ForegroundColorSpan(hightlightColor), startIndex, startIndex+hightlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.txtTitle.setText(ss);
                }else{
                    this.txtTitle.setText(txtTitle);
                }
            }
        }


        /**
         * Color.parseColor accepts forms such as "#RRGGBB" or a color name and throws
         * IllegalArgumentException for anything else.
         */
        public void setTxtTitle(String txtTitle,String hightlightText,String hightlightColor) {
            setTxtTitle(txtTitle,hightlightText,Color.parseColor(hightlightColor));
        }

        /**
         * Sets the background rather than the image content, so a bitmap Glide loads into this
         * view draws on top of it.
         */
        public void setImageAdvDrawable(Drawable drawable) {
            if (imageAdv!=null){
                imageAdv.setBackground(drawable);
            }
        }

        public void setImageAdvDrawable(int drawableResId) {
            if (imageAdv!=null){
                imageAdv.setBackgroundResource(drawableResId);
            }
        }
    }
}
