/*
 * Puts a shared WebView from AppConfig into a chat screen and answers the page's file-upload
 * requests. When the page asks for files, choose stores the callback. For a single pick it shows
 * an album-or-camera dialog. For a multiple pick it opens a document picker once storage
 * permission is held. Permission results 257, 258 and 259 start the album chooser, the camera or
 * the picker with request codes 1, 2 and 3, and onActivityResult turns what comes back into URIs
 * for whichever callback is pending. The static accessors let the separate listener classes read
 * and change this activity's state.
 */
package com.example.weblibrary.Activity;

import app.chat.BaseActivity2;
import app.chat.ChatCancelListener;
import app.chat.ChooserItemListener;
import app.chat.ChatStatusListener;
import app.core.model.WebBridge;
import app.core.util.Logger;
import app.core.util.FileUtils;
import app.core.util.SystemHelper;
import app.core.webview.FileChooserChromeClient;
import app.config.AppConfig;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class KFChatActivity extends BaseActivity2 implements FileChooserChromeClient.FileChooserCallback {
    /**
     * Opened in initBeforeView under the name "KF_WebLibrary"; getDefaultTitle reads a fallback
     * title from it, keyed by arg.
     */
    public SharedPreferences prefs;
    public String arg;
    public String title;

    public Uri cameraUri;
    /**
     * Single-URI upload callback used on the pre-Lollipop branches of onActivityResult;
     * resetUploadCallbacks releases it ahead of uploadMsgAndroid5.
     */
    public ValueCallback<Uri> uploadMsg;
    /**
     * Array upload callback stored by choose; each path either hands it URIs or releases it with
     * null through resetUploadCallbacks.
     */
    public ValueCallback<Uri[]> uploadMsgAndroid5;

    /**
     * Chooser intent built when album permission is granted; request 1 passes it to
     * getFilePathFromIntent to resolve the picked image's path.
     */
    public Intent pendingIntent;

    // 供监听器类访问本Activity状态的静态方法
    public static SharedPreferences getPrefs(KFChatActivity activity) {
        return activity.prefs;
    }

    public static String getArg(KFChatActivity activity) {
        return activity.arg;
    }

    public static String getTitleText(KFChatActivity activity) {
        return activity.title;
    }

    public static void cancelUploads(KFChatActivity activity) {
        activity.resetUploadCallbacks();
    }

    public static Intent getPendingIntent(KFChatActivity activity) {
        return activity.pendingIntent;
    }

    public static Uri getCameraUri(KFChatActivity activity) {
        return activity.cameraUri;
    }

    /**
     * Setters return the value they store so a caller can assign and use it in one expression.
     */
    public static Intent setPendingIntent(KFChatActivity activity, Intent pendingIntent) {
        activity.pendingIntent = pendingIntent;
        return pendingIntent;
    }

    public static Uri setCameraUri(KFChatActivity activity, Uri cameraUri) {
        activity.cameraUri = cameraUri;
        return cameraUri;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getContentLayoutId() {
        // Layouts are looked up by name in the host package at run time, so the library needs no
        // compile-time R class; getIdentifier returns 0 when no such resource exists.
        return getResources().getIdentifier("activity_kf_chat_black", "layout", getPackageName());
    }

    @Override
    public int getPlainLayoutId() {
        return getResources().getIdentifier("activity_kf_chat_white", "layout", getPackageName());
    }

    @Override
    public void initBeforeView() {
        Intent intent = getIntent();
        // getDefaultTitle depends on arg, title and prefs being filled in here.
        arg = intent.getStringExtra("arg");
        title = intent.getStringExtra("title");
        prefs = getSharedPreferences("KF_WebLibrary", Context.MODE_PRIVATE);
    }

    @Override
    public void bindListeners() {
        // Registers with the WebBridge singleton; onDestroy clears it so the singleton does not
        // keep a finished activity.
        WebBridge.getInstance().setListener(new ChatStatusListener(this));
    }

    @Override
    public void initViewData() {
        LinearLayout wvLayout = (LinearLayout) findViewById(getResources().getIdentifier("ll_wv", "id", getPackageName()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The single WebView held in AppConfig gets a chrome client that routes file-chooser
        // requests back into choose on this activity.
        AppConfig.webView.setWebChromeClient(new FileChooserChromeClient(this));
        AppConfig.webView.setVisibility(View.VISIBLE);

        // 移除webView原有的父布局
        if (AppConfig.webView.getParent() != null) {
            ((LinearLayout) AppConfig.webView.getParent()).removeView(AppConfig.webView);
        }

        // Adding a view that still has a parent throws IllegalStateException, so the WebView must
        // be detached from its old layout first.
        wvLayout.addView(AppConfig.webView, lp);
    }

    @Override
    public String getDefaultTitle() {
        // A non-empty title extra wins; with a null or empty title the name stored under arg is
        // used, and "客服" (customer service) if none is stored.
        return (title != null && !title.isEmpty()) ? title : prefs.getString(arg, "客服");
    }

    /**
     * Releases at most one callback per call, uploadMsg first; giving null tells the WebView the
     * pick ended with no file, and clearing the field keeps it from being answered twice.
     */
    public final void resetUploadCallbacks() {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
            uploadMsg = null;
        } else if (uploadMsgAndroid5 != null) {
            uploadMsgAndroid5.onReceiveValue(null);
            uploadMsgAndroid5 = null;
        }
    }

    /**
     * Offers "相册" (album) and "拍照" (take photo); ChooserItemListener handles the chosen item and
     * ChatCancelListener handles dismissal.
     */
    public void showChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ChatCancelListener(this));
        builder.setTitle("请选择操作");
        builder.setItems(new String[]{"相册", "拍照"}, new ChooserItemListener(this)).show();
    }

    @Override
    public boolean choose(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.logInfo("openFileChooserCallBackAndroid5");
        uploadMsgAndroid5 = filePathCallback;

        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN) {
            showChooseDialog();
        } else if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            if (SystemHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 3 is handled by the document-picker branch of onActivityResult.
                startActivityForResult(intent, 3);
            } else {
                // When the permission is granted, code 259 in onRequestPermissionsResult starts
                // the same picker intent.
                SystemHelper.requestPermissions(this, 259, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("onActivityResult: " + requestCode + "x" + resultCode);

        // Any result other than RESULT_OK, whatever the request code, hands null to each non-null
        // callback and stops here.
        if (resultCode != RESULT_OK) {
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            if (uploadMsgAndroid5 != null) {
                uploadMsgAndroid5.onReceiveValue(null);
            }
            return;
        }

        switch (requestCode) {
            case 1: {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (uploadMsg == null) {
                            return;
                        }
                        Logger.logInfo("图片地址1: " + data.getData().getPath());
                        String realFilePath = SystemHelper.getFilePathFromIntent(this, pendingIntent, data);
                        Logger.logInfo("图片地址2: " + realFilePath);
                        // If the path cannot be resolved or the file is missing, null is
                        // delivered so the callback is released.
                        if (!TextUtils.isEmpty(realFilePath) && new File(realFilePath).exists()) {
                            Uri uri = Uri.fromFile(new File(realFilePath));
                            Logger.logInfo("mUploadMsg.onReceiveValue");
                            uploadMsg.onReceiveValue(uri);
                        } else {
                            resetUploadCallbacks();
                        }
                    } else {
                        if (uploadMsgAndroid5 == null) {
                            return;
                        }
                        Logger.logInfo("图片地址3: " + data.getData().getPath());
                        String realFilePath = SystemHelper.getFilePathFromIntent(this, pendingIntent, data);
                        Logger.logInfo("图片地址4: " + realFilePath);
                        if (!TextUtils.isEmpty(realFilePath) && new File(realFilePath).exists()) {
                            Uri uri = Uri.fromFile(new File(realFilePath));
                            Logger.logInfo("mUploadMsgForAndroid5.onReceiveValue");
                            uploadMsgAndroid5.onReceiveValue(new Uri[]{uri});
                        } else {
                            resetUploadCallbacks();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                    resetUploadCallbacks();
                }
                break;
            }
            // Result of the camera started under permission 258.
            case 2: {
                if (uploadMsgAndroid5 == null && uploadMsg == null) {
                    break;
                }
                Uri[] uris = null;
                // Only used on the pre-Lollipop branch below.
                Uri uri = (data != null && resultCode == RESULT_OK) ? data.getData() : null;

                if (uploadMsgAndroid5 != null) {
                    if (requestCode == 2 && uploadMsgAndroid5 != null) {
                        if (resultCode == RESULT_OK) {
                            // When no intent comes back, the photo is taken to be at cameraUri.
                            if (data == null) {
                                uris = new Uri[]{cameraUri};
                            } else {
                                String dataString = data.getDataString();
                                ClipData clipData = data.getClipData();

                                // Clip items are collected first, but a non-null data string below
                                // replaces them; for example, three clip items plus a data string
                                // deliver one URI.
                                if (clipData != null) {
                                    uris = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        uris[i] = item.getUri();
                                    }
                                }

                                if (dataString != null)
                                    uris = new Uri[]{Uri.parse(dataString)};

                                // With neither clip data nor a data string, cameraUri is used.
                                if (uris == null)
                                    uris = new Uri[]{cameraUri};
                            }
                        }

                        Logger.logInfo("mUploadMsgForAndroid5.onReceiveValue");
                        // The field is cleared after delivery so a later chooser request starts
                        // with no stale callback.
                        uploadMsgAndroid5.onReceiveValue(uris);
                        uploadMsgAndroid5 = null;
                    }
                } else {
                    // Gets data.getData(), or null when no intent came back.
                    Logger.logInfo("mUploadMsg.onReceiveValue");
                    uploadMsg.onReceiveValue(uri);
                    uploadMsg = null;
                }

                break;
            }
            // Result of the document picker from choose or permission 259; only a single data URI
            // is read.
            case 3: {
                if (uploadMsgAndroid5 == null) {
                    break;
                }

                try {
                    if (data.getData() != null) {
                        Logger.logInfo("文件地址1: " + data.getData().getPath());
                        // FileUtils.getPath turns the content URI into a filesystem path, and null
                        // means it could not.
                        String realFilePath = FileUtils.getPath(this, data.getData());
                        if (realFilePath == null) {
                            Toast.makeText(this, "获取文件失败", Toast.LENGTH_SHORT).show();
                            // The pending callback is released with null before returning.
                            resetUploadCallbacks();
                            return;
                        }

                        Logger.logInfo("文件地址2: " + realFilePath);
                        Uri uri = Uri.fromFile(new File(realFilePath));
                        Logger.logInfo("mUploadMsgForAndroid5.onReceiveValue");
                        uploadMsgAndroid5.onReceiveValue(new Uri[]{uri});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                    resetUploadCallbacks();
                }

                break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like back: it tells WebBridge the chat page is left, then
        // finishes.
        if (item.getItemId() == android.R.id.home) {
            WebBridge.getInstance().sendOutTalkPage();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 257: {
                Logger.logInfo("requestPermissions REQUEST_PERMISSIONS_ALBUM");
                boolean flag = true;

                // A single denial clears the flag; an empty grantResults array leaves it true, so
                // it counts as granted.
                for (int i : grantResults) {
                    Logger.logInfo("requestPermissions grantResults: " + i);
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    // With no pending callback there is nothing to deliver a result to, so no
                    // activity is started.
                    if (uploadMsgAndroid5 == null && uploadMsg == null) {
                        Logger.logInfo("requestPermissions null");
                        break;
                    }

                    try {
                        // Kept in the field because request 1 needs this same intent to resolve
                        // the picked path.
                        pendingIntent = SystemHelper.createImageChooserIntent();
                        startActivityForResult(pendingIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        resetUploadCallbacks();
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;
            }
            // 258 is the camera permission. The photo file is named by wall-clock time in
            // milliseconds.
            case 258: {
                Logger.logInfo("requestPermissions REQUEST_PERMISSIONS_CAMERA");
                boolean flag = true;

                for (int i : grantResults) {
                    Logger.logInfo("requestPermissions grantResults: " + i);
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    if (uploadMsgAndroid5 == null && uploadMsg == null) {
                        Logger.logInfo("requestPermissions null");
                        break;
                    }

                    try {
                        // The photo is written at the root of external storage.
                        File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                        cameraUri = Uri.fromFile(fileUri);
                        Logger.logInfo("SDK_INT: " + Build.VERSION.SDK_INT);

                        //7.0以上，跨应用访问文件需要映射
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Logger.logInfo("使用FileProvider: " + cameraUri);
                            // The authority must match a FileProvider whose path config covers
                            // this file, or getUriForFile throws IllegalArgumentException.
                            String authority = AppConfig.fileProviderAuthority;
                            cameraUri = FileProvider.getUriForFile(this, authority, fileUri);
                        }

                        // Request code 2 sends the camera result to the camera branch of
                        // onActivityResult.
                        SystemHelper.takePicture(this, cameraUri, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        resetUploadCallbacks();
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限和相机权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;
            }
            case 259: {
                Logger.logInfo("requestPermissions REQUEST_PERMISSIONS_FILE");
                boolean flag = true;

                for (int i : grantResults) {
                    Logger.logInfo("requestPermissions grantResults: " + i);
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    if (uploadMsgAndroid5 == null && uploadMsg == null) {
                        Logger.logInfo("requestPermissions null");
                        break;
                    }

                    // Same picker intent as the open-multiple branch of choose, handled as request
                    // 3.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetUploadCallbacks();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // WebBridge is told the chat page is left before the default back handling finishes the
        // activity.
        WebBridge.getInstance().sendOutTalkPage();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        WebBridge.getInstance().clearListener();
        super.onDestroy();
    }
}
