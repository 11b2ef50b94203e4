/*
 * Shows a QR code built from the "address" intent extra and lets the user save a screenshot of the
 * screen with a long press. A background task encodes the QR bitmap, then puts it in the image
 * view on the UI thread. When the window gains focus, the root layout's screen position and size
 * are recorded, and the capture uses them to crop the window image. A long press copies that
 * region, except its bottom 150 pixels, out of the decor view's drawing cache and writes it as a
 * PNG. It then adds the file to the system gallery and, through a handler message, plays a
 * shrinking preview animation or shows a failure toast.
 */
package com.telrodex.alpha.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.StoragePaths;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class TwoDCodeActivity extends BaseActivity {
    @BindView(R.id.tv_2d_code_save)
    TextView tv2DCode;
    @BindView(R.id.iv_2d_code)
    ImageView iv2DCode;
    @BindView(R.id.tv_free_get)
    TextView tvFreeGet;
    @BindView(R.id.iv_invite_back)
    ImageView ivBack;
    @BindView(R.id.iv_pic_get)
    ImageView mPicGet;
    @BindView(R.id.rl_2d_root)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.fl_pic)
    FrameLayout mFL;
    /**
     * Both handlers are created in initView on the UI thread, so their handleMessage runs there,
     * after the current event finishes.
     */
    private SaveSuccessHandler saveSuccessHandler;
    private StorageFailHandler storageFailHandler;
    /**
     * Crop size and screen origin are zero until the window first gains focus; the preview
     * animation sizes itself from cropHeight and cropWidth.
     */
    private int cropHeight;
    private int cropWidth;
    private int screenTop;
    private int screenLeft; // 屏幕开始截图的上左下右点
    /**
     * Reused buffer that getLocationOnScreen fills with x then y.
     */
    private int[] location = new int[2];
    /**
     * The last captured bitmap; the success animation shows it in mPicGet.
     */
    private Bitmap qrBitmap; // 截屏

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_dcode;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "二维码");
        initClickListeners();//初始化控件方法
        onAfterInit();
        loadQrCode();//根据地址生成二维码
        setStatusBar(true, R.color.invite_status);
        saveSuccessHandler = new SaveSuccessHandler();
        storageFailHandler = new StorageFailHandler();//储存失败提示
    }

    private void loadQrCode() { //二维码
        // The "address" extra is the text encoded into the QR code.
        new QrCodeTask(this, getIntent().getStringExtra("address")).execute();//获取二维码地址
    }

    public void onAfterInit() {
    }

    private void initClickListeners() { //点击事件
        rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                saveScreenshot(); //长按监听
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so position and size are measured again after layout changes;
        // for example, a root at (0, 210) that is 1080×1800 gives cropWidth 1080 and cropHeight
        // 1650.
        if (hasFocus) {
            rlRoot.getLocationOnScreen(location);
            screenLeft = location[0];
            screenTop = location[1];

            // The 150 pixels subtracted here match the height left out of the capture, so the
            // animation uses the height of the drawn part.
            cropHeight = rlRoot.getHeight() - 150;
            cropWidth = rlRoot.getWidth(); // 截屏
        }
    }

    private class SaveSuccessHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            showSavedAnimation(); //储存成功
        }
    }

    private class StorageFailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            showToast("存储失败");
        }
    }

    private void saveScreenshot() {
        // The decor view's cache covers the whole window, so the root's absolute screen
        // coordinates can index straight into it.
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bitmap = dView.getDrawingCache(); //截图
        // A null cache counts as a storage failure; exceptions after this point are only printed,
        // and neither handler is messaged for them.
        if (bitmap != null) {
            try {
                // The bitmap has the root's full height, but only the top height minus 150 pixels
                // is drawn; for a 1080×1800 root at (0, 210), the source (0,210)-(1080,1860) maps
                // to the destination (0,0)-(1080,1650), and the bottom strip stays transparent.
                qrBitmap = Bitmap.createBitmap(rlRoot.getWidth(),
                        rlRoot.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(qrBitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap,
                        new Rect(screenLeft,
                                screenTop, // This is abs screen coord origin
                                screenLeft + rlRoot.getWidth() /* Width to copy*/,
                                screenTop + rlRoot.getHeight() -
                                        150 /* Height to copy*/),
                        // end of source rect
                        new Rect(0, 0, rlRoot.getWidth(), rlRoot.getHeight() - 150),
                        // Destination
                        paint);

                // 保存图片
                File dirs = new File(StoragePaths.screenshotDir);
                if (!dirs.exists()) {
                    // mkdir creates only the last directory level of the path.
                    dirs.mkdir();
                }

                // The fixed file name means each save replaces the previous file.
                File file = new File(dirs, "bihuex.png");
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileOutputStream out = new FileOutputStream(file);
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // 将文件插入系统图库
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "bihuex.png", null);
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // Posted instead of called directly, so the animation starts after the long-press
                // handling returns.
                saveSuccessHandler.sendMessage(Message.obtain());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { //失败时
            storageFailHandler.sendMessage(Message.obtain());
        }
    }

    /**
     * Shows the capture at full crop size, shrinks it to 70% over 800 ms with a decelerating
     * curve, then hides it and its frame 1.5 seconds after the animation ends.
     */
    private void showSavedAnimation() {
        showToast("保存成功");
        mPicGet.setImageBitmap(qrBitmap); //展示
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.7f); //保存时的动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mPicGet.getLayoutParams();
                // The animated value runs from 1.0 down to 0.7, so a 1080×1650 crop ends at
                // 756×1155.
                params.height = (int) (cropHeight * (float) animation.getAnimatedValue());
                params.width = (int) (cropWidth * (float) animation.getAnimatedValue());
                mPicGet.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The frame and image are made visible at full size at the start, so each save
                // begins from the same size even if a previous animation left the image smaller.
                mFL.setVisibility(View.VISIBLE);
                mPicGet.setVisibility(View.VISIBLE);


                ViewGroup.LayoutParams params = mPicGet.getLayoutParams();
                params.height = cropHeight;
                params.width = cropWidth;
                mPicGet.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPicGet.setVisibility(View.GONE);
                        mFL.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    /**
     * Encodes the QR code off the UI thread in doInBackground, then shows the result or a toast in
     * onPostExecute on the UI thread.
     */
    private class QrCodeTask extends AsyncTask<Void, Void, Bitmap> { //二维码
        WeakReference<TwoDCodeActivity> activityRef;
        String qrContent;

        public QrCodeTask(TwoDCodeActivity activityRef, String qrContent) {
            this.qrContent = qrContent;
            this.activityRef = new WeakReference<>(activityRef);
        }

        protected Bitmap generateQr(Void... params) { //生产二维码
            // The code is drawn in black and sized from 250 dp converted to pixels for this
            // screen's density.
            return cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(qrContent, cn.bingoogolapple.qrcode.core.BGAQRCodeUtil.dp2px(TwoDCodeActivity.this, 250), Color.parseColor("#000000"));
        }

        protected void showQrBitmap(Bitmap bitmap) { //展示二维码
            // A null result from the encoder shows the failure string instead of an image.
            if (bitmap != null) {
                iv2DCode.setImageBitmap(bitmap);
            } else {
                showToast(getString(R.string.scewmsb));
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return generateQr(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQrBitmap(bitmap);
        }
    }


}
