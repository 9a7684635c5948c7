package app.net;

/**
 * Receives the visitor-registration reply: the response body, or an error text such as
 * "request error: 404 Not Found".
 */
public interface RegisterCallback {
    void onRegisterResponse(String response);
}
