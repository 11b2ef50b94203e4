/*
 * Collects three identity photos (document front, document back, and a photo of the user holding
 * the document) and uploads them with the country, name and ID number from the launching Intent.
 * Each photo button opens the shared image picker with its own crop box and request code.
 * onActivityResult puts the returned image into a fixed slot of selectedImages and shows a
 * downsampled preview. On submit every slot must hold a path. Each photo is then decoded again,
 * compressed to a temp JPEG of about 300 KB at most, and posted as p1, p2 and p3, and the temp
 * files are deleted when the request finishes.
 */
package com.telrodex.alpha.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.NameHolder;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.GlideImageLoader;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okserver.OkDownload;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealNameAuthenticationActivity extends BaseActivity {
    /**
     * Both storage permissions are requested together, but requestStoragePermission checks only
     * the write permission to decide whether to ask.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.loading_authentication)
    LoadingLayout loadingAuthentication;
    @BindView(R.id.btn_id_positive)
    Button btnIdPositive;
    @BindView(R.id.iv_id_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_id_negative)
    ImageView ivNegative;
    @BindView(R.id.iv_id_person)
    ImageView ivPerson;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * OkDownload singleton; initView limits its thread pool to one core thread, and nothing else
     * in this class uses it.
     */
    private OkDownload imagePicker;
    /**
     * After initView this always has three entries: 0 is the front, 1 the back, 2 the handheld
     * photo. onActivityResult replaces an entry at the same index, so the indices never shift.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * The three fields below come from the Intent extras countryId, name and id, and are sent
     * through ParamEncoder.encode as query parameters of the upload URL.
     */
    String countryId;
    String realName;
    String idNumber;

    /**
     * Asks for both storage permissions with request code 100, and only when write access is not
     * yet granted; otherwise nothing is requested.
     */
    private void requestStoragePermission(Activity context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, storagePermissions, 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "实名认证");
        countryId = getIntent().getStringExtra("countryId");
        realName = getIntent().getStringExtra("name");
        idNumber = getIntent().getStringExtra("id");
        imagePicker = OkDownload.getInstance();
        imagePicker.getThreadPool().setCorePoolSize(1);
        // Three placeholders whose path starts null; submitAuthentication treats a null
        // path as a missing photo.
        for (int i = 0; i < 3; i++) {
            ImageItem image = new ImageItem();
            selectedImages.add(image);
        }
        requestStoragePermission(this);
        initBackListener();
    }

    private void initBackListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameAuthenticationActivity.this.finish();
                RealNameAuthenticationActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    /**
     * ImagePicker is a shared singleton, so its options are set again on every click before
     * ImageGridActivity is launched; each button case then sets only the crop box size and the
     * request code.
     */
    @OnClick({R.id.btn_id_positive, R.id.btn_id_negative, R.id.btn_id_person, R.id.btn_submit})
    public void onViewClicked(View view) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);

        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        Intent intent = new Intent(RealNameAuthenticationActivity.this, ImageGridActivity.class);
        switch (view.getId()) {
            case R.id.btn_id_positive:
                // Document sides get a crop box 90% of the screen width with a 0.7 ratio; on a
                // 1080 px wide screen that is 972 by 680 (680.4 truncated).
                imagePicker.setFocusWidth((int) (CommonUtil.getScreenWidth(this) * 0.9));
                imagePicker.setFocusHeight((int) (CommonUtil.getScreenWidth(this) * 0.9 * 0.7));
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_id_negative:
                imagePicker.setFocusWidth((int) (CommonUtil.getScreenWidth(this) * 0.9));
                imagePicker.setFocusHeight((int) (CommonUtil.getScreenWidth(this) * 0.9 * 0.7));
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_id_person:
                // The handheld photo uses 80% of screen width and 63% of screen height, e.g. 864
                // by 1209 on a 1080 by 1920 screen.
                imagePicker.setFocusWidth((int) (CommonUtil.getScreenWidth(this) * 0.8));
                imagePicker.setFocusHeight((int) (CommonUtil.getScreenHeight(this) * 0.63));
                // Request codes 1, 3 and 5 map to slots 0, 1 and 2 in onActivityResult.
                startActivityForResult(intent, 5);
                break;
            case R.id.btn_submit:
                MobclickAgent.onEvent(this, "realName_commit");
                // An IOException from submitAuthentication is only printed; the user sees no
                // message.
                try {
                    submitAuthentication();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent leaves the slot and the preview unchanged. Only the first returned
        // item is used, since multi mode is off.
        if (requestCode == 1 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ImageItem selectedImage = images.get(0);//这里是只选了一张图片的情况
            // Removing and then inserting at the same index keeps the list at three entries, so
            // the other slots stay where submitAuthentication expects them.
            selectedImages.remove(0);
            selectedImages.add(0, selectedImage);
            ivPositive.setImageBitmap(decodeSampledBitmap(selectedImage.path));
        } else if (requestCode == 3 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ImageItem selectedImage = images.get(0);//这里是只选了一张图片的情况
            selectedImages.remove(1);
            selectedImages.add(1, selectedImage);
            ivNegative.setImageBitmap(decodeSampledBitmap(selectedImage.path));
        } else if (requestCode == 5 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ImageItem selectedImage = images.get(0);//这里是只选了一张图片的情况
            selectedImages.remove(2);
            selectedImages.add(2, selectedImage);
            ivPerson.setImageBitmap(decodeSampledBitmap(selectedImage.path));
        }
    }

    /**
     * Checks the slots in order and reports only the first missing photo; a slot still holding its
     * placeholder, with a null path, counts as missing.
     */
    private void submitAuthentication() throws IOException {
        if (selectedImages.get(0).path == null) {
            showToast("请上传国民身份证正面或护照封面");
        } else if (selectedImages.get(1).path == null) {
            showToast("请上传国民身份证背面或护照个人信息页");
        } else if (selectedImages.get(2).path == null) {
            showToast("请上传手持证件照");
        } else {
            List<File> files = new ArrayList<>();
            List<File> files1 = new ArrayList<>();
            List<File> files2 = new ArrayList<>();
            // Final because the callback's onFinish deletes these temp files after the upload
            // ends, whatever the outcome.
            final List<File> files3 = new ArrayList<>();
            if (selectedImages != null && selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    // Decodes again from the picked path instead of reusing the preview bitmap,
                    // because saveBitmapToFile recycles the bitmap it is given.
                    Bitmap bitmap = decodeSampledBitmap(selectedImages.get(i).path);
                    // The slot index becomes part of the temp file prefix: image0, image1, image2.
                    File file = saveBitmapToFile(bitmap, i + "");
                    files3.add(file);
                }
            }
            // Each photo goes into its own one-element list, so it is sent under its own field
            // name p1, p2 or p3.
            files.add(files3.get(0));
            files1.add(files3.get(1));
            files2.add(files3.get(2));
            try {
                // The identity fields travel in the URL query, while the token and the three files
                // are added as request parameters.
                com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.post(ApiUrls.realNameExamineUrl + "?nationalId=" + ParamEncoder.encode(countryId)
                        + "&realName=" + ParamEncoder.encode(realName) + "&IDnumber=" + ParamEncoder.encode(idNumber));
                String token = CommonUtil.getToken(this);
                request.params("token", ParamEncoder.encode(token))
                        .addFileParams("p1", files)
                        .addFileParams("p2", files1)
                        .addFileParams("p3", files2)
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                                // The loading layout is set to status 4 while the upload runs;
                                // onSuccess and onFinish set it back to 0, and onError sets 2.
                                loadingAuthentication.setStatus(4);
                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                JSONObject object = JSON.parseObject(response.body());
                                if (object != null) {
                                    JSONArray array = object.getJSONArray("obj");
                                    // State "0" shows success, posts a NameHolder event on the
                                    // default EventBus, returns RESULT_OK to the caller and closes
                                    // the screen. State "-1" removes the token from the "user"
                                    // preferences, shows the server message and sends the user to
                                    // login. Any other state only shows the message.
                                    switch (object.getString("state")) {
                                        case "0":
                                            showToast("提交成功");
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new NameHolder("31"));
                                            setResult(RESULT_OK);
                                            finish();
                                            break;
                                        case "-1":
                                            new PrefsHelper(RealNameAuthenticationActivity.this, "user")
                                                    .remove2("token");
                                            showToast(object.getString("message"));
                                            CommonUtil.redirectToLogin(RealNameAuthenticationActivity.this);
                                            break;
                                        default:
                                            showToast(object.getString("message"));
                                            break;
                                    }
                                }
                                loadingAuthentication.setStatus(0);
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                loadingAuthentication.setStatus(2);
                                showToast("网络错误");
                            }

                            @Override
                            public void onFinish() {
                                loadingAuthentication.setStatus(0);
                                // Runs after every outcome, so all three temp files are removed; a
                                // null entry left by a failed save is skipped.
                                for (File uploaded : files3) {
                                    if (uploaded != null && uploaded.exists()) {
                                        uploaded.delete();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set before super, matching the transition of the back icon
        // handler.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        super.onBackPressed();
    }

    /**
     * Scales a decode to roughly the screen size. The first pass reads only the image size, and
     * the second decodes with inSampleSize. A 4000 by 3000 landscape photo on a 1080-wide screen
     * gives 3.70, truncated to 3. A 1000 by 800 photo, or any square one, keeps 1.
     */
    @SuppressLint("NewApi")
    private Bitmap decodeSampledBitmap(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        // 计算缩放比
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        // getRealMetrics gives the full display size including system bars; it needs API 17, which
        // is why NewApi lint is suppressed.
        display.getRealMetrics(dm);
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        float proportion;
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        // Landscape photos are compared with the screen width and portrait ones with the screen
        // height; a photo equal in width and height falls through to 1.
        if (photoWidth > photoHeight && photoWidth > screenWidth) {
            proportion = photoWidth / screenWidth;
        } else if (photoWidth < photoHeight && photoHeight > screenHeight) {
            proportion = photoHeight / screenHeight;
        } else {
            proportion = 1;
        }
        // The cast truncates, so any ratio below 2 decodes at full size; the check keeps the
        // sample size at least 1.
        options.inSampleSize = (int) proportion > 0 ? (int) proportion : 1;
        Bitmap bm = BitmapFactory.decodeFile(imgPath, options);
        return bm;
    }

    /**
     * Compresses at JPEG quality 100, then lowers quality by 10 while the output is over 300 KB.
     * With the integer division, 308,223 bytes gives 300 and stops, while 308,224 gives 301 and
     * compresses again. The result is written to a temp file, the input bitmap is recycled, and
     * null is returned if the file could not be created.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String name) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 300) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            long length = baos.toByteArray().length;
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date(System.currentTimeMillis()));
        File file = null;
        FileOutputStream fos = null;
        try {
            // createTempFile picks a unique name in the default temp directory, so repeated
            // submits do not overwrite earlier files.
            file = File.createTempFile("image" + name, ".jpg");
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled here, so callers must not draw or reuse it after this call.
        recycleBitmaps(bitmap);
        return file;
    }

    /**
     * Takes any number of bitmaps and skips nulls and bitmaps already recycled, so calling it
     * twice on the same bitmap does nothing the second time.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}
