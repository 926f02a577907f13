/*
 * Gives Material snackbars one shared look: message text color, padding, spacing and font, plus
 * background drawable and outer margins. Both show helpers style the snackbar before show, so it
 * appears already styled.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telmetia.tigershark.R
import com.google.android.material.snackbar.Snackbar

object SnackbarStyler {

    /**
     * Styles a given snackbar instance
     * @param snackbar - snackbar object returned by Snackbar.make
     */
    @JvmStatic
    fun styleSnackbar(snackbar: Snackbar) {

        // Get the view
        val view: View = snackbar.view

        // Get the text view
        val textView = view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView

        // ... set the font, color, spacing, and padding
        textView.setTextColor(view.context.getColor(R.color.colorOnPrimary))
        // Padding, line spacing and margins are raw pixel values, not dp, so their on-screen size
        // varies with screen density.
        textView.setPadding(16, 16, 16, 16)
        textView.setLineSpacing(14.0f, 1.0f)
        textView.setLetterSpacing(0.025f)


        val font: Typeface = view.resources.getFont(R.font.roboto_regular)
        textView.setTypeface(font)

        // Set other view attributes
        view.setBackgroundColor(view.context.getColor(R.color.colorOnSecondary))
        // This drawable replaces the background color set on the line above.
        view.setBackgroundResource(R.drawable.rounded_corner)
        // The cast requires the snackbar view's layout params to be MarginLayoutParams;
        // reassigning them makes the view apply the new margins.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(20, 20, 20, 20)
        view.layoutParams = params
    }
    @JvmStatic
    fun showSnackbar(view: View, message: Int) {
        // message is a string resource id; getText resolves it and keeps any styling, and
        // LENGTH_LONG is fixed here.
        val snackbar = Snackbar.make( view, view.resources.getText(message), Snackbar.LENGTH_LONG)
        styleSnackbar(snackbar)
        snackbar.show()
    }

    @JvmStatic
    fun showSnackbarMessage(view: View, message: String, length: Int) {
        // length takes the Snackbar duration constants or a custom duration in milliseconds.
        val snackbar = Snackbar.make( view, message, length)
        styleSnackbar(snackbar)
        snackbar.show()
    }

}
