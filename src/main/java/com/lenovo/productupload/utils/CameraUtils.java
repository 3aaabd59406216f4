/*
 * Holds the state of one camera capture behind a single shared instance. It creates a temporary
 * image file and builds an ACTION_IMAGE_CAPTURE intent that writes into that file. It also keeps
 * the temp file and a caller-set current file until clear() drops both, so every screen that calls
 * getInstance() sees the same files.
 */
package com.lenovo.productupload.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.lenovo.productupload.R;
import com.lenovo.productupload.constants.ActionCode;
import com.orhanobut.logger.Logger;

import java.io.File;

public class CameraUtils {

	private static CameraUtils mCameraUtils;

	/**
	 * The single enum constant hands out the static instance, which is created lazily on the first
	 * getInstance call.
	 */
	private enum CameraUtilHandler  {
		INSTANCE;
		public CameraUtils getInstance(){
			if (mCameraUtils == null)
				mCameraUtils = new CameraUtils();
			return mCameraUtils;
		}
	} 

    /**
     * This is the target of the last capture intent. It is null when creating the temp file
     * failed.
     */
    File mTmpFile;
    /**
     * Only setCurrFile sets this field, and getPicPath reads it.
     */
    File currFile;
	public void clear(){
		mTmpFile =  null;
		currFile =null;
	}
	
	public static CameraUtils getInstance(){
		return CameraUtilHandler.INSTANCE.getInstance();
	}
	/**
	 * 创建保存图片的文件
	 * 
	 * @param act
	 */
	private void createFile(Activity act) {
		// Any failure in FileUtils.createTmpFile leaves mTmpFile null, and showCameraAction
		// answers that with a toast.
		try {
			mTmpFile = FileUtils.createTmpFile(act);
		} catch (Exception e) {
			mTmpFile = null;
		}
	}

	/**
	 * The intent is always returned, but it carries EXTRA_OUTPUT only when write permission is
	 * held, a camera app resolves and the temp file exists. In every other case a permission
	 * request or a toast is issued and the bare intent comes back.
	 */
	public Intent showCameraAction(Activity act) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (!PermissionUtils.requestWriteSDPermissions(act)) {
			ActivityCompat.requestPermissions(act,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, ActionCode.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
		}else{
			// 判断是否有相机
			if (intent.resolveActivity(act.getPackageManager()) != null) {
				createFile(act);
				Uri mImageUri ;
				if (mTmpFile == null || !mTmpFile.exists()) {
					ToastUtil.showToast(R.string.mis_error_image_not_exist);
				} else {
				    if ( Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
	                    ContentValues contentValues = new ContentValues(1);
	                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
	                    mImageUri = act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
	                } else {
	                    mImageUri = Uri.fromFile(mTmpFile);
	                }
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				}
			} else {// 没有相机
				ToastUtil.showToast(R.string.mis_msg_no_camera);
			}
		}
		return intent;
	}
	
	/**
	 * Deletes the file once if it exists; a failed delete is not retried. A null file is a no-op.
	 */
	public void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                boolean deleted = file.delete();
                if(deleted)
                	file = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
	
	public File getCurrFile() {
		return currFile;
	}
	
	public void setCurrFile(File currFile) {
		this.currFile = currFile;
	}
	
	public String getPicPath(){
		// Returns an empty string, not null, when no current file is set.
		return (null == this.currFile) ? "" : this.currFile.getAbsolutePath();
	}
	
	public File getmTmpFile(){
		return mTmpFile;
	}
}
