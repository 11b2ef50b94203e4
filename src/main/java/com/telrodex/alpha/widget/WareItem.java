/*
 * Displays a product item made from an inflated layout with an image, title, description and three
 * tag labels. All three tags start hidden, and setTagNum reveals the first ones. Setting a click
 * listener on the inflated root makes the whole item clickable.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WareItem extends AutoLinearLayout {

    Context context;

    View rootView;
    ImageView wareImage;
    TextView titleText;
    TextView descText;
    TextView tag1Text;
    TextView tag2Text;
    TextView tag3Text;

    public WareItem(Context context) {
        this(context, null);
    }

    public WareItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View v = View.inflate(context, R.layout.lay_ware_stil, null);
        // The root is kept so that setClickListener covers the entire inflated item.
        rootView = v;
        wareImage = (ImageView) v.findViewById(R.id.image_ware);
        titleText = (TextView) v.findViewById(R.id.txt_ware_title);
        descText = (TextView) v.findViewById(R.id.txt_ware_desc);
        tag1Text = (TextView) v.findViewById(R.id.txt_tag);
        tag2Text = (TextView) v.findViewById(R.id.txt_tag1);
        tag3Text = (TextView) v.findViewById(R.id.txt_tag2);

        tag1Text.setVisibility(GONE);
        tag2Text.setVisibility(GONE);
        tag3Text.setVisibility(GONE);

        addView(v);
    }

    public void setClickListener(OnClickListener l) {
        if(rootView != null) {
            rootView.setOnClickListener(l);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // Unlike setClickListener, there is no null check here, so image_ware must exist in the
        // layout.
        wareImage.setBackground(drawable);
    }
    public void setImageRes(int res) {
        wareImage.setBackgroundResource(res);
    }

    /**
     * Each loop pass repeats the same call, so the result matches a single call. With num 2, tags
     * 1 and 2 become visible. With num 0 or less, nothing changes. Tags are never hidden again.
     */
    public void setTagNum(int num) {
        for(int i=0;i<num;i++) {
            setTagVisibility(num);
        }
    }

    private void setTagVisibility(int num) {
        // The thresholds are cumulative, so any num of 3 or more shows all three tags.
        if(num >= 1) {
            tag1Text.setVisibility(VISIBLE);
        }
        if(num >= 2) {
            tag2Text.setVisibility(VISIBLE);
        }
        if(num >= 3) {
            tag3Text.setVisibility(VISIBLE);
        }
    }

}
