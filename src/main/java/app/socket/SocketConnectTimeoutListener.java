/*
 * Handles a Socket.IO connect timeout, which happens when a connection attempt exceeds the 500 ms
 * timeout set in LoginSession.connect. It logs each argument as JSON and clears both connection
 * flags so that LoginSession.sendMessage stops emitting.
 */
package app.socket;

import com.google.gson.Gson;

import app.config.AppConfig;
import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketConnectTimeoutListener implements Emitter.Listener {
    public final LoginSession session;

    public SocketConnectTimeoutListener(LoginSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient connect timeout");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient connect timeout: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
        // Cleared together so the session flag and AppConfig.socketConnected never disagree after
        // a timeout.
        AppConfig.socketConnected = false;
        session.connected = false;
    }
}
