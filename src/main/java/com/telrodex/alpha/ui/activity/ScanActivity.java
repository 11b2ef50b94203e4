/*
 * Runs a ZXing camera view that scans for a code and returns the first result to the caller. The
 * camera starts in onStart and stops in onStop, and the view is released in onDestroy. A
 * successful scan vibrates, sets result code 111 with the text under "result", and closes the
 * screen.
 */
package com.telrodex.alpha.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView qrCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(ScanActivity.this, getString(R.string.scan));
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, so the preview restarts each time the activity becomes visible
        // again.
        qrCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        qrCodeView.startSpot();// 开始识别
        qrCodeView.startSpotDelay(10); //显示扫条码 参数：延迟的时间
    }


    @Override
    protected void onStop() {
        qrCodeView.stopCamera(); // 关闭摄像头预览，但是并未停止识别
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();   //销毁二维码
        super.onDestroy();

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrateDevice();

        Intent intent = new Intent();
        intent.putExtra("result", result);
        // Callers must check for result code 111, not RESULT_OK, to read the scanned text.
        setResult(111, intent);
        finish();

    }

    private void vibrateDevice() {
        Vibrator mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // A 200 ms vibration confirms the scan before the screen closes.
        mVibrator.vibrate(200);
    }
}
