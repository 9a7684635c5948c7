/*
 * Handles a Socket.IO disconnect by logging each argument as JSON and clearing both connection
 * flags, so sendMessage drops messages. LoginSession.disconnect detaches this listener and clears
 * the flags itself.
 */
package app.socket;

import com.google.gson.Gson;

import app.config.AppConfig;
import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketDisconnectListener implements Emitter.Listener {
    public final LoginSession session;

    public SocketDisconnectListener(LoginSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient disconnect");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient disconnect: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
        // Only SocketConnectListener sets these flags back to true.
        AppConfig.socketConnected = false;
        session.connected = false;
    }
}
