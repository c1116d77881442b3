package ads;

import android.content.Context;

import org.apache.http.HttpEntity;

/**
 * Stand-in for the ad core's HTTP report task: a request to url, sent by TaskScheduler. The body
 * is the entity if one is set, else the raw bytes.
 */
public final class ReportTask extends RequestParams {
    public int taskId;
    final String url;
    RequestMethod method = RequestMethod.POST;
    OfferCallback callback;
    byte[] body;
    HttpEntity entity;

    public ReportTask(Context context, String url) {
        this.url = url;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public void setCallback(OfferCallback callback) {
        this.callback = callback;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
