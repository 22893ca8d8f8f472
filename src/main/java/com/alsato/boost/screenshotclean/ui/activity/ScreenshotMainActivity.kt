/*
 * Shows the user's screenshots in a four-column grid split into month sections, under a header
 * with their total size, and lets the user pick images to clean. Loading, selection state and
 * cleaning live in the presenter. The presenter calls back through showLoading, showGroups,
 * showEmptyView and the progress and count methods, and each of these moves to the UI thread
 * before touching views. Every selection change redraws the whole list, and binding reads
 * selection back from the presenter. The recycle bin and deleting screens are both started with
 * one request code, and a RESULT_CHANGED result from either reloads the images.
 */
package com.alsato.boost.screenshotclean.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotra.core.AdController
import com.alsato.boost.common.ui.view.ImageCheckBox
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotMainPresenter
import com.welvelix.common.ui.view.ThinkRecyclerView
import com.welvelix.common.ui.view.TitleBar
import alsato.cleaner.boost.privacy.antivirus.mini.R
import com.alsato.boost.common.glide.ImageLoader as ImageLoaderApp
import com.welvelix.common.ui.mvp.view.RequiresPresenter
import screenshotcallback.ScreenshotMainCallbacks.ScreenshotMainListener
import screenshotcontract.ScreenshotMainPresenterApi
import screenshotcontract.ScreenshotMainViewApi
import screenshotmodel.ScreenshotGroup
import sectionlist.SectionedAdapter
import lib.app.core.common.ui.UiUtils
import v7.BaseMvpActivity2
import com.welvelix.common.util.ViewInflater
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The MVP screen for choosing screenshots to clean; it keeps no selection of its own and asks the
 * presenter for it on every bind.
 */
