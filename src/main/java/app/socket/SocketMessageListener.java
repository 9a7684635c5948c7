/*
 * Logs each argument of a plain Socket.IO message event as JSON. Nothing else is done with these
 * messages; SDK traffic is handled by SocketReceiveListener.
 */
package app.socket;

import com.google.gson.Gson;

import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketMessageListener implements Emitter.Listener {
    public SocketMessageListener(LoginSession session) {
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient message");
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient message: ").append(new Gson().toJson(obj)).toString());
        }
    }
}
