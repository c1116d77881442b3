package ads;

/**
 * Stand-in for the ad core's HTTP task callback: the response body on a 2xx status, else the body
 * (or the I/O error's message) and the status (-1 for an I/O error).
 */
public interface OfferCallback {
    void onSuccess(int taskId, Object response);

    void onFailed(int taskId, Object response, int errorType);
}
