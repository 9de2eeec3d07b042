/*
 * Downloads an APK with the system DownloadManager into one fixed external-storage file and opens
 * the package installer on it once the download succeeds. downloadApk enqueues the request, keeps
 * its id in downloadId, checks the status once and registers downloadReceiver, whose broadcasts
 * lead back to checkStatus. checkStatus queries by that stored id, so downloadApk must run before
 * any status check means anything.
 */
package com.renvafen.muxi.commonbase.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApkDownloader {

    private Context context;
    /**
     * Slashes on both sides are needed because the value is concatenated directly between the
     * storage root path and the file name.
     */
    private String downloadDir = "/MuXiDownload/";
    private long downloadId;
    DownloadManager downloadManager = (DownloadManager) BaseApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    public ApkDownloader(Context context) {
        this.context = context;
    }
    public void downloadApk(String url) {
        // Removing a leftover copy keeps the fixed path that installApk opens tied to this
        // download.
        File apkFile = new File(Environment.getExternalStorageDirectory() + downloadDir + "muxi.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }

        Uri.parse(encodeUrl(url));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension
                (MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // Must match the directory and file name that installApk reads.
        request.setDestinationInExternalPublicDir(downloadDir, "muxi.apk");
        request.setTitle(CommonUtils.getAppString(R.string.app_name));
        downloadId = downloadManager.enqueue(request);
        // This call usually runs before the download has finished; completion is handled through
        // the receiver registered on the next line.
        checkStatus();
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // Only STATUS_SUCCESSFUL acts, by starting installation; an empty cursor or any other
        // state does nothing.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch(status) {
                case DownloadManager.STATUS_FAILED:
                    break;
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk();
                    break;
            }
        }
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for any download, so the status is re-queried by
            // the stored id rather than read from the intent.
            checkStatus();
        }
    };

    public String encodeUrl(String url) {
        final String[] tempArr = url.split("/");

        for (int i = 1; i < tempArr.length; i++) {
            try {
                tempArr[i] = URLEncoder.encode(tempArr[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tempArr[0] += "/" + tempArr[i];
        }
        // URLEncoder has already turned literal plus signs into %2B, so each remaining plus stands
        // for a space, e.g. "a+b" becomes "a%20b".
        return tempArr[0].replaceAll("\\+", "%20");
    }

    private void installApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory() + downloadDir, "muxi.apk");
        Intent i = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            i.setAction("android.intent.action.INSTALL_PACKAGE");
            Uri mFileUri = FileProvider.getUriForFile(context, context.getPackageName()
                    + ".fileprovider", apkFile);
            //对目标应用临时授权该Uri所代表的文件
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置Uri权限
            i.setData(mFileUri); // 设置Uri
        } else {
            i.setAction("android.intent.action.VIEW");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        }
        this.context.startActivity(i);
    }
}
