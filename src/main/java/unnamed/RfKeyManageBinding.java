/*
 * Holds typed references to the views of the RF key screen, each looked up once by id from the
 * inflated root. inflate creates the ScrollView root and wraps it in a binding. The nested
 * PasswordHintBinding does the same for the password-rule block inside it. Callers reach every
 * view through these final fields instead of searching the hierarchy again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.view.CustomEditTextLayout;

/**
 * The views of the RF key screen (layout rf_key_manage).
 */
public final class RfKeyManageBinding {
    public final ScrollView rootView;
    public final TextView tvRfKeyStatus;
    public final TextView tvRfSendNewKey;
    public final TextView tvRfKeyInfo;
    public final TextView tvRfNewPasswordInfo;
    public final CustomEditTextLayout ceRfNewPassword;
    public final PasswordHintBinding passwordHintLayout;
    public final TextView tvRfConfirmPasswordInfo;
    public final CustomEditTextLayout ceRfConfirmPassword;
    public final Button btnRfKeyManage;
    public final TextView tvRfKeyManage;

    public RfKeyManageBinding(ScrollView rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so any of these fields can be null
        // if rf_key_manage has no such view.
        tvRfKeyStatus = rootView.findViewById(R.id.tvRfKeyStatus);
        tvRfSendNewKey = rootView.findViewById(R.id.tvRfSendNewKey);
        tvRfKeyInfo = rootView.findViewById(R.id.tvRfKeyInfo);
        tvRfNewPasswordInfo = rootView.findViewById(R.id.tvRfNewPasswordInfo);
        ceRfNewPassword = rootView.findViewById(R.id.ceRfNewPassword);
        // The hint block must be a LinearLayout; its own binding then looks up the three rule rows
        // within it.
        passwordHintLayout = new PasswordHintBinding((LinearLayout) rootView.findViewById(R.id.passwordHintLayout));
        tvRfConfirmPasswordInfo = rootView.findViewById(R.id.tvRfConfirmPasswordInfo);
        ceRfConfirmPassword = rootView.findViewById(R.id.ceRfConfirmPassword);
        btnRfKeyManage = rootView.findViewById(R.id.btnRfKeyManage);
        tvRfKeyManage = rootView.findViewById(R.id.tvRfKeyManage);
    }

    public static RfKeyManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root itself rather
        // than the parent. The root is then added by hand only when asked.
        View root = inflater.inflate(R.layout.rf_key_manage, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        // The cast requires rf_key_manage to have a ScrollView root; any other root type throws
        // ClassCastException.
        return new RfKeyManageBinding((ScrollView) root);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The three password rules, each a mark and a line of text.
     */
    public static final class PasswordHintBinding {
        public final LinearLayout rootView;
        public final ImageView ivCharacterIssueHint;
        public final TextView tvCharacterIssueHint;
        public final ImageView ivSequentialIssueHint;
        public final TextView tvSequentialIssueHint;
        public final ImageView ivSpacesIssueHint;
        public final TextView tvSpacesIssueHint;

        /**
         * Ids are searched only under the hint block, not the whole screen.
         */
        public PasswordHintBinding(LinearLayout rootView) {
            this.rootView = rootView;
            ivCharacterIssueHint = rootView.findViewById(R.id.ivCharacterIssueHint);
            tvCharacterIssueHint = rootView.findViewById(R.id.tvCharacterIssueHint);
            ivSequentialIssueHint = rootView.findViewById(R.id.ivSequentialIssueHint);
            tvSequentialIssueHint = rootView.findViewById(R.id.tvSequentialIssueHint);
            ivSpacesIssueHint = rootView.findViewById(R.id.ivSpacesIssueHint);
            tvSpacesIssueHint = rootView.findViewById(R.id.tvSpacesIssueHint);
        }

        public View getRoot() {
            return rootView;
        }
    }
}
