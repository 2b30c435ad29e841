/*
 * Captures a business card from the live camera preview or from the album picker, uploads the
 * image for OCR, and routes the parsed card on to another screen. onCreate wires the views, sets
 * up the mask, scanner and camera, then asks for camera permission; scanning starts only once
 * access is granted. Both image sources end in postImgForOcr, whose success stores cardBean and
 * shows the next button. Tapping next routes with cardBean and the customer id, then closes this
 * screen, while retake brings back the live preview and hides the result controls.
 */
package com.quadero.module_card_ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.config.PictureConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.td.framework.global.router.RouterHelper;
import com.td.framework.mvp.base.MvpBaseActivity;
import com.td.framework.utils.DensityUtils;
import com.td.framework.utils.FileUtil;
import com.quadero.module_card_ocr.ui.CornerMarkerMaskView;
import com.galmera.cloud.merchants.global.AuthenticationHelper;
import com.galmera.cloud.merchants.provider.entity.bean.CardBean;
import com.galmera.cloud.merchants.provider.entity.bean.CardOrcDto;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper;
import com.galmera.cloud.picture.PictureSelector;
import com.galmera.cloud.picture.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import kotlin.Pair;

import me.pqpo.smartcameralib.MaskView;
import me.pqpo.smartcameralib.SmartCameraView;
import me.pqpo.smartcameralib.SmartScanner;

/**
 * Des:  拍照获取名片(包括相册)
 *
 * @Deprecated 废弃
 */
@Deprecated
public class CardOCRActivity extends MvpBaseActivity {

    /**
     * Set only by the permission callback; onResume checks it so the camera is never started
     * before access is granted.
     */
    private boolean granted = false;

    private SmartCameraView mCameraView;
    private ImageView ivPreview,iv_album;
    private TextView reTake;
    private TextView tvNext;

    /**
     * Filled by a successful OCR response and cleared when parsing throws; the next button acts
     * only while this is non-null.
     */
    private CardBean cardBean;
    /**
     * Default route target taken from the incoming DTO, replaced in navigationActivityByPath only
     * on the "main" channel.
     */
    private String path;
    private CardOrcDto cardOrcDto;

