package unnamed;

import java.util.Map;

/*
 * Runs a request through the client and forwards its result to the delegate.
 */
public abstract class RequestTask implements Runnable, ErrorListener, ResponseListener{

    public final HttpClient client;
    public final String url;
    public final Map<String, String> headers;
    public final String body;
    public final HttpClient.HttpCallback requestCallback;
    public final ResponseListener delegate;

    public RequestTask(HttpClient client, String url, String  body, Map<String, String> headers,
                          HttpClient.HttpCallback requestCallback, ResponseListener delegate) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.requestCallback = requestCallback;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(Exception exception){
        delegate.onFailure(exception);
    }

    @Override
    public final void onSuccess(CacheKey response){
        delegate.onSuccess(response);
    }

    /**
     * Synchronized on the task, so concurrent runs of one task execute their requests one after
     * another.
     */
    @Override
    public final synchronized void run() {
        // This task is passed as the listener, so results reach the delegate through onFailure and
        // onSuccess. Only onFailure can be overridden.
        client.execute(url, body, headers, requestCallback, this);
    }

}
