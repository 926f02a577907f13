/*
 * Lists the property template files that fit the current device so one can be picked for import.
 * When the activity is created, the fragment reads the DeviceInfo argument and starts
 * LoadPropertiesTask. On a background thread the task parses each file accepted by
 * PropertyFileFilter in AppFiles.getDirectory() into the propertyFiles map. Back on the main
 * thread it keeps only templates whose source, model and locale match the device and hands them to
 * the adapter, or else shows the empty image and text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Import property fragment
 *
 */

public class PropertyImportFragment extends BaseFragment2 implements DevicePropertyAdapter.Listener {

    public static final int DEFAULT_INDEX = 0;

    public DevicePropertyAdapter adapter;

    public LoadPropertiesTask loadTask;

    public ProgressBar progressBar;

    public ImageView emptyImage;
    public TextView emptyText;

    public File importDir;

    /**
     * Filled by doInBackground and read by onPostExecute. It stays null when the directory yields
     * no files, which leads to the empty view.
     */
    public Map<File, ConfigRecord> propertyFiles;

    public DeviceInfo deviceInfo;

    public final ClickHandler2 clickListener =
            new ClickHandler2(this, 1);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a device_info argument, deviceInfo stays null and the list always ends up
            // empty.
            deviceInfo = (DeviceInfo) bundle.getSerializable("device_info");
        }

        // The task starts here, after onViewCreated has built the adapter and views, because
        // onPreExecute and onPostExecute use progressBar, adapter and the empty views.
        loadTask = new LoadPropertiesTask();
        loadTask.execute();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_import, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) interrupts a running doInBackground and keeps onPostExecute from
            // running, so views of a destroyed fragment are not touched.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.action_import);
    }

    @Override
    public final boolean shouldRetainInstance() {
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new DevicePropertyAdapter(this);

        RecyclerView recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        emptyImage = view.findViewById(R.id.imageview);
        emptyText = view.findViewById(R.id.textview);

        progressBar = view.findViewById(R.id.progressbar);

        // Enable back navigation
        ((MainActivity) getBaseActivity()).setBackNavigationMode(true);
    }

    /**
     * A non-static inner task that reads and writes the fragment's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadPropertiesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Void doInBackground(Void... params) {
            File importDirectory = AppFiles.getDirectory();
            // listFiles returns null when the directory cannot be read; that case, like an empty
            // array, leaves propertyFiles null.
            File files[] = importDirectory.listFiles(new PropertyFileFilter());

            if (files != null && files.length > 0) {
                List<File> filesList = new ArrayList<>(Arrays.asList(files));
                propertyFiles = new HashMap<>(filesList.size());
                for (File file : filesList) {
                    // Each file is parsed on its own, so a missing or malformed file is logged and
                    // skipped while the rest still load. A file whose parser yields no
                    // ConfigRecord is left out as well. The local deviceInfo here is that
                    // ConfigRecord, not the fragment's field.
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        DeviceTemplateParser deviceTemplateParser =
                                new DeviceTemplateParser(fileInputStream);
                        deviceTemplateParser.parse();
                        ConfigRecord deviceInfo = deviceTemplateParser.deviceInfo;
                        if (deviceInfo != null) {
                            propertyFiles.put(file, deviceInfo);
                        }
                    } catch (FileNotFoundException fnfe) {
                        Logger.error("Properties file not found %s", fnfe);
                    } catch (XmlPullParserException | ParseException | IOException e) {
                        Logger.error("Error while parsing %s", e);
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            List<File> filteredFileOrder = new ArrayList<>();

            if (deviceInfo != null && propertyFiles != null) {
                DeviceInfo.CredentialType credentialType = deviceInfo.getCredentialType();
                // A co device whose type is RDR_MAGSW or RDR_MAGSW_NO_KPD is matched as RDR_MAG,
                // and a null type as RDR_NONE, before names are compared.
                if (deviceInfo.isCoDevice() && (credentialType == DeviceInfo.CredentialType.RDR_MAGSW
                        || credentialType == DeviceInfo.CredentialType.RDR_MAGSW_NO_KPD)) {
                    credentialType = DeviceInfo.CredentialType.RDR_MAG;
                }
                if (credentialType == null) {
                    credentialType = DeviceInfo.CredentialType.RDR_NONE;
                }
                // Filter properties according to reader type, model type, locale
                filteredFileOrder = new ArrayList<>();
                // Iteration follows HashMap order, so the list order is not tied to file names or
                // to the listFiles order.
                for (Map.Entry<File, ConfigRecord> entrySet : propertyFiles.entrySet()) {
                    File file = entrySet.getKey();
                    ConfigRecord deviceTemplate = entrySet.getValue();

                    boolean filterSource = false;
                    if (deviceInfo != null) {
                        // Source comparisons ignore case. For an AD250 device whose own type did
                        // not match, templates whose name starts with Utility may match an
                        // RDR_MAGSW source, and all others an RDR_MAGSW_NO_KPD source.
                        filterSource = credentialType.getCredentialTypeName().equalsIgnoreCase(deviceTemplate.source);
                        if (!filterSource && deviceInfo.isAD250Device()) {
                            boolean isUtilityDevice = deviceTemplate.name.startsWith("Utility");
                            if (isUtilityDevice) {
                                filterSource = DeviceInfo.CredentialType.RDR_MAGSW.getCredentialTypeName()
                                        .equalsIgnoreCase(deviceTemplate.source);
                            } else {
                                filterSource = DeviceInfo.CredentialType.RDR_MAGSW_NO_KPD.getCredentialTypeName()
                                        .equalsIgnoreCase(deviceTemplate.source);
                            }
                        }
                    }

                    // A template is kept only when its source matched, its type equals the model
                    // name and its value equals the locale type name, all ignoring case. A
                    // template with matching source and model but another locale is dropped.
                    if (filterSource && deviceInfo.getModelName().equalsIgnoreCase(deviceTemplate.type)
                            && deviceInfo.getLocaleType().getLocaleTypeName().equalsIgnoreCase(deviceTemplate.value)) {
                        filteredFileOrder.add(file);
                    }
                }
            }

            // With no match the adapter is not updated, and only the empty views are shown.
            if (!filteredFileOrder.isEmpty()) {
                adapter.updateList(filteredFileOrder);
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }
}
