/*
 * On a Socket.IO connect event, logs each argument as JSON and stops SocketService through
 * AppConfig.mContext. It then sets both connection flags to true and tells the web side through
 * WebBridge that the connection succeeded.
 */
package app.socket;

import android.content.Intent;

import com.example.weblibrary.SocketAndService.SocketService;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.core.model.WebBridge;
import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketConnectListener implements Emitter.Listener {
    public final LoginSession session;

    public SocketConnectListener(LoginSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient connected");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient connected: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
        // AppConfig.mContext must already be set, or creating the Intent and stopping the service
        // fail here.
        Intent stopIntent = new Intent(AppConfig.mContext, SocketService.class);
        AppConfig.mContext.stopService(stopIntent);
        // The flags are set before WebBridge is notified. Any sendMessage made during that
        // notification therefore already passes the connected check.
        AppConfig.socketConnected = true;
        session.connected = true;
        WebBridge.getInstance().sendConnectSuccess();
    }
}
