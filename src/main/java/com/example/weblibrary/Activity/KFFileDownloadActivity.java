/*
 * Shows one chat attachment with its type icon, name and readable size, and lets the user download
 * and open it. loadData derives a local path under the app cache directory and sets the button and
 * status text from the file on disk and from whether DownloadManager still lists the URL. After
 * permission 257 is granted, the download starts with this activity as listener, and the progress,
 * success and failure callbacks post runnables to the UI thread. openFile opens localPath in a
 * viewer app, through a FileProvider URI from Android N on.
 */
package com.example.weblibrary.Activity;

import app.chat.BaseActivity2;
import app.chat.DownloadFailureRunnable;
import app.chat.DownloadSuccessRunnable;
import app.chat.OpenButtonListener;
import app.chat.ProgressRunnable;
import app.core.file.Downloader;
import app.core.util.DownloadManager;
import app.core.util.FileUtils;
import app.core.util.Logger;
import app.core.util.SystemHelper;
import app.config.AppConfig;
import app.text.TextBuilder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class KFFileDownloadActivity extends BaseActivity2 implements Downloader.DownloadListener2 {
    /**
     * The "" defaults are replaced in initBeforeView by getStringExtra, which gives null when an
     * extra is missing.
     */
    public String url = "";
    public String fileName = "";
    /**
     * Computed in loadData, then replaced by the path reported in onDownloadSuccess.
     */
    public String localPath = "";
    /**
     * Expected size in bytes from the "file_size" extra, 0 when absent; loadData compares it with
     * the length of the file on disk.
     */
    public long fileSize;

    public ImageView icon;
    public TextView nameView;
    public TextView stateView;
    public TextView sizeView;
    public ProgressBar progressBar;
    public Button btn;

    // 供监听器类访问本Activity状态的静态方法
    public static Button getButton(KFFileDownloadActivity activity) {
        return activity.btn;
    }

    public static void triggerOpen(KFFileDownloadActivity activity) {
        activity.openFile();
    }

    public static String getUrl(KFFileDownloadActivity activity) {
        return activity.url;
    }

    public static String getLocalPath(KFFileDownloadActivity activity) {
        return activity.localPath;
    }

    public static ProgressBar getProgressBar(KFFileDownloadActivity activity) {
        return activity.progressBar;
    }

    public static TextView getStateView(KFFileDownloadActivity activity) {
        return activity.stateView;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return getResources().getIdentifier("activity_kf_file_download_black", "layout", getPackageName());
    }

    @Override
    public int getPlainLayoutId() {
        return getResources().getIdentifier("activity_kf_file_download_white", "layout", getPackageName());
    }

    @Override
    public String getDefaultTitle() {
        return "文件";
    }

    @Override
    public void initBeforeView() {
        Intent intent = getIntent();

        url = intent.getStringExtra("file_url");
        Logger.logInfo(TextBuilder.toBuilder("intent file_url: ").append(url).toString());
        fileName = intent.getStringExtra("file_name");
        Logger.logInfo(TextBuilder.toBuilder("intent file_name: ").append(fileName).toString());
        fileSize = intent.getLongExtra("file_size", 0L);
        Logger.logInfo(TextBuilder.toBuilder("intent file_size: ").append(fileSize).toString());
    }

    @Override
    public void bindListeners() {
        // Needs btn, which initViewData looks up, so the views must be bound before listeners.
        btn.setOnClickListener(new OpenButtonListener(this));
    }

    @Override
    public void initViewData() {
        icon = (ImageView) findViewById(getResources().getIdentifier("iv_icon", "id", getPackageName()));
        nameView = (TextView) findViewById(getResources().getIdentifier("tv_file_name", "id", getPackageName()));
        stateView = (TextView) findViewById(getResources().getIdentifier("tv_state", "id", getPackageName()));
        sizeView = (TextView) findViewById(getResources().getIdentifier("tv_file_size", "id", getPackageName()));
        progressBar = (ProgressBar) findViewById(getResources().getIdentifier("progress_bar", "id", getPackageName()));
        btn = (Button) findViewById(getResources().getIdentifier("btn", "id", getPackageName()));
    }

    @Override
    public void loadData() {
        // fileName must be non-null, because toLowerCase is called on it.
        String path = fileName;
        Logger.logInfo("path: " + path);
        // Matching is done in lowercase.
        path = path.toLowerCase();
        int iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "fileunknown");

        // Suffix tests are case-insensitive after lowercasing; for example, "Report.PDF" gives
        // type_pdf, and names matching no suffix keep the fileunknown icon.
        if (path.endsWith(".txt")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_txt");
        } else if (path.endsWith(".doc") || path.endsWith(".docx")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_doc");
        } else if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_xls");
        } else if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_ppt");
        } else if (path.endsWith(".pdf") || path.endsWith(".pdfx")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_pdf");
        } else if (path.endsWith(".zip") || path.endsWith(".zipx")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "compressed");
        } else if (path.endsWith(".amr") || path.endsWith(".mp3") || path.endsWith(".wav")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_voice");
        } else if (path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".rmvb") || path.endsWith(".asf") || path.endsWith(".wmv")) {
            iconId = SystemHelper.getMipmapResourceId(AppConfig.mContext, "type_video");
        }

        Logger.logInfo("iconId: " + iconId);
        icon.setImageResource(iconId);
        nameView.setText(fileName);

        // Each step divides by 1024 and rounds half-up to two decimals. 500 bytes gives "500.0B"
        // because the double is concatenated, 1536 gives "1.50K", and 5242880 gives 5120 K, then
        // "5.00M".
        double size = fileSize / 1024.0;
        String sizeString;
        if (size < 1.0) {
            sizeString = (double) fileSize + "B";
        } else {
            size = fileSize / 1024.0;
            if (size / 1024 < 1.0) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(size));
                sizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            } else {
                size = size / 1024;
                if (size / 1024 < 1.0) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(size));
                    sizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                } else {
                    size = size / 1024;
                    if (size / 1024 < 1.0) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(size));
                        sizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(size / 1024);
                        sizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
                    }
                }
            }
        }

        sizeView.setText(sizeString);
        String saveDir_tem = "";
        // 获得存放缓存文件的目录
        // 判断SD卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取外部存储的缓存文件目录
            File externalCacheDir = getApplicationContext().getExternalCacheDir();
            if (externalCacheDir != null)
                // 如果不为空，保存为外部存储的缓存文件目录
                saveDir_tem = externalCacheDir.getPath();
            else
                // 为空，则保存为内部存储的缓存目录
                saveDir_tem = getApplicationContext().getCacheDir().getPath();
        } else {
            // 若无SD卡则放在内部存储的缓存目录中
            saveDir_tem = getApplicationContext().getCacheDir().getPath();
        }
        // The file goes to <cache>/Helpdesk_SDK/FileReceive/<name>, with the name confined to that
        // folder by resolveReceivePath.
        localPath = resolveReceivePath(saveDir_tem + "/Helpdesk_SDK" + "/FileReceive", fileName);
        Logger.logInfo(TextBuilder.toBuilder("localPath: ").append(localPath).toString());
        File file = new File(localPath);

        if (file.exists()) {
            Logger.logInfo(TextBuilder.toBuilder("文件存在: ").append(localPath).toString());

            long downloadedSize = file.length();
            Logger.logInfo("download file_size: " + downloadedSize);
            // A file of exactly fileSize bytes, or two bytes longer, counts as done; for example,
            // fileSize 1000 with a 1002-byte file shows "打开" (open) and "已下载" (downloaded).
            if (fileSize == downloadedSize || fileSize == downloadedSize - 2) {
                btn.setText("打开");
                stateView.setText("已下载");
            } else if (fileSize > downloadedSize && DownloadManager.getInstance().downloading.containsKey(url)) {
                btn.setEnabled(false);
                btn.setText("打开");
                stateView.setText("下载中");
            } else {
                btn.setText("下载");
                stateView.setText("未下载");
            }
        } else {
            Logger.logInfo(TextBuilder.toBuilder("文件不存在: ").append(localPath).toString());
            btn.setText("下载");
            stateView.setText("未下载");
        }
    }

    /**
     * Both paths are canonicalized, and base/name is returned only if it stays inside base.
     * Otherwise, or on IOException, slashes become '_'. For example, "../a.txt" becomes
     * ".._a.txt", ".." becomes "___", and an empty name becomes "_".
     */
    private static String resolveReceivePath(String baseDir, String name) {
        File base = new File(baseDir);
        File target = new File(base, name);
        try {
            // The trailing separator keeps a sibling such as "FileReceive2" from passing as inside
            // "FileReceive".
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target.getPath();
            }
        } catch (IOException e) {
            Logger.logError(e.getLocalizedMessage());
        }
        String flatName = name.replace('/', '_').replace('\\', '_');
        if (flatName.isEmpty() || ".".equals(flatName) || "..".equals(flatName)) {
            flatName = flatName.replace('.', '_') + "_";
        }
        return new File(base, flatName).getPath();
    }

    public final void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starts the viewer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, new File(localPath));

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The MIME type comes from localPath's extension through FileUtils, so the viewer is
            // chosen by file type.
            intent.setDataAndType(uri, FileUtils.getMimeType(FileUtils.getFileExtension(localPath)));
        } else {
            intent.setDataAndType(Uri.fromFile(new File(localPath)), FileUtils.getMimeType(FileUtils.getFileExtension(localPath)));
        }

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgress(int progress, long downloadedSize) {
        // Views may only be changed on the UI thread, so each download callback posts a runnable
        // instead of touching the views directly.
        runOnUiThread(new ProgressRunnable(this, progress));
    }

    @Override
    public void onDownloadSuccess(String path) {
        // localPath is updated before the success runnable runs, so a later open uses the path the
        // downloader wrote.
        localPath = path;
        runOnUiThread(new DownloadSuccessRunnable(this));
    }

    @Override
    public void onDownloadFailed() {
        runOnUiThread(new DownloadFailureRunnable(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denial shows a toast and starts nothing; an empty grantResults array counts as
        // granted. On a grant the button is disabled and the download writes to localPath.
        if (requestCode == 257) {
            boolean flag = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                btn.setEnabled(false);
                DownloadManager.getInstance().startDownload(url, localPath, this);
                progressBar.setVisibility(View.VISIBLE);
                stateView.setText("正在下载");
                btn.setText("正在下载");
            } else {
                Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
