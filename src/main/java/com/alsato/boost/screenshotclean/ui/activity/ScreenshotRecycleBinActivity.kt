/*
 * Lists screenshots held in the app's recycle bin, grouped into sections that expand and collapse
 * and show the days each group has left. It lets the user restore or delete the selected ones. The
 * presenter owns the images and their selection. The adapter reads that state on every bind and
 * redraws everything after each change, and updateActionButtons enables restore and delete only
 * while something is selected. When the presenter reports a change, the screen records it, and
 * both exit paths return RESULT_CHANGED so the calling screen reloads.
 */
package com.alsato.boost.screenshotclean.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsato.boost.common.ui.view.ImageCheckBox
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter
import app.dialog.ChoiceDialogFragment
import com.welvelix.common.ui.dialog.BaseDialogFragment
import com.welvelix.common.ui.view.PartialCheckBox
import com.welvelix.common.ui.view.ThinkRecyclerView
import com.welvelix.common.ui.view.TitleBar
import expandableadapter.ExpandableSectionAdapter
import expandableholder.SectionChildViewHolder
import expandableholder.SectionGroupViewHolder
import expandablemodel.ExpandableSection
import alsato.cleaner.boost.privacy.antivirus.mini.R
import com.alsato.boost.common.glide.ImageLoader as ImageLoaderApp
import com.welvelix.common.ui.mvp.view.RequiresPresenter
import recyclebin.ScreenshotRecycleBin
import screenshotcontract.RecycleBinPresenterApi
import screenshotcontract.RecycleBinViewApi
import screenshotmodel.RecycledGroup
import screenshotmodel.RecycledScreenshot
import com.alsato.boost.common.ui.activity.BaseMvpActivity
import com.welvelix.common.util.ViewInflater
import java.io.File

/**
 * The recycle bin screen; selection and file work stay in the presenter, and this class only
 * reflects them.
 */
