/*
 * Shows a full-screen camera preview on a SurfaceView and tries to read a QR code from each
 * preview frame. The preview starts only when both the camera, opened in onResume, and the
 * surface, from surfaceCreated, exist, so whichever arrives second calls startPreview. The first
 * frame that decodes releases the camera, opens ScanCodeActivity and finishes; otherwise onPause
 * releases the camera.
 */
package com.lanlazo.fazhicunmerchant.utils.zxingframe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlazo.fazhicunmerchant.activity.ScanCodeActivity;

import java.io.IOException;

/**
 * 扫码：全屏显示相机预览，逐帧(NV21)用ZXing识别二维码，
 * 识别出的券码交给ScanCodeActivity("action")核验，本页关闭
 */
public class ErWeiMaActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    ////打开的相机，onResume打开，onPause释放
    Camera camera;
    private SurfaceHolder holder;
    private int previewWidth, previewHeight;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-argument open takes the first back-facing camera, and preview callbacks come to
        // the thread that opened it, here the main thread.
        camera = Camera.open();
        // The current preview size is read, not set, and onPreviewFrame uses it as the frame
        // buffer's dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        ////相机画面是横的，竖屏显示要转90度
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface already exists, as after coming back from pause, preview starts here;
        // otherwise surfaceCreated starts it.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames arriving for a camera being released;
            // nulling the field makes a second call do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface, onResume leaves starting the preview to the next surfaceCreated.
        this.holder = null;
    }

    /**
     * 每一帧NV21数据：前width*height字节是亮度，用它识别二维码；识别不出就等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Uses the whole frame with no crop and no mirroring; the 90 degree display rotation does
        // not change this landscape buffer.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Released before leaving, so no more frames arrive and onPause finds nothing to
            // release.
            releaseCamera();
            Intent intent = new Intent(this, ScanCodeActivity.class);
            intent.putExtra("action", result.getText());
            startActivity(intent);
            finish();
        } catch (ReaderException e) {
            ////这一帧没有二维码
        } finally {
            // Runs after success and failure alike, so the shared reader starts clean for the next
            // frame.
            reader.reset();
        }
    }
}
