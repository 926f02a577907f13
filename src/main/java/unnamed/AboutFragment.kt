/*
 * Shows the About screen: it inflates the layout, fills in the app version, device model and OS
 * release, and opens a link in a browser when the learn-more text is tapped.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telmetia.tigershark.R

class AboutFragment : BaseFragment2() {

    lateinit var tvLearnMore: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is set here, not at creation, so it is set again each time the fragment
        // resumes; the !! throws if the activity has no support action bar.
        baseActivity.supportActionBar!!.setTitle(getString(R.string.side_menu_about))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lateinit field is only set here, so reading it before the view exists throws.
        tvLearnMore = view.findViewById(R.id.learnmoreTextView)
        view.findViewById<TextView>(R.id.tvAboutUsAppVersion).text = PimUtils.getAppVersionName(activity)
        view.findViewById<TextView>(R.id.tvAboutUsDeviceModel).text = Build.MODEL
        view.findViewById<TextView>(R.id.tvAboutUsOSVersion).text = Build.VERSION.RELEASE
        tvLearnMore.setOnClickListener(
            BrowserLinkClickListener(this, view)
        )
    }

    companion object {
        const val defaultFlag = 0
    }

}