@Suppress("NotifyDataSetChanged")
@RequiresPresenter(ScreenshotRecycleBinPresenter::class)
class ScreenshotRecycleBinActivity : BaseMvpActivity<RecycleBinPresenterApi>(), RecycleBinViewApi {
    lateinit var mainView: View
    lateinit var emptyView: View
    lateinit var restoreButton: View
    lateinit var deleteButton: View
    /**
     * Starts with no data; showRecycledGroups fills it.
     */
    val adapter: RecycledGroupAdapter = RecycledGroupAdapter()
    /**
     * Set only by onScreenshotsChanged; it decides the result code reported on exit.
     */
    var hasChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_screenshot_recycle_bin)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val configure = titleBar.configure
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_recycle_bin))
        // The back arrow uses onBackPressed, which sets the result before leaving.
        configure.setLeftButton { onBackPressed() }
        configure.build()

        mainView = findViewById(R.id.v_main)
        emptyView = findViewById(R.id.v_empty_view)
        restoreButton = findViewById(R.id.btn_restore)
        deleteButton = findViewById(R.id.btn_delete)
        // Deleting and restoring act through the presenter, which holds which images are selected.
        deleteButton.setOnClickListener {
            val selectedScreenshots: MutableList<RecycledScreenshot> =
                presenter.getImages().filter { presenter.isImageSelected(it) }
                    .toMutableList()
            presenter.cleanInValidImages()
        }
        restoreButton.setOnClickListener {
            val selectedScreenshots: MutableList<RecycledScreenshot> =
                presenter.getImages().filter { presenter.isImageSelected(it) }
                    .toMutableList()
            presenter.restoreImages()
        }

        val rvRecycledScreenshots = findViewById<ThinkRecyclerView>(R.id.rv_recycled_screenshots)
        rvRecycledScreenshots.layoutManager = GridLayoutManager(this, 4)
        rvRecycledScreenshots.itemAnimator = null
        rvRecycledScreenshots.adapter = adapter

        // Loads on every creation, restored or not; the presenter answers with showRecycledGroups,
        // showEmptyView or hideContent.
        presenter.reloadImages()
    }

    override fun showEmptyView() {
        runOnUiThread {
            mainView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * finish and onBackPressed both set the result, so the caller sees a change whichever way the
     * screen closes.
     */
    override fun finish() {
        setResult(if (hasChanged) RESULT_CHANGED else DEFAULT_RESULT)
        super.finish()
    }

    override fun onBackPressed() {
        setResult(if (hasChanged) RESULT_CHANGED else DEFAULT_RESULT)
        super.onBackPressed()
    }

    /**
     * Records the change for the result, then hides the list.
     */
    override fun onScreenshotsChanged() {
        hasChanged = true
        runOnUiThread {
            mainView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * recycledScreenshotGroups must be non-null, or the !! throws on the UI thread. The buttons
     * are refreshed after the new data is in place.
     */
    override fun showRecycledGroups(recycledScreenshotGroups: List<RecycledGroup>?) {
        runOnUiThread {
            adapter.dataList = recycledScreenshotGroups!!
            adapter.notifyDataSetChanged()
            mainView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE

            updateActionButtons()
        }
    }

    override fun hideContent() {
        runOnUiThread {
            mainView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * A confirmation dialog whose positive button runs the presenter's clean call on the host. The
     * cast requires the host to be this activity.
     */
    open class ConfirmDeleteDialogFragment :
        BaseDialogFragment<ScreenshotRecycleBinActivity>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder: ChoiceDialogFragment.Builder = ChoiceDialogFragment.Builder(context)
            builder.setTitle(R.string.dialog_title_confirm_to_delete)
            val deletePermanentlyHint = getString(R.string.dialog_msg_delete_permanently)
            @Suppress("DEPRECATION") //Html.fromHtml no need to check deprecated
            builder.message = Html.fromHtml(deletePermanentlyHint)
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.delete) { _: DialogInterface?, _: Int ->
                (activity as ScreenshotRecycleBinActivity).presenter.cleanInValidImages()
            }
            return builder.create()
        }
    }

    inner class RecycledGroupAdapter :
        ExpandableSectionAdapter(null) {
        override fun onCreateChildViewHolder(parent: ViewGroup, childIndex: Int): SectionChildViewHolder {
            return RecycledScreenshotViewHolder(parent)
        }

        override fun onCreateGroupViewHolder(parent: ViewGroup): SectionGroupViewHolder {
            return RecycledGroupViewHolder(parent)
        }

        override fun onBindChildViewHolder(
            holder: SectionChildViewHolder,
            groupIndex: Int,
            groupItem: ExpandableSection,
            childIndex: Int
        ) {
            val recycledScreenshotViewHolder = holder as RecycledScreenshotViewHolder
            val screenshot = groupItem.items[childIndex] as RecycledScreenshot
            // Images are read from the recycle bin directory by file name, not from their old
            // location.
            ImageLoaderApp.withContext(recycledScreenshotViewHolder.itemView.context)
                .load(
                    File(
                        ScreenshotRecycleBin.getRecycleBinDir(recycledScreenshotViewHolder.itemView.context),
                        screenshot.fileName
                    )
                )
                .into(recycledScreenshotViewHolder.imageView)
            // checked is captured at bind time. A click toggles from it, redraws the list and
            // updates the buttons so they match the new selection.
            val checked = presenter.isImageSelected(screenshot)
            recycledScreenshotViewHolder.checkBox.isChecked = checked
            recycledScreenshotViewHolder.checkBox.setOnClickListener {
                presenter.selectImages(listOf(screenshot), !checked)
                notifyDataSetChanged()
                updateActionButtons()
            }
            // The viewer receives both the screenshot object and the absolute path of its file in
            // the recycle bin.
            recycledScreenshotViewHolder.imageView.setOnClickListener {
                val intent =
                    Intent(
                        this@ScreenshotRecycleBinActivity,
                        ScreenshotRecycledImageViewActivity::class.java
                    )
                intent.putExtra(
                    ScreenshotRecycledImageViewActivity.KEY_SCREENSHOT,
                    screenshot
                )
                intent.putExtra(
                    ScreenshotRecycledImageViewActivity.KEY_IMAGE_PATH,
                    File(
                        ScreenshotRecycleBin.getRecycleBinDir(this@ScreenshotRecycleBinActivity),
                        screenshot.fileName
                    ).absolutePath
                )
                startActivity(intent)
            }
        }

        override fun onBindGroupViewHolder(holder: SectionGroupViewHolder, position: Int, parentItem: ExpandableSection) {
            val recycledScreenshotGroupViewHolder = holder as RecycledGroupViewHolder
            // The gap row is hidden above the first group only.
            recycledScreenshotGroupViewHolder.gapView.visibility = if (position == 0) View.GONE else View.VISIBLE
            // 180 marks expanded and 360 collapsed, the same angles the holder animates to in
            // expand and collapse, so a rebind doesn't jump the arrow.
            val rotation = if (isGroupExpanded(position)) 180f else 360f
            recycledScreenshotGroupViewHolder.arrowView.rotation = rotation
            val recycledScreenshotGroup = parentItem as RecycledGroup
            // Groups with 3 or fewer days left are shown in red. For example, daysLeft 3 is red
            // and 4 uses the title color.
            recycledScreenshotGroupViewHolder.daysLeftText.setTextColor(
                ContextCompat.getColor(
                    recycledScreenshotGroupViewHolder.daysLeftText.context,
                    if (recycledScreenshotGroup.daysLeft <= 3) R.color.th_text_red else R.color.text_title
                )
            )
            recycledScreenshotGroupViewHolder.daysLeftText.text = recycledScreenshotGroup.title
            val screenshots = recycledScreenshotGroup.items
            val selectedScreenshots = screenshots.filter { presenter.isImageSelected(it as RecycledScreenshot) }
            val selectedSize = selectedScreenshots.size
            val groupSize = screenshots.size
            // State 1 when all are selected, 2 when none, 3 when some. An empty group has 0 == 0
            // and so takes state 1.
            if (selectedSize == groupSize) {
                recycledScreenshotGroupViewHolder.checkBox.setCheckState(1)
            } else if (selectedSize == 0) {
                recycledScreenshotGroupViewHolder.checkBox.setCheckState(2)
            } else {
                recycledScreenshotGroupViewHolder.checkBox.setCheckState(3)
            }
            // If any image in the group is unselected, the click selects all of them; otherwise it
            // deselects all. For example, with 2 of 5 selected, all 5 become selected.
            recycledScreenshotGroupViewHolder.checkBox.setOnClickListener {
                presenter.selectImages(screenshots.map { it as RecycledScreenshot }, selectedSize != groupSize)
                notifyDataSetChanged()
                updateActionButtons()
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Group rows (view type 2) span the full row
                        return if (getItemViewType(position) == 2) {
                            // Every other item takes one cell, so images fill four to a row under
                            // each group row.
                            layoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            }
        }

        inner class RecycledScreenshotViewHolder(viewGroup: ViewGroup) :
            SectionChildViewHolder(
                ViewInflater.inflate(viewGroup, R.layout.grid_item_recycled_screenshot_child, viewGroup, false)
            ) {
            val imageView: ImageView = itemView.findViewById(R.id.iv_recycled_screenshot)
            val checkBox: ImageCheckBox = itemView.findViewById(R.id.cb_select)

        }

        inner class RecycledGroupViewHolder(viewGroup: ViewGroup) :
            SectionGroupViewHolder(
                ViewInflater.inflate(
                    viewGroup,
                    R.layout.list_item_recycled_screenshot_group,
                    viewGroup,
                    false
                )
            ) {
            val daysLeftText: TextView = itemView.findViewById(R.id.tv_left_days)
            val checkBox: PartialCheckBox = itemView.findViewById(R.id.pcb_select)
            val arrowView: ImageView = itemView.findViewById(R.id.iv_arrow)
            val gapView: View = itemView.findViewById(R.id.v_gap)

            /**
             * Animates to the same angles onBindGroupViewHolder sets, so bound and animated arrows
             * agree.
             */
            override fun collapse() {
                arrowView.animate().rotation(360f)
            }

            override fun expand() {
                arrowView.animate().rotation(180f)
            }
        }
    }

    /**
     * Enables both buttons only while at least one image is selected. A null image list counts as
     * empty, so both stay disabled. Callers run it on the UI thread, either inside runOnUiThread
     * or from click handlers.
     */
    fun updateActionButtons() {
        val enable = presenter.getImages().orEmpty().any { presenter.isImageSelected(it) }
        deleteButton.isEnabled = enable
        restoreButton.isEnabled = enable
    }


    companion object {
        /**
         * The main screen reloads its images only when it receives this code.
         */
        const val RESULT_CHANGED = 257
        /**
         * Same value as Activity.RESULT_CANCELED, so the caller treats it as no change.
         */
        private const val DEFAULT_RESULT = 0
    }
}
