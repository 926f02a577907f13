/*
 * Drives the PIM's RS-485 link mode for one of 16 doors. On view creation the layout is wired, the
 * door spinner filled and only the progress view shown while FETCH_DEVICE_PROPERTIES_SERVICE is
 * requested, with PropertiesFetchCallback2 stored as completionCallback. The link button either
 * starts linking, which obtains LINK_MODE_SERVICE and calls startPIM485LinkMode, or stops it. The
 * service answers through the three LinkModeServiceCallback methods, which set the static
 * statusCode and redraw the button and spinner. Because statusCode is static, every instance
 * shares it and it outlives the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

/**
 * PIM link mode: links a door's lock to the PIM through LINK_MODE_SERVICE. The PIM's WAPM
 * properties are read first; while it has lost contact with its doors only a warning is shown.
 */
public class LinkFragment extends BaseFragment2 implements ILinkModeService.LinkModeServiceCallback {
    /** Dialog id of the link mode errors. */
    public static final int REQUEST_ID = 1001;
    /** 1 while a door is being linked, else 0. */
    public static int statusCode;
    /** The number of doors a PIM links. */
    public static final int DOOR_COUNT = 16;

    public View contentView;
    public View optionsView;
    public View lossWarningView;
    public View progressView;
    public Spinner spinner;
    public Button linkButton;
    /**
     * Spinner index of the door last linked; reapplied to the spinner when the view is rebuilt.
     */
    public int selectedPosition;
    public DevicePropertiesManager fetchedProperties;
    public PropertiesFetchCallback2 fetchParameters;
    /**
     * Null until LINK_MODE_SERVICE first hands back an ILinkModeService, so each stop call checks
     * it.
     */
    public ILinkModeService linkService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_link, container, false);
    }

    /**
     * Only the progress view shows until the PIM's properties are read.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.link_content);
        optionsView = view.findViewById(R.id.link_options);
        lossWarningView = view.findViewById(R.id.link_loss_warning);
        progressView = view.findViewById(R.id.link_progress);
        spinner = view.findViewById(R.id.link_door_spinner);
        linkButton = view.findViewById(R.id.link_button);
        // Each label is formatted with i + 1, so position 0 shows door 1 and position 15 door 16.
        final String[] doors = new String[DOOR_COUNT];
        for (int i = 0; i < doors.length; i++) {
            doors[i] = getString(R.string.link_door, i + 1);
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, doors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedPosition);
        final TextView selectedDoor = view.findViewById(R.id.link_selected_door);
        final DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        // Without device info the selected door text keeps its layout default.
        if (deviceInfo != null) {
            selectedDoor.setText(getString(R.string.IDS_STRING_SELECTED_DOOR, deviceInfo.getSelectedDoor()));
        }
        selectedDoor.setOnClickListener(new ClickHandler(2, this));
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a link is pending the button stops it; with no service obtained yet it
                // starts a new link instead, even if statusCode is 1.
                if (statusCode == 1 && linkService != null) {
                    linkService.stopPIM485LinkMode();
                } else {
                    startLinkMode();
                }
            }
        });
        // Drawn from the static statusCode, so a link still pending from an earlier view shows the
        // stop label.
        showLinkState();
        // Content, options and warning stay hidden until the properties fetch completes.
        contentView.setVisibility(View.GONE);
        optionsView.setVisibility(View.GONE);
        lossWarningView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        fetchParameters = new PropertiesFetchCallback2(this, this);
        completionCallback = fetchParameters;
        getBaseActivity().getTigershark().getDeviceManager()
                .getServiceForName("FETCH_DEVICE_PROPERTIES_SERVICE", new PropertiesFetchCallback(this));
    }

    /**
     * Opened from the device settings menu the screen is titled Link; as a tab of the PIM
     * configuration it leaves that screen's title.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() == null) {
            getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_LINK);
        }
    }

    /**
     * Links the door chosen in the spinner (doors count from 1).
     */
    public final void startLinkMode() {
        // Saved so the spinner returns to this door when the view is rebuilt.
        selectedPosition = spinner.getSelectedItemPosition();
        final int door = selectedPosition + 1;
        // Disabled so a second tap cannot request another service; onLinkingStarted or the
        // creation error enables it again.
        linkButton.setEnabled(false);
        getBaseActivity().getTigershark().getDeviceManager().getServiceForName("LINK_MODE_SERVICE",
                new DeviceManager.ServiceCreatedCallback() {
                    @Override
                    public void onStateServiceCreated(DeviceManagerStateBase state) {
                        if (state instanceof ILinkModeService) {
                            linkService = (ILinkModeService) state;
                            linkService.startPIM485LinkMode(door, LinkFragment.this);
                        } else {
                            Logger2.info("Received service of not expected class: %s", state);
                            // A service of the wrong type is handled as a creation failure: the
                            // button comes back and the error dialog shows.
                            onStateServiceCreationError(null);
                        }
                    }

                    @Override
                    public void onStateServiceCreationError(String error) {
                        linkButton.setEnabled(true);
                        // The callback can arrive after the fragment is detached, when getString
                        // and the dialog have no activity.
                        if (getActivity() != null) {
                            showErrorDialog(REQUEST_ID, getString(R.string.error_general), null);
                        }
                    }
                });
    }

    public final void showLinkState() {
        // While linking (statusCode 1) the spinner is locked so the door cannot change mid-link.
        linkButton.setText(statusCode == 1 ? R.string.link_stop : R.string.link_start);
        spinner.setEnabled(statusCode != 1);
    }

    @Override
    public void onLinkingStarted(TSException error) {
        // Set before the view check so the shared state is right even with the view gone; an error
        // means the link never began, so 0.
        statusCode = error == null ? 1 : 0;
        if (getView() == null) {
            return;
        }
        // Re-enables the button that startLinkMode disabled.
        linkButton.setEnabled(true);
        showLinkState();
        if (error == null) {
            SnackbarStyler.showSnackbar(getView(), R.string.link_started);
        } else {
            showErrorDialog(REQUEST_ID, getString(R.string.IDS_STRING_LOCK_NOT_COUPLED), null);
        }
    }

    @Override
    public void onLinkingStopped(TSException error) {
        // Reset whether or not the view still exists.
        statusCode = 0;
        if (getView() != null) {
            showLinkState();
        }
    }

    @Override
    public void onLinkingCompleted(TSException error) {
        // Completion, with or without an error, ends the link, so the button returns to start.
        statusCode = 0;
        if (getView() == null) {
            return;
        }
        showLinkState();
        if (error == null) {
            SnackbarStyler.showSnackbar(getView(), R.string.link_completed);
        } else {
            showErrorDialog(REQUEST_ID, getString(R.string.link_failed), null);
        }
    }

    /**
     * Leaving the screen stops a link still waiting for its lock.
     */
    @Override
    public void onDestroyView() {
        // Only a started link with a known service is stopped; its result arrives through
        // onLinkingStopped, which resets statusCode even with the view gone.
        if (statusCode == 1 && linkService != null) {
            linkService.stopPIM485LinkMode();
        }
        super.onDestroyView();
    }
}
