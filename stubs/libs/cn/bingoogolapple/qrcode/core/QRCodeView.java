// Stand-in for BGA QR code's QRCodeView: the scanner view; with no camera here, frames are handed to it
// through onPreviewFrame and decoded while spotting is on.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean previewing;
    private boolean spotting;
    private final Runnable spotRunnable = () -> spotting = previewing;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        // Opens no camera, so never reports onScanQRCodeOpenCameraError, as the library does when
        // opening fails.
        previewing = true;
    }

    public void stopCamera() {
        removeCallbacks(spotRunnable);
        previewing = false;
        spotting = false;
    }

    public void startSpot() {
        startSpotDelay(0);
    }

    public void startSpotDelay(int delay) {
        removeCallbacks(spotRunnable);
        postDelayed(spotRunnable, delay);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    // Where a camera frame arrives: decoded only while spotting; a found code ends spotting.
    public void onPreviewFrame(Bitmap frame) {
        if (!spotting) {
            return;
        }
        String result = processBitmapData(frame);
        if (result != null && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
