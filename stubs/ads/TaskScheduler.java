package ads;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the ad core's HTTP task queue: sends each task in turn on one background thread
 * and calls its callback from there.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ads-report");
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void submit(final ReportTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(task);
            }
        });
    }

    private static void send(ReportTask task) {
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        HttpPost post = new HttpPost(task.url);
        for (String[] header : task.headers) {
            post.addHeader(header[0], header[1]);
        }
        post.setEntity(task.entity != null ? task.entity : new ByteArrayEntity(task.body != null ? task.body : new byte[0]));
        try {
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            if (task.callback != null) {
                if (status >= 200 && status < 300) {
                    task.callback.onSuccess(task.taskId, body);
                } else {
                    task.callback.onFailed(task.taskId, body, status);
                }
            }
        } catch (Exception e) {
            if (task.callback != null) {
                task.callback.onFailed(task.taskId, e.getMessage(), -1);
            }
        }
    }
}
