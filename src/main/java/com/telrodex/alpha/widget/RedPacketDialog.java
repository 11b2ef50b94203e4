/*
 * Shows a red-packet dialog that swaps between a closed and an opened state by changing the
 * visibility of three views. Tapping the closed packet reveals the opened layout. The exchange
 * button opens AssetsActivity and the close icon dismisses. Every exit path, including the
 * overridden dismiss, restores the closed state, so the next show starts closed.
 */
package com.telrodex.alpha.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AssetsActivity;

public class RedPacketDialog extends Dialog {

    private Context context;
    View openedLayout;
    View closedLayout;
    Button exchangeButton;
    ImageView closeButton;

    public RedPacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after onCreate runs on the first show.
        initViews(getContext());
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss that arrives before onCreate has built the views.
        if(closedLayout != null && closeButton != null && openedLayout != null) {
            closedLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    private void initViews(final Context context) {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The content view has to be set before any findViewById call, or every lookup below
        // returns null.
        this.setContentView(R.layout.pop_redpacket_close);

        openedLayout = findViewById(R.id.lay_open_redpacket);
        closedLayout = findViewById(R.id.lay_redpacket);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        closeButton = (ImageView) findViewById(R.id.iv_close_back);

        closedLayout.setOnClickListener(v -> {
            closedLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            openedLayout.setVisibility(View.VISIBLE);
        });

        closeButton.setOnClickListener(v -> {
            closedLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
            RedPacketDialog.this.dismiss();
        });

        exchangeButton.setOnClickListener(v -> {
            // The activity starts from the dialog's own context before the dialog closes.
            context.startActivity(new Intent(context, AssetsActivity.class));
            closedLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
            RedPacketDialog.this.dismiss();
        });

        // consume clicks on the opened packet so they do not reach the layout below
        openedLayout.setOnClickListener(v -> {

        });

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
        // A null background removes the default dialog window frame, leaving only the layout
        // visible.
        this.getWindow().setBackgroundDrawable(null);
    }
}
