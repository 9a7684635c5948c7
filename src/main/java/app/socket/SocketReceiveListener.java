/*
 * Logs each argument of the "com_eiisys_sdk" event, then forwards it to the web side through
 * WebBridge.sendReceiveMsg.
 */
package app.socket;

import com.google.gson.Gson;

import app.core.model.WebBridge;
import app.core.util.Logger;
import app.text.TextBuilder;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class SocketReceiveListener implements Emitter.Listener {
    public SocketReceiveListener(LoginSession session) {
    }

    @Override
    public void call(Object... args) {
        for (Object obj : args) {
            Logger.logInfo(TextBuilder.toBuilder("SocketIOClient receive: ").append(new Gson().toJson(obj)).toString());
            // Each argument must be a JSONObject. Any other type throws ClassCastException, and
            // the remaining arguments are skipped.
            JSONObject json = (JSONObject) obj;
            WebBridge.getInstance().sendReceiveMsg(json);
        }
    }
}
