/*
 * Handles the visitor registration reply for WebChatManager. A reply whose server_response
 * status_code is "201" stores the returned visitor, company and sdkHttp values in AppConfig,
 * reports login success through MessageBus and starts SocketService. Any other status, or a reply
 * that cannot be parsed, schedules the manager's retryTask on its handler with a delay that grows
 * with retryCount. While AppConfig.isLogin is false the reply is ignored, so a reply arriving
 * after logout neither connects nor retries.
 */
package app.web;

import android.content.Intent;
import android.os.Build;

import app.config.AppConfig;
import app.core.model.MessageBus;
import app.core.util.Logger;
import app.net.RegisterCallback;

import com.example.weblibrary.SocketAndService.SocketService;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVisitorCallback implements RegisterCallback {

    private final WebChatManager manager;

    public RegisterVisitorCallback(WebChatManager manager) {
        this.manager = manager;
    }


    @Override
    public void onRegisterResponse(String response) {
        if (AppConfig.isLogin) {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject("server_response");
                // status_code may be a JSON number or string; toString makes both compare equal to
                // "201".
                String statusCode = jsonObject.get("status_code").toString();
                if (statusCode.equals("201")) {
                    JSONObject details = jsonObject.getJSONObject("details");
                    String newVisitorId = details.get("visitorId").toString();
                    // Success is posted before the empty check, so listeners get the id even when
                    // it is empty, while AppConfig then keeps its earlier visitorId.
                    MessageBus.getInstance().sendLoginSuccess(newVisitorId);
                    if (!newVisitorId.isEmpty()) {
                        AppConfig.visitorId = newVisitorId;
                    }
                    // A missing companyId or sdkHttp key throws JSONException here, after success
                    // has already been posted, and the catch then schedules a retry.
                    AppConfig.companyId = details.get("companyId").toString();
                    AppConfig.sdkHttp = details.get("sdkHttp").toString();
                    // The visitor is registered, so the socket's connect notice may go to the page.
                    AppConfig.isReady = true;
                    Intent intent = new Intent(AppConfig.mContext, SocketService.class);
                    // From Android 8.0 (API 26), a service started while the app is in the
                    // background must use startForegroundService.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Logger.logInfo("startForegroundService");
                        AppConfig.mContext.startForegroundService(intent);
                    } else {
                        Logger.logInfo("startService");
                        AppConfig.mContext.startService(intent);
                    }
                } else {
                    Logger.logInfo("register visitor id error: " + statusCode);
                    // retryCount, raised by one per RetryTask run up to 10, picks the delay:
                    // counts 0 to 4 wait 3 s, 5 to 9 wait 10 s, and 10 waits 20 s for every later
                    // attempt.
                    if (manager.retryCount < 5) {
                        manager.handler.postDelayed(manager.retryTask, 3000);
                    } else if (manager.retryCount < 10) {
                        manager.handler.postDelayed(manager.retryTask, 10000);
                    } else {
                        manager.handler.postDelayed(manager.retryTask, 20000);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logError(e.getLocalizedMessage());
                // A reply that cannot be parsed follows the same schedule as a rejected status.
                if (manager.retryCount < 5) {
                    manager.handler.postDelayed(manager.retryTask, 3000);
                } else if (manager.retryCount < 10) {
                    manager.handler.postDelayed(manager.retryTask, 10000);
                } else {
                    manager.handler.postDelayed(manager.retryTask, 20000);
                }
            }
        } else {
            Logger.logInfo("isLogin: false");
        }
    }
}
