/*
 * Downloads a file from a given URL into external storage while a non-cancelable progress dialog
 * tracks the percentage. When the file type is ".apk", it then hands the file to the system
 * installer and ends the process. showDownloadDialog builds the dialog and starts a background
 * thread, which writes progress_value and infoToUser, reads cancelUpdate, and signals the
 * main-thread Handler with DOWN_UPDATE, DOWN_OVER or UPDATEINFO. setFileType must be called before
 * the download ends, because the Handler checks it only when DOWN_OVER arrives. The target path is
 * apkSDpath joined directly with the file name, so apkSDpath must end with a separator.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 检查更新
 *
 */
public class UpdateManager {
    private Context mContext;

    // 更新进度条
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;

    /**
     * Set on the main thread by the cancel text and polled by the download loop after each chunk;
     * once true it stays true for this instance.
     */
    private boolean cancelUpdate = false;
    private String infoToUser = "";
    private int progress_value = 0;
    private final int DOWN_UPDATE = 0;
    private final int DOWN_OVER = 1;

    private final int UPDATEINFO = 2;
    private Dialog softupdateDialog = null;
    /**
     * The default download folder sits directly under external storage and ends with a slash so
     * the file name can be appended.
     */
    private String apkSDpath = Environment.getExternalStorageDirectory().getPath() + "/Lenovo/";
    private String apkFileNameString = "Retail.apk";
    private String downurl = "";
    private String noticeInfo = "";
    private String title = "";
    private String progressTitle = "";
    private String fileType;
    HashMap<String, String> mHashMap;

    public UpdateManager(Context context) {
        this.mContext = context;
    }
    /**
     * Replaces the default file name; the folder still comes from apkSDpath.
     */
    public UpdateManager(Context context,String filename) {
        this.mContext = context;
        this.apkFileNameString = filename;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getApkSDpath() {
        return apkSDpath;
    }

    public void setApkSDpath(String apkSDpath) {
        this.apkSDpath = apkSDpath;
    }


    public String getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgressTitle() {
        return progressTitle;
    }

    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs UpdateManager;
     * that thread must be the main thread for the dialog and progress updates to work.
     */
    private Handler mHandler = new Handler() {
        // 主线程调用
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress_value);
                    break;
                case DOWN_OVER:
                    // The dialog closes first; installation follows only for ".apk", and for any
                    // other type the file just stays on disk.
                    if (null != softupdateDialog && softupdateDialog.isShowing()) {
                        softupdateDialog.dismiss();
                    }
                    if (".apk".equals(getFileType())) {
                        installAPK();
                    }
                    break;
                case UPDATEINFO:
                    // Sent for status changes and after download errors; it only closes the
                    // progress dialog.
                    if (null != softupdateDialog && softupdateDialog.isShowing()) {
                        softupdateDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 显示软件更新对话框
     */
    public void showDownloadDialog(String res) {
        // res is the download URL, stored before the worker thread starts. Because
        // setCancelable(false) is set later, Back does not close the dialog; only the cancel text
        // stops the download.
        downurl = res;
        softupdateDialog = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View softLayout = inflater.inflate(R.layout.softupdate_progress_dialog, null);
        mProgress = softLayout.findViewById(R.id.update_progress);
        TextView cancelUpdate_text = softLayout.findViewById(R.id.cancelUpdate_text);
        //取消更新
        cancelUpdate_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissing does not stop the thread at once. The loop notices cancelUpdate after
                // its current chunk and exits without sending DOWN_OVER, so no install follows.
                softupdateDialog.dismiss();
                // 设置取消状态
                cancelUpdate = true;
            }
        });

        softupdateDialog.setContentView(softLayout);
        softupdateDialog.setCancelable(false);
        softupdateDialog.show();


        //执行数据包下载
        downloadApk();
    }

    /**
     * 下载apk
     *
     */
    private void downloadApk() {
        // Each call starts a new thread, which keeps network and file work off the main thread,
        // where Android forbids network access.
        new Thread(downloadRunnable).start();
    }

    /**
     * 后台执行下载文件线程,安装软件,发送消息
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                infoToUser = "正在创建连接...";
                mHandler.sendEmptyMessage(UPDATEINFO);
                URL url = new URL(downurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(apkSDpath);
                if (!file.exists()) {
                    // mkdir creates only the last folder level, so the parent path must already
                    // exist.
                    file.mkdir();
                }
                String apkPath = apkSDpath + apkFileNameString;
                File apkFile = new File(apkPath);
                FileOutputStream fos = new FileOutputStream(apkFile);

                int count = 0;
                // 下载，发送消息
                infoToUser = "正在下载文件...";
                mHandler.sendEmptyMessage(UPDATEINFO);
                byte buf[] = new byte[1024];
                do {
                    // Reads up to 1024 bytes per pass. read returns -1 at the end of the stream,
                    // and that value is added to count before the end check. Progress is count
                    // divided by the content length, times 100; for example, 524288 of 1048576
                    // bytes gives 50.
                    int numread = is.read(buf);
                    count += numread;
                    progress_value = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // End of stream sends DOWN_OVER, which makes the Handler close the dialog and
                    // possibly install; that final pass has nothing to write.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                // The streams close only when the loop finishes normally; an exception jumps
                // straight to the catch.
                fos.close();
                is.close();
            } catch (Exception e) {
                infoToUser = "下载错误：" + e.getMessage();
                mHandler.sendEmptyMessage(UPDATEINFO);
                e.printStackTrace();
            }
        }
    };

    /**
     * 安装APK
     *
     */
    private void installAPK() {
        // Sends UPDATEINFO so the dialog is closed, and returns without action if the file is
        // missing.
        mHandler.sendEmptyMessage(UPDATEINFO);
        File apkfile = new File(apkSDpath + apkFileNameString);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // 通过FileProvider创建一个content类型的Uri,进行封装
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.lenovo.retailer.home.fileProvider", apkfile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        /**
         * 退出应用
         */
        System.exit(0);
    }

    /**
     * 下载软件更新文件
     */
    private Runnable downloadRunnableOne = new Runnable() {
        @Override
        public void run() {
            // Same download loop as downloadRunnable, except it sends no UPDATEINFO before
            // connecting or before reading, so the dialog stays open through those steps; errors
            // still send UPDATEINFO.
            try {
                infoToUser = "正在创建连接...";
                URL url = new URL(downurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(apkSDpath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkPath = apkSDpath + apkFileNameString;
                File apkFile = new File(apkPath);
                FileOutputStream fos = new FileOutputStream(apkFile);

                int count = 0;
                infoToUser = "正在下载文件...";
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress_value = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                fos.close();
                is.close();
            } catch (Exception e) {
                infoToUser = "下载错误：" + e.getMessage();
                mHandler.sendEmptyMessage(UPDATEINFO);
                e.printStackTrace();
            }
        }
    };
}
