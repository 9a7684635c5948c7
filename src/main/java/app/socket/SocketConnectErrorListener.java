/*
 * Handles a Socket.IO connect error. It logs each event argument as JSON, then marks the
 * connection down in both LoginSession.connected and AppConfig.socketConnected. As a result
 * sendMessage drops messages until a later connect event sets the flags again.
 */
package app.socket;

import com.google.gson.Gson;

import app.config.AppConfig;
import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketConnectErrorListener implements Emitter.Listener {
    public final LoginSession session;

    public SocketConnectErrorListener(LoginSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient connect error");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient connect error: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
        // Both flags are cleared on every call, whatever the arguments.
        AppConfig.socketConnected = false;
        session.connected = false;
    }
}
