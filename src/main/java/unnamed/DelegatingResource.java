package unnamed;

import com.microsoft.appcenter.http.HttpClient;

import java.io.IOException;

/**
 * Forwards close and reopen to the wrapped client. Subclasses supply the remaining client methods.
 */
public abstract class DelegatingResource implements HttpClient {
  public final HttpClient delegate;

  public DelegatingResource(HttpClient wrapped) {
    this.delegate = wrapped;
  }

  @Override
  public void close() throws IOException {
    this.delegate.close();
  }

  @Override
  public void reopen() {
    this.delegate.reopen();
  }
}
