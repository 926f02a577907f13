/*
 * Shows a list of device files with a search box, a sort menu, filter chips and a per-file popup
 * menu. On view creation it reads the saved sort key, attaches observers to the view model's file
 * list and index LiveData, then asks the view model's file store to load files into them. Typing
 * re-runs the search with the current sort, and picking a sort saves it and re-sorts with the
 * current search text. Both write results into the same file LiveData, which the list callback
 * renders.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.tigershark.R
import com.telmetia.tigershark.activity.BaseFragmentActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.File

class DataFilesFragment :
    BaseFragment2(),
    TextWatcher,
    FileMenuBottomSheet.OnItemClickListener,
    FileListAdapter3.ItemIconClickListener,
    View.OnClickListener {

    /**
     * Like the lateinit fields below, this is set in onViewCreated, and any use before the view
     * exists throws.
     */
    private lateinit var filesAdapter: FilesAnalytics
    lateinit var searchEditText: EditText
    lateinit var viewModel: FileCacheViewModel
    private lateinit var clearTextImageView: ImageView
    lateinit var noFileImageView: ImageView
    lateinit var noFileTextView: TextView
    private lateinit var dividerView: View
    private var popupMenu: PopupMenu? = null

    /**
     * Replaced on each view creation by the value stored under "sort_by", and updated whenever the
     * user picks a sort option.
     */
    var sortBy: String = "Filename"

    override fun isDialogFragment(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_data_files, container, false)
    }

    override fun shouldRetainInstance(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.local_files_list_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_local_files_sort -> {
                // The bottom sheet reports the chosen sort through onItemClick on this fragment.
                FileMenuBottomSheet().also {
                    it.mMenuItemClickListener = this@DataFilesFragment
                }.show(baseActivity.supportFragmentManager, "ActionLocalFilesFragment")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val actionBar = (activity as BaseFragmentActivity).supportActionBar
        actionBar?.setTitle(getString(R.string.data_files))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchEditText =
            view.findViewById<EditText>(R.id.edittext_search).apply {
                addTextChangedListener(this@DataFilesFragment)
            }
        clearTextImageView =
            view.findViewById<ImageView>(R.id.clear_text_imageview).apply {
                setOnClickListener(this@DataFilesFragment)
            }
        val recyclerView =
            view.findViewById<RecyclerView>(R.id.files_recycleriview).apply {
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
            }
        noFileImageView =
            view.findViewById(R.id.no_file_imageview)
        noFileTextView =
            view.findViewById(R.id.no_file_textview)
        dividerView = view.findViewById(R.id.divider_view)
        val chipGroup = view.findViewById<ChipGroup>(R.id.chip_group_choice)
        val allChip = chipGroup.findViewById<Chip>(R.id.all_chip)
        val doorChip = chipGroup.findViewById<Chip>(R.id.door_chip)
        val ddlChip = chipGroup.findViewById<Chip>(R.id.ddl_chip)
        val auditChip = chipGroup.findViewById<Chip>(R.id.audit_chip)
        val exportChip = chipGroup.findViewById<Chip>(R.id.export_chip)
        val firmwareChip = chipGroup.findViewById<Chip>(R.id.firmware_chip)
        val fileListAdapter3 = FileListAdapter3(this)
        recyclerView.adapter = fileListAdapter3
        // Read before loadFiles below, so the first load uses the saved sort.
        sortBy = Prefs.getStringValue("sort_by")
        filesAdapter = FilesAnalytics(baseActivity)
        viewModel = ViewModelProvider(this).get(FileCacheViewModel::class.java).apply {
            val observableFiles = cachedFiles
            val observableIndex = cachedIndex
            // Observers bound to this view's lifecycle owner are cleared before new ones are
            // added, so each LiveData gets one list observer and one chip observer per view.
            observableFiles.removeObservers(viewLifecycleOwner)
            observableIndex.removeObservers(viewLifecycleOwner)
            observableFiles.observe(viewLifecycleOwner, FileListCallback(
                    this@DataFilesFragment,
                    recyclerView,
                    fileListAdapter3
                ))
            observableIndex.observe(viewLifecycleOwner, Observer(ChipCountUpdater(
                        allChip,
                        this@DataFilesFragment,
                        exportChip,
                        doorChip,
                        auditChip,
                        ddlChip,
                        firmwareChip
                    ))
            )
            // Starts with an empty search string, and the observers above receive whatever the
            // store posts into the two LiveData.
            this.deviceFileStore.loadFiles(observableFiles, sortBy, "", observableIndex)
        }
        view.findViewById<ChipGroup>(R.id.chip_group_choice).setOnCheckedChangeListener(
            ChipSelectionForwarder(this)
        )
    }

    override fun afterTextChanged(editable: Editable?) {
        // Trimmed, so "  abc " searches for "abc" and whitespace alone counts as empty.
        val text = editable.toString().trim()
        // Empty text hides the clear icon and also calls filesAdapter.search(), while the file
        // search below runs in both cases.
        val visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        clearTextImageView.visibility = visibility
        if (visibility == View.GONE) filesAdapter.search()
        viewModel.deviceFileStore.searchFiles(viewModel.cachedFiles, text, sortBy)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onItemClick(itemName: String) {
        Prefs.putString2("sort_by", itemName)
        sortBy = itemName
        // Unlike afterTextChanged, the search text here is passed untrimmed.
        viewModel.deviceFileStore.sortFiles(viewModel.cachedFiles, searchEditText.text.toString(), sortBy)
    }

    override fun onIconClick(view: ImageView) {
        // Each icon's tag must hold its File, and any other tag makes this cast throw.
        val file = view.tag as File
        val contextWrapper = ContextThemeWrapper(baseActivity, R.style.PopupMenuStyle)
        // Kept in a field so onDetach can dismiss a menu that is still showing.
        popupMenu = PopupMenu(contextWrapper, view).also {
            it.menuInflater.inflate(R.menu.pop_up_menu, it.menu)
            it.gravity = Gravity.END
            val shareItem = it.menu.findItem(R.id.share)
            // Only names ending in ".ddl" make the share item visible, and for other files it
            // keeps the visibility the menu resource gives it.
            if (file.name.endsWith(".ddl")) {
                shareItem.isVisible = true
            }
            it.setOnMenuItemClickListener(ContinueProgrammingCallback(file, this))
            it.show()
        }
    }

    override fun onDetach() {
        super.onDetach()
        popupMenu?.dismiss()
    }

    override fun onClick(view: View?) {
        // Clearing the text fires afterTextChanged with an empty string, which hides the icon and
        // reruns the search unfiltered. The clicked view, which must be non-null, is then hidden
        // too.
        searchEditText.setText("")
        view!!.visibility = View.GONE
    }

    /**
     * The two visibility arguments are applied as a pair: the empty image and text take the first,
     * and the divider and list take the second.
     */
    fun updateEmptyState(view: RecyclerView, emptyVisibility: Int, listVisibility: Int) {
        noFileImageView.visibility = emptyVisibility
        noFileTextView.visibility = emptyVisibility
        dividerView.visibility = listVisibility
        view.visibility = listVisibility
    }

    companion object {
        const val NONE = 0
    }
}
