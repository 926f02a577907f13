package unnamed;

import java.util.Arrays;

public final class AnalyticsEnabledConsumer<T> implements ValueConsumer {
  public static final AnalyticsEnabledConsumer INSTANCE = new AnalyticsEnabledConsumer<>();

  public AnalyticsEnabledConsumer() {
  }

  @Override
  public final void accept(Object o) {
    // A null or non-Boolean argument throws here, before anything is logged.
    final Boolean bool = (Boolean) o;

    Object [] values = new Object[]{
      bool
    };

    LogEvent event = EventLogger.createLogEvent(LogLevel.DEBUG,
      "AppCenter.Analytics isEnabled: %s", Arrays.copyOf(values, values.length));
    LogHub.events.onNext(event);

    // Only when enabled: the observer goes into the shared disposable bag before it subscribes to
    // the startup source.
    if (bool.booleanValue()) {
      AnalyticsStartup startup = AnalyticsStartup.INSTANCE;
      SingleSource source = AnalyticsStartup.source;
      DisposableBag disposables = LogHub.disposables;
      ConsumerWrapper onSuccess = new ConsumerWrapper(new SuccessAction(AnalyticsSession.INSTANCE));
      ConsumerWrapper onError = new ConsumerWrapper(new ErrorAction(startup));
      CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
      disposables.add(observer);
      source.subscribe(observer);
    }
  }
}
