/*
 * Sets up process-wide state at start: the shared context and preference store, the
 * customer-service chat library, and a count of started activities. When that count falls to zero,
 * it posts EventMessage 3. Screens use the static members: webSocketClient opens the presence
 * socket with the stored token, the open helpers start activities with optional extras, and
 * selectPhotoShow picks the file to upload for picked media. webSocketClient reads
 * mPreferenceProvider, which onCreate sets.
 */
package com.obrara.benben;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.config.Constants;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.EventMessage;
import com.obrara.benben.utils.EventBusUtils;
import com.obrara.benben.utils.PreferenceProvider;
import com.obrara.commoncore.utils.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class MyApplication extends Application {
    /**
     * Set once in onCreate to the application object, so holding it keeps no activity alive.
     */
    public static Context mContext;
    public static PreferenceProvider mPreferenceProvider;
    /** The presence socket: AudioActivity, VideoActivity and SettingActivity send SocketMessageRequestBean JSON. */
    public static WebSocket mWebSocket;
    /**
     * Built on the first getWeiChartApi call and reused after that.
     */
    private IWXAPI mWeiChartApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mPreferenceProvider = new PreferenceProvider(this);
        // The customer-service chat library (HelpCenterActivity): its login and chat need it set up first.
        VP53Manager.getInstance().initSDK(Constants.VPArg, "YOUR_APP_KEY", false, this, new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitError(String result) {
                LogUtils.e("VP53", result);
            }
        });
        // The app goes to the background when its last started activity stops: MainActivity sets the offline state.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Started minus stopped activities. When one screen opens another, the new one starts
            // before the old one stops, so the count goes 1, 2, 1 and never reaches 0.
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Fires each time the count drops to 0, meaning the last visible screen has
                // stopped. The next start raises it to 1 again.
                if (--started == 0) {
                    EventBusUtils.post(new EventMessage<>(3));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Opens the presence socket, with the user's token in the same header as BaseOkHttpClient: the
     * system property benben.socketurl, else BASEURL's server with ws(s) and path /socket.
     */
    public static void webSocketClient() {
        // Cancels the earlier socket first, so at most one socket opened here stays live.
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        String url = System.getProperty("benben.socketurl",
                NetUrlUtils.BASEURL.replaceFirst("^http", "ws").replaceFirst("^(wss?://[^/]+).*$", "$1/socket"));
        // The token is read at call time, so the socket must be reopened after login to carry the
        // new token.
        Request request = new Request.Builder().url(url)
                .header(BaseOkHttpClient.TOKEN_HEADER, mPreferenceProvider.getToken()).build();
        // Each call builds its own OkHttpClient rather than sharing BaseOkHttpClient's. Only
        // onFailure is overridden, so incoming messages are ignored.
        mWebSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtils.e("webSocket", String.valueOf(t));
            }
        });
    }

    public IWXAPI getWeiChartApi() {
        if (mWeiChartApi == null) {
            // The third argument asks the WeChat SDK to check the app signature. registerApp runs
            // once, for the cached instance.
            mWeiChartApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
            mWeiChartApi.registerApp(Constants.WX_APP_ID);
        }
        return mWeiChartApi;
    }

    public static void openActivity(Activity activity, Class<?> cls) {
        openActivity(activity, cls, null);
    }

    public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // With a null bundle, the intent carries no extras.
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // Same as the bundle overload with null extras. The result returns to the calling
        // activity's onActivityResult under requestCode.
        openActivityForResult(activity, cls, null, requestCode);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file to upload for a picked photo or video: compressed, else cropped, else its copy or original. */
    public static String selectPhotoShow(LocalMedia media) {
        // Each step also needs a non-empty path, so media flagged as compressed or cut but with no
        // path falls through to the next choice.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        // Next comes the getAndroidQToPath copy, when it is set.
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        // Last, the real path; when that is empty, for example "", getPath() is returned instead.
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
