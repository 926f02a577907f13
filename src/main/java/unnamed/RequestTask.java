package unnamed;

import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.HttpResponse;
import com.microsoft.appcenter.http.ServiceCallback;

import java.util.Map;

/*
 * Runs a request through the client and forwards its result to the delegate.
 */
public abstract class RequestTask implements Runnable, ServiceCallback {

    public final HttpClient client;
    public final String url;
    public final Map<String, String> headers;
    public final String body;
    public final HttpClient.CallTemplate requestCallback;
    public final ServiceCallback delegate;

    public RequestTask(HttpClient client, String url, String  body, Map<String, String> headers,
                          HttpClient.CallTemplate requestCallback, ServiceCallback delegate) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.requestCallback = requestCallback;
        this.delegate = delegate;
    }

    @Override
    public void onCallFailed(Exception exception){
        delegate.onCallFailed(exception);
    }

    @Override
    public final void onCallSucceeded(HttpResponse response){
        delegate.onCallSucceeded(response);
    }

    /**
     * Synchronized on the task, so concurrent runs of one task execute their requests one after
     * another.
     */
    @Override
    public final synchronized void run() {
        // This task is passed as the listener, so results reach the delegate through onCallFailed
        // and onCallSucceeded. Only onCallFailed can be overridden.
        client.callAsync(url, body, headers, requestCallback, this);
    }

}
