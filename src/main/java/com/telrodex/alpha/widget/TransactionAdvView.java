/*
 * Wraps an inflated advert layout with a title, a vertically scrolling content text, an image and
 * an action button. It exposes setters that ignore calls when a view was not found. Each message
 * handled by the internal Handler shows the next string from scrollTexts through
 * setNextAtvTxtAndNext, cycling through the list.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class TransactionAdvView extends AutoLinearLayout {
    private Context context;
    TextView titleText;
    AutoVerticalScrollTextView contentText;
    ImageView advImage;
    Button exchangeButton;

    List<String> scrollTexts;
    /**
     * Holds the position of the next string to show. It is reduced modulo the list size before
     * use, so it stays in range even after a shorter list is set.
     */
    int textIndex = 0;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When the list is null or empty, the message is ignored and the index is left
            // unchanged.
            if(scrollTexts != null && scrollTexts.size() > 0) {
                // With 3 strings and textIndex at 3, this gives 0, so rotation wraps to the first
                // string.
                textIndex = textIndex % scrollTexts.size();
                setNextAtvTxtAndNext(scrollTexts.get(textIndex));
                textIndex++;
            }
        }
    };

    public TransactionAdvView(Context context) {
        this(context ,null);
    }

    public TransactionAdvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and then added as the single child of this view.
        View v = View.inflate(context, R.layout.lay_transaction_adv, null);
        titleText = (TextView) v.findViewById(R.id.txt_title);
        contentText = (AutoVerticalScrollTextView) v.findViewById(R.id.atv_txt_content);
        advImage = (ImageView) v.findViewById(R.id.image_adv);
        exchangeButton = (Button) v.findViewById(R.id.btn_exchange);

        addView(v);
    }

    public void setBtnText(String text) {
        if(exchangeButton != null) {
            exchangeButton.setText(text);
        }
    }

    public void setBtnClickListener(OnClickListener l) {
        if(exchangeButton != null) {
            exchangeButton.setOnClickListener(l);
        }
    }

    public void setScorllTextList(List<String> scrollTexts) {
        // Only the reference is stored, and textIndex is not reset. Rotation continues from the
        // current index modulo the new size.
        this.scrollTexts = scrollTexts;
    }

    public void setAtvTxt(String text) {
        if(contentText != null) {
            contentText.setText(text);
        }
    }

    /**
     * contentText.next() runs before the new text is set on every rotation.
     */
    public void setNextAtvTxtAndNext(String text) {
        if(contentText != null) {
            contentText.next();
            contentText.setText(text);
        }
    }

    public void setImageAdvDrawable(Drawable drawable) {
        if(advImage != null) {
            // The drawable is set as the background rather than the image source, so it is
            // stretched to the view's bounds.
            advImage.setBackground(drawable);
        }
    }

    public void setImageAdvDrawable(int res) {
        if(advImage != null) {
            advImage.setBackgroundResource(res);
        }
    }

}
