/*
 * Owns the single Socket.IO connection. connect builds a websocket-only client, registers the
 * listener objects this session created, and opens the connection. The listeners keep connected
 * and AppConfig.socketConnected in step, and sendMessage checks connected before emitting on the
 * "com_eiisys_sdk" event. When a socket exists, disconnect tears it down and clears the singleton,
 * so a later getInstance starts with fresh listeners and flags.
 */
package app.socket;

import android.content.Intent;

import com.example.weblibrary.SocketAndService.SocketService;

import app.config.AppConfig;
import app.core.util.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class LoginSession {

    public Emitter.Listener errorListener = new SocketErrorListener(this);
    public Emitter.Listener message = new SocketMessageListener(this);
    public Emitter.Listener disconnectListener = new SocketDisconnectListener(this);
    public Emitter.Listener connectErrorListener = new SocketConnectErrorListener(this);
    public Emitter.Listener connectTimeoutListener = new SocketConnectTimeoutListener(this);
    public Emitter.Listener connectListener = new SocketConnectListener(this);
    public Emitter.Listener reconnectListener = new SocketReconnectListener(this);
    public Emitter.Listener receiveListener = new SocketReceiveListener(this);
    public Socket socket;
    public volatile boolean connected = false;
    /**
     * sendMessage holds this lock while it checks and uses socket.
     */
    public Object lock = new Object();

    public static volatile LoginSession instance;

    /**
     * Double-checked locking on the volatile instance field creates one session at a time.
     */
    public static LoginSession getInstance() {
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }

    /**
     * When the session is not connected or has no socket, data is dropped silently; nothing is
     * queued for later.
     */
    public void sendMessage(Object data) {
        if (connected) {
            synchronized (lock) {
                if (socket != null) {
                    socket.emit("com_eiisys_sdk", data);
                }
            }
        }
    }

    public void connect(String token) {
        try {
            IO.Options options = new IO.Options();
            // Websocket transport only, with automatic reconnection after 1000 ms and a 500 ms
            // connection timeout.
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            options.reconnectionDelay = 1000;
            options.timeout = 500;
            // guestArg is appended to the handshake query exactly as stored.
            options.query = "srv=kfsdk&arg=" + AppConfig.guestArg;
            // The "chat.socketurl" system property is read on every connect call.
            String url = System.getProperty("chat.socketurl", "https://socket.chat.example");
            Logger.logInfo("SocketIOClient connecting " + url);
            // Throws URISyntaxException for a malformed URL. In that case the exception is logged
            // below and socket keeps its earlier value.
            socket = IO.socket(url, options);
            socket.on(Socket.EVENT_ERROR, errorListener);
            socket.on(Socket.EVENT_MESSAGE, message);
            socket.on(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
            socket.on(Socket.EVENT_RECONNECT, reconnectListener);
            // SDK payloads from the server arrive on this event name, the same one sendMessage
            // emits on.
            socket.on("com_eiisys_sdk", receiveListener);
            // Connecting is asynchronous. connected stays false until SocketConnectListener fires.
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }

    /**
     * Stops SocketService, detaches the connection listeners, clears both connected flags (the
     * detached disconnect listener no longer does) and drops both the socket and the singleton, so
     * the next getInstance builds a fresh session. With no socket, only the service is stopped.
     */
    public void disconnect() {
        Logger.logInfo("SocketIOClient close");
        Intent stopIntent = new Intent(AppConfig.mContext, SocketService.class);
        AppConfig.mContext.stopService(stopIntent);
        if (socket != null) {
            socket.off(Socket.EVENT_CONNECT, connectListener);
            socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.off(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            socket.off(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
            socket.off(Socket.EVENT_RECONNECT, reconnectListener);
            socket.off("com_eiisys_sdk", receiveListener);
            socket.disconnect();
            AppConfig.socketConnected = false;
            connected = false;
            socket = null;
            instance = null;
        }
    }
}
