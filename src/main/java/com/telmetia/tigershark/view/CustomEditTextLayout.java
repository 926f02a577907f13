/*
 * Builds a compound text field by inflating a container, an EditText, a password toggle image and
 * an error TextView into this layout. onFinishInflate looks up those children and wires focus,
 * click, text-change and editor-action listeners, so every other method needs it to have run
 * first. Focus changes, text changes (through TextChangeWatcher) and setEnabledStyle each replace
 * the container background, so whichever runs last decides the border. The hint is also stored as
 * the EditText tag, and the watcher and the action handler pass that tag to the single
 * TextChangeListener so one listener can tell several fields apart.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmetia.tigershark.R;

public class CustomEditTextLayout extends RelativeLayout implements View.OnFocusChangeListener,View.OnClickListener {
    public EditText editText;
    public TextChangeListener textChangeListener;
    public ImageView passwordToggle;
    public TextView errorMessage;
    public RelativeLayout container;
    /**
     * When true, a hidden error message uses GONE and gives up its space; when false it uses
     * INVISIBLE and keeps the layout height fixed.
     */
    public boolean errorUsesGone = false;

    public CustomEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.custom_edit_text_layout, this);
        if(attrs != null){
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.CustomEditTextLayout);
            // Index 0 is the first attribute of the CustomEditTextLayout styleable; it falls back
            // to false when that attribute is not set in XML.
            errorUsesGone = typedArray.getBoolean(0,false);
            // The TypedArray goes back to the pool here, so it must not be read after this line.
            typedArray.recycle();
        }
    }

    /**
     * Clear the text from the edit text and clear focus
     */
    public final void clearText(){
        editText.setText("");
        editText.clearFocus();
    }

    /**
     * Checks to see if the error message has any text to determine if there is an error
     * @return boolean
     */
    public final boolean hasErrorMessage(){
        // Only the text length decides this, not the visibility, which is why clearErrorMessage
        // empties the text as well as hiding it.
        return errorMessage.getText().length() > 0;
    }

    /**
     * Clear out the error message
     */
    public final void clearErrorMessage(){
        errorMessage.setText("");
        errorMessage.setVisibility(errorUsesGone ? GONE : INVISIBLE);
    }

    /**
     * Enable or disable the Edit Text with the appropriate backgrounds and drawables
     */
    public final void setEnabledStyle(boolean isEnabled){
        // In both branches the toggle icon follows the current masking: masked text gets the hide
        // icon and revealed text gets the show icon, using the disabled variants when the field is
        // disabled.
        if(isEnabled){
            container.setBackgroundResource(R.drawable.custom_border);
            editText.setHintTextColor(ContextCompat.getColor(getContext(),R.color.textColorPrimaryLight));
            editText.setEnabled(true);
            passwordToggle.setEnabled(true);
            int resource = R.drawable.show_password;
            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                resource = R.drawable.hide_password;
            }
            passwordToggle.setImageResource(resource);
        }else{
            container.setBackgroundResource(R.drawable.disabled_custom_border);
            editText.setHintTextColor(ContextCompat.getColor(getContext(),R.color.textColorSecondaryDark));
            editText.setEnabled(false);
            passwordToggle.setEnabled(false);
            int resource = R.drawable.disabled_show_password;
            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                resource = R.drawable.disabled_hide_password;
            }
            passwordToggle.setImageResource(resource);
        }
    }

    /**
     * Getter for the edit text text
     * @return String
     */
    public String getEditTextText(){
        return editText.getText().toString();
    }

    /**
     * Getter for the edit text
     * @return EditText
     */
    public EditText getEtInputField() {
        return editText;
    }

    @Override
    public final void onClick(View v) {
        // Only the toggle image is registered with this click listener, but the id check keeps
        // other views from flipping the masking.
        if(v.getId() == R.id.ivPasswordStatus){
            // Masked text is revealed with HideReturnsTransformationMethod and shows the show
            // icon; anything else is masked again and shows the hide icon, matching the icons
            // chosen in setEnabledStyle.
            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                passwordToggle.setImageResource(R.drawable.show_password);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordToggle.setImageResource(R.drawable.hide_password);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the transformation change.
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * Find the views for this container and add the appropriate listeners
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.rlvCustomEditTextLayout);
        editText = findViewById(R.id.etInputField);
        editText.setOnFocusChangeListener(this);
        passwordToggle = findViewById(R.id.ivPasswordStatus);
        passwordToggle.setOnClickListener(this);
        errorMessage = findViewById(R.id.tvErrorMessage);
        // The error starts hidden in whichever mode errorUsesGone selects.
        errorMessage.setVisibility(errorUsesGone ? GONE : INVISIBLE);
        // The watcher and the handler keep this layout and read its public fields (editText,
        // container, textChangeListener) when their callbacks fire.
        editText.addTextChangedListener(new TextChangeWatcher(this));
        editText.setOnEditorActionListener(new EditorActionHandler(this));
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            container.setBackgroundResource(R.drawable.custom_border_dark);
        }else{
            container.setBackgroundResource(R.drawable.custom_border);
        }
    }

    public void setBackground(int background){
        container.setBackgroundResource(background);
    }


    /**
     * Set the edit text text
     */
    public void setEditTextText(String text){
        editText.setText(text);
    }

    /**
     * Set the error message and request focus for the edit text
     */
    public void setErrorMessage(String errorMessageText) {
        // Null or empty text is ignored, so this cannot clear an error; clearErrorMessage does
        // that.
        if (!TextUtils.isEmpty(errorMessageText)) {
            this.errorMessage.setText(errorMessageText);
            this.errorMessage.setVisibility(VISIBLE);
            editText.requestFocus();
        }
    }

    /**
     * Set the error message without adding focus
     */
    public void setErrorMessageWithOutFocus(String errorMessageText){
        if(!TextUtils.isEmpty(errorMessageText)){
            this.errorMessage.setText(errorMessageText);
            this.errorMessage.setVisibility(VISIBLE);
        }
    }

    /**
     * Set the hint text for the edit text AND the tag
     */
    public void setHintText(String hintText){
        editText.setHint(hintText);
        // The tag becomes the identifier passed to TextChangeListener, so two fields with the same
        // hint report the same tag.
        editText.setTag(hintText);
    }

    /**
     * Set the ime option on the editText
     */
    public void setImeOption(int actionType){
        editText.setImeOptions(actionType);
    }

    /**
     * Set the text change listener
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        // Only one listener is kept; a new one replaces the old, and null stops the callbacks
        // because the watcher and the handler check for it.
        this.textChangeListener = textChangeListener;
    }

    /**
     * onTextUpdated fires on each text change and onActionSubmitted on each IME action, and both
     * receive the field's hint tag.
     */
    public interface TextChangeListener {
        void onTextUpdated(String text, String tag);
        void onActionSubmitted(int actionId, String tag);
    }
}
