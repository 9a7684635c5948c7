/*
 * Logs Socket.IO error events, one line per argument serialized with Gson. It leaves the
 * connection flags untouched, and the session passed in is not stored.
 */
package app.socket;

import com.google.gson.Gson;

import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

public class SocketErrorListener implements Emitter.Listener {
    public SocketErrorListener(LoginSession session) {
    }

    @Override
    public void call(Object... args) {
        Logger.logInfo("SocketIOClient error");
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient error: ").append(new Gson().toJson(obj)).toString());
            sb.append(new Gson().toJson(obj));
        }
    }
}
