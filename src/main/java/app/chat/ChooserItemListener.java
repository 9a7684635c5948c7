/*
 * Acts on the choice made in the upload chooser dialog: item 0 opens an image chooser, and any
 * other item opens the camera. Each path first checks storage permission, plus camera permission
 * for the camera. If a permission is missing, it requests it with code 257 or 258 instead of
 * launching. Results return to the activity with request code 1 for the chooser and 2 for the
 * camera. An exception shows a toast and cancels the pending upload.
 */
package app.chat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.weblibrary.Activity.KFChatActivity;

import java.io.File;

import app.config.AppConfig;
import app.core.util.Logger;
import app.core.util.SystemHelper;

public class ChooserItemListener implements DialogInterface.OnClickListener {
    public final KFChatActivity activity;

    public ChooserItemListener(KFChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) { //打开文件选择器
            // Below Jelly Bean no permission check is made and the chooser opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (SystemHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    try {
                        // The intent is stored on the activity first and read back from it for the
                        // launch.
                        KFChatActivity.setPendingIntent(activity, SystemHelper.createImageChooserIntent());
                        activity.startActivityForResult(KFChatActivity.getPendingIntent(activity), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        KFChatActivity.cancelUploads(activity);
                    }
                } else {
                    SystemHelper.requestPermissions(activity, 257, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                try {
                    KFChatActivity.setPendingIntent(activity, SystemHelper.createImageChooserIntent());
                    activity.startActivityForResult(KFChatActivity.getPendingIntent(activity), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                    Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    KFChatActivity.cancelUploads(activity);
                }
            }
        } else { //打开相机
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            // Stays true below Marshmallow, where permissions are granted at install time and no
            // check runs.
            boolean granted = true;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Stops at the first denied permission; both must be granted to open the
                    // camera.
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError(e.getLocalizedMessage());
                granted = false;
            }
            if (granted) {
                try {
                    // Named by wall-clock time in ms, e.g. <external
                    // root>/1532.jpg.
                    String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
                    File file = new File(fileName);
                    // A file Uri is stored first. From Nougat on it is replaced by a FileProvider
                    // content Uri for AppConfig.fileProviderAuthority, because file Uris cannot be
                    // passed to other apps there.
                    KFChatActivity.setCameraUri(activity, Uri.fromFile(file));
                    Logger.logInfo("SDK_INT: " + Build.VERSION.SDK_INT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Logger.logInfo("使用FileProvider: " + KFChatActivity.getCameraUri(activity));
                        KFChatActivity.setCameraUri(activity, FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, file));
                    }
                    // The camera writes to the stored Uri, and its result arrives with request
                    // code 2.
                    SystemHelper.takePicture(activity, KFChatActivity.getCameraUri(activity), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                    Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    KFChatActivity.cancelUploads(activity);
                }
            } else
                SystemHelper.requestPermissions(activity, 258, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }
}
