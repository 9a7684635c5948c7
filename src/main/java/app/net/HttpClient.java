/*
 * Posts each payload on its own new thread through PostRequestTask.
 */
package app.net;

public class HttpClient {
    public void postJson(String text, RegisterCallback cb) {
        new Thread(new PostRequestTask(this, text, cb)).start();
    }
}
