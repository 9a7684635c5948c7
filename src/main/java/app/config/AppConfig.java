/*
 * Holds process-wide settings and state as public static fields that the network and socket
 * classes read and write directly. These cover the HTTP endpoint, the title and colour look, guest
 * and user identity, and connection flags.
 */
package app.config;

import android.content.Context;
import android.webkit.WebView;

import com.example.weblibrary.Bean.TitleTheme;

public class AppConfig {
    public static Context mContext;
    /**
     * Read once when the class loads, from the "chat.httpurl" system property or the default.
     * PostRequestTask reads this field on every request, so changing the property later has no
     * effect unless this field is reassigned.
     */
    public static String baseUrl = System.getProperty("chat.httpurl", "https://api.chat.example/saas");

    public static int titleElevationHeight = 1;
    public static int statusBarColor = -1;

    public static String titleText = "";
    public static TitleTheme titleTheme = TitleTheme.black;

    public static int backgroundColor = -1;

    public static String guestArg = "";
    public static String appId = "", appKey = "", appName = "", pushType = "", pushToken = "", visitorId = "", companyId = "", sdkHttp = "";

    public static String guestToken = "";
    public static String sdkToken = "";
    public static String socketParam = "";
    public static String userName = "";
    public static String userPhone = "";
    public static String userEmail = "";
    public static String fileProviderAuthority = "com.example.weblibrary.fileprovider";

    /**
     * Set to true only by SocketConnectListener. Cleared by the error, timeout and disconnect
     * listeners and by LoginSession.disconnect, in step with LoginSession.connected.
     */
    public static boolean socketConnected;
    public static boolean isWebViewReady;
    public static boolean isReady;
    public static boolean isLogin;
    public static boolean isDebug;
    public static boolean enabled = true;
    public static int backIconId;

    public static String sdkPagePath = "file:///android_asset/m_sdk.html";

    public static volatile WebView webView;
}
