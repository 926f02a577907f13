package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.telmetia.tigershark.R;

/**
 * The contact screen: its button opens an e-mail to support (EmailFeedbackClickListener).
 */
public final class ContactUsFragment extends BaseFragment2 {
    /** No options are set for this screen. */
    public static final int flags = 0;

    public AnalyticsLogger2 contactUsAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactUsAnalytics = new AnalyticsLogger2(requireContext());
        view.findViewById(R.id.contact_us_email_button).setOnClickListener(new EmailFeedbackClickListener(1, this));
    }

    /** A drawer screen, like About and the FAQ. */
    @Override
    public boolean isDialogFragment() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.contact_us));
        }
    }
}
