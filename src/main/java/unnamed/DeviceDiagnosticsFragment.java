/*
 * A screen with one button that starts a diagnostic data fetch and a status line, a progress bar
 * and a state field that follow the fetch. A click resets the last result and asks the device
 * manager for the retrieval service. DiagnosticDataLoader then reports back through onFetchFailed
 * or by setting diagnosticData and calling showState. All screen updates go through showState,
 * which records the state even when no view exists, so onViewCreated can show it again later.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.tigershark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Diagnostic data screen: reads the lock's diagnostic data through the diagnostic data service and
 * saves it as a .ddl file in the app's data folder, where the data files screen can share it.
 */
public class DeviceDiagnosticsFragment extends BaseFragment2 implements View.OnClickListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RETRIEVING = 1;
    public static final int STATE_FAILED = 5;
    public static final int STATE_RECEIVED = 6;

    /**
     * Holds the last state passed to showState, so a newly created view can show it again.
     */
    public int state = STATE_IDLE;
    /**
     * Picks the timeout text over the general failure text when the state is STATE_FAILED; each
     * click clears it.
     */
    public boolean fetchTimedOut;
    /**
     * Set only after a successful write. Example: the view is rebuilt with state STATE_RECEIVED
     * and this flag true, so onViewCreated shows STATE_IDLE and the same data is not saved to a
     * second file.
     */
    private boolean dataSaved;
    /**
     * Text of the last fetch. While it is null, saveDiagnosticData returns null, so STATE_RECEIVED
     * turns into STATE_FAILED.
     */
    public String diagnosticData;
    public TextView statusView;
    public ProgressBar progressBar;
    public Button retrieveButton;

    @Override
    public final boolean shouldRetainInstance() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_diagnostics, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.tvDiagnosticStatus);
        progressBar = view.findViewById(R.id.pbDiagnostic);
        retrieveButton = view.findViewById(R.id.btnRetrieveDiagnostic);
        retrieveButton.setOnClickListener(this);
        // Showing STATE_RECEIVED would write the file again, so saved data falls back to the idle
        // text.
        showState(state == STATE_RECEIVED && dataSaved ? STATE_IDLE : state);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.IDS_STRING_DIAGNOSTIC_DATA);
    }

    @Override
    public final void onClick(View view) {
        // Clears the previous result and flags before the new request, so no stale data or timeout
        // text carries into this fetch.
        fetchTimedOut = false;
        dataSaved = false;
        diagnosticData = null;
        showState(STATE_RETRIEVING);
        // The service arrives asynchronously, and the loader reports every failure through
        // onFetchFailed.
        getBaseActivity().getTigershark().getDeviceManager()
                .getServiceForName("DIAGNOSTIC_DATA_RETRIEVAL_SERVICE", new DiagnosticDataLoader(this));
    }

    public final void onFetchFailed() {
        showState(STATE_FAILED);
    }

    /**
     * Shows a state on screen. STATE_RECEIVED first writes diagnosticData to a new .ddl file named
     * after the lock model and the time; a failed write shows the failure.
     */
    public final void showState(int newState) {
        state = newState;
        // Without a view only the state is recorded; the views are updated later from
        // onViewCreated.
        if (statusView == null || !isAdded()) {
            return;
        }
        progressBar.setVisibility(newState == STATE_RETRIEVING ? View.VISIBLE : View.GONE);
        // Disabling the button while retrieving stops a second request from starting on top of the
        // first one.
        retrieveButton.setEnabled(newState != STATE_RETRIEVING);
        switch (newState) {
            case STATE_RETRIEVING:
                statusView.setText(R.string.diagnostic_retrieving);
                break;
            case STATE_FAILED:
                statusView.setText(fetchTimedOut ? R.string.diagnostic_timeout : R.string.diagnostic_failed);
                break;
            case STATE_RECEIVED:
                File file = saveDiagnosticData();
                if (file == null) {
                    // The state is overwritten so a rebuilt view shows the failure instead of
                    // trying the write again.
                    state = STATE_FAILED;
                    statusView.setText(R.string.diagnostic_failed);
                } else {
                    dataSaved = true;
                    statusView.setText(getString(R.string.diagnostic_saved, file.getName()));
                }
                break;
            default:
                statusView.setText(R.string.diagnostic_info);
                break;
        }
    }

    public final File saveDiagnosticData() {
        if (diagnosticData == null) {
            return null;
        }
        // Locale.ROOT keeps the digits ASCII whatever the device language, so the file name stays
        // in a fixed format.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        String model = PimUtils.getModelName();
        // Characters other than letters, digits, underscore and hyphen become underscores.
        // Example: model "AB 12/C" gives "AB_12_C_" + stamp + ".ddl"; a null or empty model gives
        // "lock_" + stamp + ".ddl".
        String name = (model == null || model.isEmpty() ? "lock" : model.replaceAll("[^A-Za-z0-9_-]", "_")) + "_" + stamp + ".ddl";
        File file = new File(FileUtils2.getAppFilesDir(requireContext()), name);
        // try-with-resources closes the stream both when the write succeeds and when it fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(diagnosticData.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            Logger2.error("Could not save diagnostic data: %s", e.getMessage());
            // Null tells showState the save failed.
            return null;
        }
    }
}
