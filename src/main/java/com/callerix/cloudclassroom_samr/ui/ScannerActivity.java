/*
 * Opens the camera in initViewData with this screen as its preview callback and tries to decode a
 * QR code from each frame. On the first hit it unhooks the callback and posts the decoded text to
 * one of two server addresses, picked by the type extra. A network error hooks the callback back
 * on to scan again; success closes the screen, and callDestroy releases the camera. All three
 * stages share the camera field.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.bean.ClazzBean;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The QR code scanner: reads the camera's frames until one holds a code, then with it type 0
 * confirms a web login (login_checkCodeLogin) and type 1 signs into the class (toolbox_class_sign);
 * the server's message shows, and the screen closes on success.
 */
public class ScannerActivity extends BaseActivity implements Camera.PreviewCallback {
    @BindView(R.id.sv_preview)
    SurfaceView svPreview;

    /**
     * Owned by this screen from initViewData until callDestroy releases it.
     */
    Camera camera;

    /**
     * For scans that need no class or box, both of those extras are put as null.
     */
    public static void start(Context context, String title, int type) {
        start(context, title, type, null, null);
    }

    public static void start(Context context, String title, int type, ClazzBean classBean, JBoxBean.BoxBean box) {
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("classbean", classBean);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        // Camera.open() with no id opens the first back-facing camera.
        camera = Camera.open();
        try {
            // If attaching the surface fails, the message is toasted and setup carries on.
            camera.setPreviewDisplay(svPreview.getHolder());
        } catch (Exception e) {
            ToastUtil.show(e.getMessage());
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each frame is taken to have the current preview size, and the whole frame, uncropped, is
        // handed to the reader.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code;
        try {
            // PlanarYUVLuminanceSource reads only the first width×height bytes as brightness. For
            // example, 1280×720 uses 921600 bytes, which is the Y plane of the camera's default
            // NV21 frame.
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (Exception noCode) {
            // Any decode failure means this frame holds no code, so the scanner waits for the next
            // one.
            return;
        }
        // Unhooked before posting, so later frames cannot send a second request while this one is
        // pending.
        camera.setPreviewCallback(null);
        // Any type other than 1, including a missing extra, confirms a login.
        if (getIntent().getIntExtra("type", 0) == 1) {
            NetworkClient.getInstance().post(4097, RequestFactory.createQrcodeParams(interfacesBean.toolbox_class_sign, code), this);
        } else {
            NetworkClient.getInstance().post(4097, RequestFactory.createQrcodeParams(interfacesBean.login_checkCodeLogin, code), this);
        }
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Both request types end the same way, with the message taken from the body parsed as
        // BaseBean.
        ToastUtil.show(JsonUtil.getGson().fromJson(result.body, BaseBean.class).message);
        finish();
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        ToastUtil.show(error.resultMessage);
        // another code may be held to the camera
        camera.setPreviewCallback(this);
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // The callback is removed before stopPreview and release, so no frame reaches
        // onPreviewFrame on a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }
}
