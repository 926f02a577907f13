/*
 * Runs when a cached property fetch finishes for a LinkFragment. It checks that the notifying
 * service can fetch properties and reads its PROP_WAPM_RF_COMMUNICATION_LOSS property. Depending
 * on that value, it shows either the fragment's content and options views or its loss warning. It
 * then records the spinner's current position, hides the progress view and stores the fetched
 * properties on the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

public final class PropertiesFetchCallback2 extends CachingServiceCompletionCallback {
  public final LinkFragment owner;

  public PropertiesFetchCallback2(LinkFragment caller, Fragment context) {
    super(context);
    this.owner = caller;
  }

  @Override
  public final void onCachedComplete(IDeviceService service, TSException tsException) {
    int requestId = LinkFragment.REQUEST_ID;
    LinkFragment controller = this.owner;
    controller.getClass();

    Logger2.debug("on Properties fetched. service: %s %s", new Object[] {service, tsException});

    // Any other service throws IllegalArgumentException naming the actual service class. A null
    // service also fails this check, and then service.getClass() throws NullPointerException.
    if (!(service instanceof IFetchPropertiesService)) {
      String simpleName = DeviceSettingsFragment3.class.getSimpleName();
      String actual = service.getClass().getSimpleName();
      throw new IllegalArgumentException(String.format("%s notified with wrong service(%s), but " + "expected(%s)", simpleName, actual,
          "IFetchPropertiesService"));
    } else {
      IFetchPropertiesService fetchService = (IFetchPropertiesService) service;
      String key = "PROP_WAPM_RF_COMMUNICATION_LOSS";
      // The property is used without a null check, so a missing key throws here.
      BoundedValue property = fetchService.getFetchedProperties().getProperty(key);
      // A null from getValue(null) chooses the warning layout without reading the Boolean.
      Object loss = property.getValue(null);
      // an unknown value counts as lost communication
      if (loss == null || ((Boolean) property.getValue()).booleanValue()) {
        // 8 is View.GONE and 0 is View.VISIBLE. On loss, content and options are hidden and the
        // warning is shown, and the else branch reverses all three.
        controller.contentView.setVisibility(8);
        controller.optionsView.setVisibility(8);
        controller.lossWarningView.setVisibility(0);
      } else {
        controller.contentView.setVisibility(0);
        controller.optionsView.setVisibility(0);
        controller.lossWarningView.setVisibility(8);
      }
      // Done in both branches, just before the progress view is hidden.
      controller.selectedPosition = controller.spinner.getSelectedItemPosition();
      controller.progressView.setVisibility(8);

      controller.getClass();

      controller.fetchedProperties = fetchService.getFetchedProperties();
    }
  }
}