    private RadioGroup mScanfTypeRg;
    private RadioButton mCluRb;
    private RadioButton mCustomerRb;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_ocr);
        //禁用左右滑
        setSwipeBackEnable(false);
        initToolbar(getResources().getColor(R.color.black),null);

        mCameraView = findViewById(R.id.camera_view);
        ivPreview = findViewById(R.id.ivPreview);
        iv_album = findViewById(R.id.iv_album);
        View vTakePhoto = findViewById(R.id.v_takePhoto);
        // The DTO must be read before initView and navigation run, since both read its channel;
        // its path is cached as the fallback route.
        cardOrcDto =  (CardOrcDto)getIntent().getSerializableExtra("intent_data_key");
        path = cardOrcDto.getPath();

        GExtend.INSTANCE.setOnDelayClickListener(vTakePhoto, new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Stopping the scan right after takePicture keeps the scanner idle while
                // onPictureTaken crops the captured frame.
                mCameraView.takePicture();
                mCameraView.stopScan();
            }
        });

        reTake = findViewById(R.id.tv_reTake);
        tvNext = findViewById(R.id.tvNext);
        initView();
        initEvent();
        // The mask must be attached before the permission result arrives, because onNext fetches
        // it from the camera view and turns its scan line on.
        initMaskView();
        initScannerParams();
        initCameraView();
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d){

                    }

                    @Override
                    public void onNext(Boolean aBoolean){
                        // granted mirrors the result so later onResume calls restart the camera
                        // only with access; on denial only a toast is shown and the preview stays
                        // stopped.
                        granted = aBoolean;
                        if(aBoolean){//权限开启
                            MaskView maskView = mCameraView.getMaskView();
                            maskView.setShowScanLine(true);
                            mCameraView.start();
                            mCameraView.startScan();
                        }else{//权限拒绝
                        Toast.makeText(CardOCRActivity.this,"请开启相机权限！",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e){

                    }

                    @Override
                    public void onComplete(){

                    }
                });
    }

    @Override
    protected boolean isInitToolBar(){
        return false;
    }

    @Override
    protected void onRetry(){
    }

    @Override
    protected Object newP(){
        return null;
    }

    private void initEvent(){
        GExtend.INSTANCE.setOnDelayClickListener(reTake, new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Retake hides tvNext, so the previous cardBean, which stays set, cannot be
                // forwarded until a new recognition shows the button again.
                mCameraView.setVisibility(View.VISIBLE);
                ivPreview.setVisibility(View.GONE);
                reTake.setVisibility(View.GONE);
                tvNext.setVisibility(View.GONE);
                mCameraView.startScan();
            }
        });

        GExtend.INSTANCE.setOnDelayClickListener(tvNext, new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(cardBean != null){
                    navigationActivityByPath();
                }
            }
        });

        GExtend.INSTANCE.setOnDelayClickListener(iv_album, new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Opens a single-image picker; its result comes back through onActivityResult
                // under PictureConfig.CHOOSE_REQUEST.
                PictureSelectorHelper.createSinglePictureSelector(CardOCRActivity.this,1,true);
            }
        });
    }

    private void initView(){
        mScanfTypeRg = findViewById(R.id.mScanfTypeRg);
        mCluRb = findViewById(R.id.mCluRb);
        mCustomerRb = findViewById(R.id.mCustomerRb);
        // On the "main" channel the user picks clue or customer. Each button appears only with its
        // action permission, clue is the default, and customer is checked only when clue could not
        // be; for example, a user holding only A022 gets customer preselected.
        if("main".equals(cardOrcDto.getChannel())){
            /*  来源于主页
              可选择创建线索（默认）或创建客户*/
            mScanfTypeRg.setVisibility(View.VISIBLE);
            // 按权限显示
            if(AuthenticationHelper.INSTANCE.checkActionAuth("A0016")){//新增线索
                mCluRb.setVisibility(View.VISIBLE);
                mCluRb.setChecked(true);
            }
            if(AuthenticationHelper.INSTANCE.checkActionAuth("A022")){//新增客户
                mCustomerRb.setVisibility(View.VISIBLE);
                if(!mCluRb.isChecked()){
                    mCustomerRb.setChecked(true);
                }
            }
        }
    }

    private void navigationActivityByPath(){
        // Starts from the DTO path; on the "main" channel the customer check runs last, so if both
        // conditions held the customer route would win over the clue route.
        String pathNew = path;
        if("main".equals(cardOrcDto.getChannel())){//判断是否来自主页
            //开启对应线索或客户界面，客户优先
            if(AuthenticationHelper.INSTANCE.checkActionAuth("A0016") && mCluRb.isChecked()){//保存为线索
                pathNew = "/Merchant/NewOrEditClue";
            }
            if(AuthenticationHelper.INSTANCE.checkActionAuth("A022") && mCustomerRb.isChecked()){//保存为客户
                pathNew = "/Merchant/EditClient";
            }
        }
        // The card goes under "intent_data_key" and the customer id under "intent_data_key2";
        // finish removes this screen so back does not return to the camera.
        RouterHelper.INSTANCE.navigationActivityFromPair(pathNew,this,new Pair<>("intent_data_key",cardBean),new Pair<>("intent_data_key2",cardOrcDto.getCustomerId()));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data and the album request code is handled; any other
        // code falls through with no effect.
        if(resultCode == Activity.RESULT_OK){
            if(null != data){
                switch (requestCode){
                    case  PictureConfig.CHOOSE_REQUEST://相册选取回调
                        // The album path mirrors a capture: scanning stops, the camera is hidden,
                        // and tvNext stays hidden until the OCR response arrives.
                        mCameraView.stopScan();
                        mCameraView.setVisibility(View.GONE);
                        ivPreview.setVisibility(View.VISIBLE);
                        reTake.setVisibility(View.VISIBLE);
                        tvNext.setVisibility(View.GONE);
                        // Uses the first selected item. fileSize stays 0 when the path is not an
                        // existing regular file, and that 0 is still sent as the size parameter.
                        List<LocalMedia> ImagePath = PictureSelector.obtainMultipleResult(data);
                        String filePath = ImagePath.get(0).getPath();
                        long fileSize = 0;
                        File file = new File(filePath);
                        if(file.exists() && file.isFile()){
                            fileSize = file.length();
                        }
                        Glide.with(this).load(filePath).into(ivPreview);
                        postImgForOcr(filePath,String.valueOf(fileSize));
                        break;
                }
            }
        }
    }

    private void initCameraView(){
        mCameraView.getSmartScanner().setPreview(true);
        mCameraView.setOnScanResultListener(new SmartCameraView.OnScanResultListener(){
            @Override
            public boolean onScanResult(SmartCameraView view, int code, byte[] data){
                return false;
            }
        });

        mCameraView.addCallback(new CameraImpl.Callback(){
            @Override
            public void onCameraOpened(CameraImpl camera){
                super.onCameraOpened(camera);
            }

            @Override
            public void onCameraClosed(CameraImpl camera){
                super.onCameraClosed(camera);
            }

            @Override
            public void onPictureTaken(CameraImpl camera, final byte[] data){
                super.onPictureTaken(camera, data);
                // A null crop skips both the preview and the upload, so nothing is sent for that
                // shot.
                mCameraView.cropJpegImage(data, new SmartCameraView.CropCallback(){

                    @Override
                    public void onCropped(Bitmap cropped){
                        if(cropped != null){
                            showPicture(cropped);
                            // The bitmap is saved to a file first because the upload reads from a
                            // path; the size parameter is that saved file's byte length.
                            String file_path = FileUtil.saveBitmap(cropped);
                            postImgForOcr(file_path,String.valueOf(new File(file_path).length()));
                        }
                    }
                });
            }

            @Override
            public void onPicturePreview(CameraImpl camera, byte[] data){
                super.onPicturePreview(camera, data);
            }
        });
    }

    /**
     * 上传图片进行OCR识别
     * @param file_path 上传文件的路径
     */
    private void postImgForOcr(String file_path,String size){
        // The dialog is dismissed in both listener callbacks, which HttpUtils delivers on the main
        // thread, so the views can be updated directly there.
        showLoadingDialog("正在识别,请稍等",true);
        // The query string carries the user and pass values from BcrSetting, the json and lang
        // flags, and size as a decimal byte count; for example, a 48213-byte image gives
        // size=48213.
        String url = BcrSetting.url + "?user=" + BcrSetting.user + "&pass=" + BcrSetting.password + "&json=1&lang=15&size="+size;
        // With params null, the multipart body holds only the file part.
        HttpUtils.postFile(url, null,
                file_path, new HttpUtils.OnPostFinishedListener(){
                    @Override
                    public void onPostSuccess(String httpResult){
                        dismissDialog();
                        try{
                            // Gson returns null for an empty body, which the else branch handles.
                            // A malformed body throws, and cardBean is then cleared.
                            cardBean = new Gson().fromJson(httpResult,CardBean.class);
                            // A null result gets the same toast as a failed request; tvNext
                            // appears only for a non-null bean.
                            if(cardBean != null){
                                tvNext.setVisibility(View.VISIBLE);
                            }else{
                                showToast("系统建设中");
                            }
                        }catch(JsonSyntaxException e){
                            e.printStackTrace();
                            cardBean = null;
                            showToast("系统建设中");
                        }
                    }

                    @Override
                    public void onPostFailed(int errorCode, String description){
                        dismissDialog();
                        showToast("系统建设中");
                    }
                });
    }

    /**
     * tvNext is left alone here, so it stays hidden until the OCR response makes it visible.
     */
    private void showPicture(Bitmap cropped){
        mCameraView.setVisibility(View.GONE);
        ivPreview.setVisibility(View.VISIBLE);
        reTake.setVisibility(View.VISIBLE);
        ivPreview.setImageBitmap(cropped);
    }

    private void initScannerParams(){
        // These SmartScanner settings are static, so they apply to every scanner in the process;
        // reloadParams must come after the assignments for the new values to take effect.
        SmartScanner.DEBUG = true;
        SmartScanner.cannyThreshold1 = 20;
        SmartScanner.cannyThreshold2 = 50;
        SmartScanner.houghLinesThreshold = 130;
        SmartScanner.houghLinesMinLineLength = 80;
        SmartScanner.houghLinesMaxLineGap = 10;
        SmartScanner.gaussianBlurRadius = 3;
        SmartScanner.detectionRatio = 0.1f;
        SmartScanner.checkMinLengthRatio = 0.8f;
        SmartScanner.maxSize = 300f;
        SmartScanner.angleThreshold = 5f;
        SmartScanner.reloadParams();
    }

    private void initMaskView(){
        final CornerMarkerMaskView maskView = new CornerMarkerMaskView(this);
        int mainColor = ContextCompat.getColor(this,R.color.main_color);
        maskView.setMaskLineColor(mainColor);
        maskView.setShowScanLine(false);
        maskView.setScanLineGradient(mainColor,0);
        maskView.setMaskLineWidth(2);
        maskView.setMaskRadius(0);
        maskView.setScanSpeed(6);
        maskView.setScanGradientSpread(80);
        // post delays sizing until the view has been laid out, so getWidth and getHeight are real.
        // A portrait view gets a 225x355 dp mask, which is 675x1065 px at density 3; a landscape
        // view swaps the two sides.
        mCameraView.post(new Runnable(){
            @Override
            public void run(){
                if(mCameraView.getWidth() < mCameraView.getHeight()){
                    maskView.setMaskSize(DensityUtils.dp2px(CardOCRActivity.this,225f),DensityUtils.dp2px(CardOCRActivity.this,355f));
                }else{
                    maskView.setMaskSize(DensityUtils.dp2px(CardOCRActivity.this,355f),DensityUtils.dp2px(CardOCRActivity.this,225f));
                }
            }
        });
        // The mask is attached at once, and its size is applied later by the posted runnable.
        mCameraView.setMaskView(maskView);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // onPause always stops the camera, but onResume restarts it only after a grant; the first
        // start after granting happens in onNext.
        if(granted){
            mCameraView.start();
            mCameraView.startScan();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        mCameraView.stop();
        mCameraView.stopScan();
    }
}
