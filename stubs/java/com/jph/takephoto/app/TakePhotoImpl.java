// Stand-in for TakePhoto 4.0.x's TakePhotoImpl (com.jph.takephoto.app.TakePhotoImpl), written from the
// app's calls: the device's gallery and camera do the work.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system gallery or camera from the activity/fragment and turns its result into a
 * TResult of local file paths.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_MULTIPLE = 2001, PICK_FROM_CAPTURE = 2002;

    private TContextWrap contextWrap;
    private TakeResultListener listener;
    //// 拍照输出的文件, 和相册最多张数; 保存在状态里, 以防返回前Activity被回收
    private Uri outPutUri;
    private int limit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            limit = savedInstanceState.getInt("limit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putInt("limit", limit);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // This stub opens the system picker, which takes no count, so the limit is applied only
        // afterwards by dropping the extra images in onActivityResult; the library opens its own
        // album screen, which stops the selection at the limit.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        contextWrap.startActivityForResult(intent, PICK_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Activity activity = contextWrap.getActivity();
        File file = new File(outPutUri.getPath());
        file.getParentFile().mkdirs();
        Uri uri = outPutUri;
        //// 7.0起不能把file://交给相机, 改用FileProvider的content://
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        contextWrap.startActivityForResult(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_MULTIPLE && requestCode != PICK_FROM_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (requestCode == PICK_FROM_CAPTURE) {
            if (new File(outPutUri.getPath()).exists()) images.add(TImage.of(outPutUri.getPath()));
        } else {
            //// 多选时结果在ClipData里, 单选时在getData; 超出的张数丢掉
            List<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                for (int i = 0; i < uris.size() && i < limit; i++) images.add(TImage.of(toPath(uris.get(i))));
            } catch (IOException e) {
                listener.takeFail(TResult.of(images), "图片读取失败");
                return;
            }
        }
        if (images.isEmpty()) {
            listener.takeFail(TResult.of(images), "没有获取到图片");
            return;
        }
        listener.takeSuccess(TResult.of(images));
    }

    //// file://直接用它的路径, content://复制成缓存目录里的文件
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context context = contextWrap.getActivity();
        File file = File.createTempFile("takephoto", ".jpg", context.getCacheDir());
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
