// Stand-in for TakePhoto 4.0.x's TakePhoto interface (com.jph.takephoto.app.TakePhoto), members the app calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

/**
 * 拍照/选图. The host activity forwards its lifecycle calls; results come back to the
 * TakeResultListener.
 */
public interface TakePhoto {

    //// 从相册选多张, 最多limit张
    void onPickMultiple(int limit);

    //// 拍照, 照片写入outPutUri (file://)
    void onPickFromCapture(Uri outPutUri);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
