/*
 * Logs Socket.IO reconnect events and their arguments. The connection flags are set again only
 * when SocketConnectListener fires.
 */
package app.socket;

import com.google.gson.Gson;

import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketReconnectListener implements Emitter.Listener {
    public SocketReconnectListener(LoginSession session) {
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient reconnect");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient reconnect: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
    }
}
