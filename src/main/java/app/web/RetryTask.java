/*
 * Re-runs visitor registration after raising WebChatManager.retryCount, capped at 10, which sets
 * the next backoff delay.
 */
package app.web;

public class RetryTask implements Runnable {

    private final WebChatManager manager;

    public RetryTask(WebChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.retryCount < 10) {
            manager.retryCount++;
        }
        manager.registerVisitor();
    }
}