@Suppress("NotifyDataSetChanged")
@RequiresPresenter(ScreenshotMainPresenter::class)
class ScreenshotMainActivity :
    BaseMvpActivity2<ScreenshotMainPresenterApi>(),
    ScreenshotMainViewApi, ScreenshotMainListener {
    /**
     * The loading, empty and button-bar views are toggled so that only the state being shown is
     * visible.
     */
    lateinit var loadingView: View
    lateinit var buttonBar: View
    lateinit var emptyView: View
    lateinit var selectAllCheckBox: CheckBox
    lateinit var cleanButton: Button
    /**
     * Starts empty; showGroups replaces its data list and header once images are loaded.
     */
    val adapter = ScreenshotGroupAdapter(ArrayList())

    override fun getTitleResId(): Int = R.string.title_screenshot_clean

    override fun getSubtitle(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_screenshots_main)

        val titleBarMenuItems = ArrayList<TitleBar.TitleButtonData>()
        // The recycle-bin title button starts that screen for a result, so restores or deletions
        // made there can trigger a reload here.
        titleBarMenuItems.add(
            TitleBar.TitleButtonData(
                TitleBar.IconSource(R.drawable.ic_vector_recycle_bin),
                TitleBar.TitleText(R.string.recycle_bin)
            ) { v: View?, _, _ ->
                startActivityForResult(
                    Intent(this@ScreenshotMainActivity, ScreenshotRecycleBinActivity::class.java),
                    RECYCLE_BIN_REQUEST_CODE
                )
            }
        )

        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val configure = titleBar.configure
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_screenshot_clean))
        titleBar.titleButtons = titleBarMenuItems
        // Goes through the overridden finish, so the ad request runs on this exit too.
        configure.setLeftButton { finish() }
        configure.build()

        loadingView = findViewById(R.id.cpb_loading)
        emptyView = findViewById(R.id.v_empty_view)
        selectAllCheckBox = findViewById(R.id.cb_select_all)
        buttonBar = findViewById(R.id.v_button_bar)
        cleanButton = findViewById(R.id.btn_clean)

        // The deleting screen gets the presenter's sorted images and shares the recycle bin
        // request code, so its RESULT_CHANGED is handled by the same onActivityResult branch.
        cleanButton.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    ScreenshotDeletingActivity::class.java
                ).putExtra(ScreenshotDeletingActivity.KEY_SCREENSHOTS, presenter.getSortedImages()),
                RECYCLE_BIN_REQUEST_CODE
            )
        }
        // isChecked already holds the state after the click, so checking selects every image and
        // unchecking deselects every image.
        selectAllCheckBox.setOnClickListener { presenter.selectImages(presenter.getImages(), selectAllCheckBox.isChecked) }
        findViewById<View>(R.id.tv_clean_other_junk).setOnClickListener {
            val intent = Intent(
                this@ScreenshotMainActivity,
                CleanTypeSelectActivity::class.java
            )
            // Tells the selection screen to offer the other junk types, leaving screenshots out.
            intent.putExtra(
                CleanTypeSelectActivity.KEY_CLEAN_TYPE,
                CleanTypes.CLEAN_TYPE_NO_SCREENSHOT
            )
            startActivity(intent)
        }

        val rvScreenshots = findViewById<ThinkRecyclerView>(R.id.rv_screenshots)
        // With animations off, the full redraws that follow each selection change don't animate
        // every cell.
        rvScreenshots.itemAnimator = null
        rvScreenshots.setHasFixedSize(true)
        // Four columns; the adapter's span lookup decides which rows fill the whole width.
        rvScreenshots.layoutManager = GridLayoutManager(this, 4)
        rvScreenshots.adapter = adapter

        // A fresh start loads images. When the activity is restored from saved state, no load is
        // started here.
        if (savedInstanceState == null) {
            startLoadData()
        }
    }

    /**
     * Reloading goes through the presenter, which reports back through showLoading and showGroups
     * or showEmptyView.
     */
    override fun loadData() {
        presenter.reloadImages()
    }

    /**
     * Clears the list and hides the empty view and button bar, so a reload never shows stale
     * groups beside the spinner.
     */
    override fun showLoading() {
        runOnUiThread {
            loadingView.visibility = View.VISIBLE
            // Reset
            emptyView.visibility = View.GONE
            buttonBar.visibility = View.GONE
            adapter.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The total is summed on the calling thread from all of the presenter's images, then handed to
     * the adapter as its header. groups must be non-null, or the !! throws on the UI thread.
     */
    override fun showGroups(groups: List<ScreenshotGroup>?) {
        val totalSize = AtomicLong(0)
        for (image in presenter.getImages()) {
            totalSize.addAndGet(image.size)
        }
        runOnUiThread {
            loadingView.visibility = View.GONE

            adapter.dataList = groups!!
            adapter.header = totalSize.get()
            adapter.notifyDataSetChanged()
            buttonBar.visibility = View.VISIBLE

            // After new data is shown, the presenter is asked to check all images again so the
            // selection matches the reloaded list.
            refreshSelectedIds()
        }
    }

    override fun showEmptyView() {
        runOnUiThread {
            loadingView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun finish() {
        AdController.getInstance().showAd(this, "I_TR_ScreenshotCleaner", null)
        super.finish()
    }

    override fun refreshSelectedIds() {
        presenter.checkImages(presenter.getImages())
    }

    /**
     * Selection changes from the presenter only redraw the list; the views read the new state when
     * they bind.
     */
    override fun onSelectedCountChanged() {
        runOnUiThread { adapter.notifyDataSetChanged() }
    }

    /**
     * Only a RESULT_CHANGED result under the shared request code reloads. Any other result for
     * that code is dropped without reaching super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECYCLE_BIN_REQUEST_CODE) {
            if (resultCode == ScreenshotRecycleBinActivity.RESULT_CHANGED) {
                loadData()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows progress as a percentage on the clean button, e.g. 42 becomes "42%".
     */
    override fun updateCleanProgress(i: Int) {
        runOnUiThread { cleanButton.text = "$i%" }
    }

    override fun hideMainContent() {}

    override fun clearData() = Unit

    /**
     * A sectioned adapter with a header row for the total size, one title row per month group, and
     * one cell per image.
     */
    inner class ScreenshotGroupAdapter(list: ArrayList<ScreenshotGroup>?) :
        SectionedAdapter(list) {
        /**
         * Each section has as many children as its group has images.
         */
        override fun getItemParentSize(parent: Any): Int = (parent as ScreenshotGroup).images.size

        override fun onCreateChildViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ScreenshotViewHolder(parent)

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            parentPosition: Int,
            childPosition: Int
        ) {
            val screenshotViewHolder = holder as ScreenshotViewHolder
            val group = getParentItem(parentPosition) as ScreenshotGroup
            val image = group.images[childPosition]
            ImageLoaderApp.withActivity(this@ScreenshotMainActivity).load(image.data).into(screenshotViewHolder.imageView)
            // checked is captured at bind time. The click toggles from that value, and the full
            // redraw that follows rebinds with the new state.
            val checked = presenter.isImageSelected(image)
            screenshotViewHolder.checkBox.isChecked = checked
            screenshotViewHolder.checkBox.setOnClickListener {
                presenter.selectImages(listOf(image), !checked)
                adapter.notifyDataSetChanged()
            }
            // The preview gets only this group's images, so childPosition is an index into that
            // list.
            screenshotViewHolder.imageView.setOnClickListener {
                startActivity(
                    Intent(this@ScreenshotMainActivity, ScreenshotPreviewListActivity::class.java).apply {
                        putExtra(ScreenshotPreviewListActivity.KEY_SCREENSHOTS, group.images as Serializable)
                        putExtra(ScreenshotPreviewListActivity.KEY_INITIAL_POSITION, childPosition)
                    }
                )
            }
        }

        override fun onCreateGroupViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = GroupViewHolder(parent)

        /**
         * The title row offers select-all while any image in the group is unselected, and
         * deselect-all once all are selected. For example, with 2 of 3 selected, a click selects
         * all 3.
         */
        override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val groupViewHolder = holder as GroupViewHolder
            val screenshotGroup = getParentItem(position) as ScreenshotGroup
            groupViewHolder.titleText.text = screenshotGroup.title
            val images = screenshotGroup.images
            val hasUnselected = images.any { !presenter.isImageSelected(it) }
            val selectText = if (hasUnselected) {
                R.string.select_all
            } else {
                R.string.deselect_all
            }
            groupViewHolder.selectText.setText(selectText)
            groupViewHolder.selectText.setOnClickListener {
                presenter.selectImages(screenshotGroup.images, hasUnselected)
                adapter.notifyDataSetChanged()
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = GroupHeaderViewHolder(parent)

        /**
         * The header value is the Long total set in showGroups; getSizeAndUnit splits it into the
         * number and the unit text shown side by side.
         */
        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, header: Any) {
            val groupHeaderViewHolder = holder as GroupHeaderViewHolder
            val size = header as Long
            val numberAndUnit = UiUtils.getSizeAndUnit(size)
            groupHeaderViewHolder.sizeText.text = numberAndUnit.first
            groupHeaderViewHolder.sizeUnitText.text = numberAndUnit.second
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                // Only item types 3 and 4 share a row, up to four per row with this grid.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Item types 3 and 4 take one cell; all others span the full row
                        val type = getFlatItemType(position)
                        return if (type != 3 && type != 4) {
                            layoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            }
        }

        inner class GroupHeaderViewHolder(viewGroup: ViewGroup) :
            RecyclerView.ViewHolder(ViewInflater.inflate(viewGroup, R.layout.view_screenshot_items_header, viewGroup, false)) {
            val sizeText: TextView = itemView.findViewById(R.id.tv_size)
            val sizeUnitText: TextView = itemView.findViewById(R.id.tv_size_unit)
        }

        inner class GroupViewHolder(viewGroup: ViewGroup) :
            RecyclerView.ViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_screenshot_group, viewGroup, false)) {
            val titleText: TextView = itemView.findViewById(R.id.tv_title)
            val selectText: TextView = itemView.findViewById(R.id.tv_btn_select)
        }

        inner class ScreenshotViewHolder(viewGroup: ViewGroup) :
            RecyclerView.ViewHolder(ViewInflater.inflate(viewGroup, R.layout.grid_item_screenshot_image, viewGroup, false)) {
            val imageView: ImageView = itemView.findViewById(R.id.iv_screenshot)
            val checkBox: ImageCheckBox = itemView.findViewById(R.id.cb_select)
        }
    }

    companion object {
        /**
         * Shared by the recycle bin and deleting screens; onActivityResult tells them apart only
         * by result code.
         */
        private const val RECYCLE_BIN_REQUEST_CODE = 17
    }
}
