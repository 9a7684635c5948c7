/*
 * A lazily created singleton that builds the guest-login request body from AppConfig and passes it
 * to HttpClient. HttpClient's worker thread then posts it and reports the reply through the given
 * callback.
 */
package app.net;

import app.config.AppConfig;
import app.text.TextBuilder;

public class VisitorRegistry {

    public static volatile VisitorRegistry instance;
    public HttpClient httpClient = new HttpClient();

    /**
     * Double-checked locking on the volatile field ensures that only one instance is created, even
     * when threads race here.
     */
    public static VisitorRegistry getInstance() {
        if (instance == null) {
            synchronized (VisitorRegistry.class) {
                if (instance == null) {
                    instance = new VisitorRegistry();
                }
            }
        }
        return instance;
    }

    public void requestGuestLogin(RegisterCallback cb) {
        String sessionId = AppConfig.guestToken;
        String payload;
        // type 0 when a guest token is present, otherwise type 1
        if (sessionId != null && !sessionId.isEmpty()) {
            payload = TextBuilder.toBuilder("action=SdkGuestLgn&app_key=YOUR_APP_KEY&type=0&arg=")
                    .append(AppConfig.guestArg)
                    .toString();
        } else {
            payload = TextBuilder.toBuilder("action=SdkGuestLgn&app_key=YOUR_APP_KEY&type=1&arg=")
                    .append(AppConfig.guestArg)
                    .toString();
        }
        // Returns at once; cb is called later on the worker thread.
        httpClient.postJson(payload, cb);
    }
}
