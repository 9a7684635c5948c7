/*
 * A Runnable that opens the shared LoginSession connection, passing AppConfig.socketParam. The
 * service argument is not stored.
 */
package app.socket;

import com.example.weblibrary.SocketAndService.SocketService;

import app.config.AppConfig;

public class SocketStartTask implements Runnable {
    public SocketStartTask(SocketService service) {
    }

    @Override
    public void run() {
        LoginSession.getInstance().connect(AppConfig.socketParam);
    }
}
