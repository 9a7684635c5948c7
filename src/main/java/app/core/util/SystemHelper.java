/*
 * Static helpers for runtime permissions, camera and gallery intents, package info and mipmap
 * lookup. They keep no state, and callers pass the Activity or Context on each call. Permission
 * checks and requests consult the runtime permission system only on Android 6.0 (M) and later.
 * getFilePathFromIntent turns the intents returned from the camera or picker into a local path.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemHelper {

    /**
     * 检查权限
     */
    public static boolean checkPermission(final Activity activity, final String permission) {
        // Below M, permissions are granted at install time, so the method falls through and
        // returns true; an exception thrown by the check returns false.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int selfPermission = ContextCompat.checkSelfPermission(activity, permission);
                Logger.logInfo("checkSelfPermission: " + selfPermission);
                return selfPermission == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
            return false;
        }

        return true;
    }

    /**
     * Android 相册选择器
     */
    public static Intent createImageChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, null);
        return chooser;
    }

    /**
     * 获取 应用包名
     */
    public static String getAppPackageName(final Context context) {
        // Stays an empty string if the package lookup throws.
        String packageName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return packageName;
    }


    /**
     * 拍摄/拍照
     *
     * @param activity    活动
     * @param outFileUri  输出文件名
     * @param requestCode Activity结果代码
     */
    public static void takePicture(final Activity activity, final Uri outFileUri, int requestCode) {
        Intent captureIntent = new Intent();
        Logger.logInfo("takePicture: " + outFileUri);
        // From Android N (API 24), the camera app needs read and write grants on a content Uri to
        // save the photo there; these flags grant them for this intent only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logInfo("临时授权");
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);

        // With a null activity the intent is built but nothing is launched.
        if (activity != null) {
            activity.startActivityForResult(captureIntent, requestCode);
        }
    }

    /**
     * 从 系统返回结果中获取文件路径
     */
    public static String getFilePathFromIntent(final Context context, Intent data, Intent event) {
        String filePath = null;

        // The data Uri of the event intent is tried first, and its path is returned only when
        // FileUtils.getPath resolves it to a file that exists.
        if (event != null) {
            Uri uri = event.getData();
            if (uri != null) {
                filePath = FileUtils.getPath(context, uri);
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    // 文件存在
                    return filePath;
                }
            }
        }

        // Otherwise the EXTRA_OUTPUT Uri of the data intent is used, only for schemes starting
        // with file; a content Uri leaves filePath unchanged. This branch returns without checking
        // existence, so the result can be null, a path with no file, or the first branch's path
        // that failed its check.
        if (data != null) {
            Uri output = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

            if (output != null) {
                String scheme = output.getScheme();
                if (scheme != null && scheme.startsWith("file")) {
                    filePath = output.getPath();
                }
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.isFile()) {

                    }
                }
            }
        }

        return filePath;
    }


    /**
     * 请求尚未授予的权限
     *
     * @param activity    活动
     * @param requestCode 请求代码
     * @param permission  权限列表
     */
    public static void requestPermissions(final Activity activity, int requestCode, final String... permission) {
        Logger.logInfo("requestPermissions requestCode: " + requestCode);
        // Nothing is requested for a null or empty list, or below M.
        if (permission != null && permission.length != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 授权
            List<String> permissionList = Arrays.asList(permission);
            List<String> requiredPermissionList = null;

            if (permissionList != null && permissionList.size() != 0) {
                requiredPermissionList = new ArrayList<>();
                // Only permissions not yet granted are collected; a check that throws is logged
                // and that permission is left out.
                for (String s : permissionList) {
                    try {
                        if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                            requiredPermissionList.add(s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }
                }
            }

            // The system request is made only when at least one permission is missing, so
            // onRequestPermissionsResult receives requestCode only in that case.
            if (requiredPermissionList != null && requiredPermissionList.size() > 0) {
                String[] requiredPermissions = new String[requiredPermissionList.size()];
                requiredPermissions = requiredPermissionList.toArray(requiredPermissions);

                activity.requestPermissions(requiredPermissions, requestCode);
            }
        }
    }

    /**
     * 根据名字获取图标id
     * mipmap文件下的图标
     *
     * @param context 上下文
     * @param name    图标名
     */
    public static int getMipmapResourceId(final Context context, final String name) {
        // getIdentifier returns 0 when the app's package has no mipmap with that name.
        int launcherMipMap = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());

        return launcherMipMap;
    }


}
