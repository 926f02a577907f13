package unnamed;

import java.util.Arrays;
import com.microsoft.appcenter.utils.async.AppCenterConsumer;

public final class AnalyticsEnabledConsumer<T> implements AppCenterConsumer {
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

    CallerRecord event = EventLogger.captureCallerRecord(LogLevel.DEBUG,
      "AppCenter.Analytics isEnabled: %s", Arrays.copyOf(values, values.length));
    LogProperties.propertiesFlow.onNext(event);

    // Only when enabled: the observer goes into the shared disposable bag before it subscribes to
    // the event stream, whose analytics events then go to App Center.
    if (bool.booleanValue()) {
      AppCenterConfig startup = AppCenterConfig.INSTANCE;
      RecordStream<Event> source = LogProperties.propertiesState;
      DisposableBag disposables = LogProperties.disposables;
      ConsumerAdapter onSuccess = new ConsumerAdapter(AnalyticsSession.INSTANCE);
      ConsumerAdapter onError = new ConsumerAdapter(new UnexpectedErrorHandler(startup));
      LambdaObserver<Event> observer = new LambdaObserver<>(onSuccess, onError);
      disposables.add(observer);
      source.subscribe(observer);
    }
  }
}
