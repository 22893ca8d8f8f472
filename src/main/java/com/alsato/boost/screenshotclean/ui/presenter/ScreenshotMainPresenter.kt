/*
 * Shows the screenshot list through an MVP view. It holds the loaded images, the set of selected
 * image ids and a trash list. Loading and checking work goes to the executor of a shared
 * ScreenshotController. onTakeView must run first, because reloadImages and checkImages
 * dereference the controller with !! and throw NullPointerException while it is still null.
 * Selection is keyed by image id, and selectImages and getSortedImages share the presenter's lock.
 * The view hears of every selection change through onSelectedCountChanged.
 */
package com.alsato.boost.screenshotclean.ui.presenter

import androidx.core.content.res.LoadScreenshotsRunnable
import app.main.core.lib.tools.app.holder.AppHolder as AppContext
import business.ScreenshotController
import callback.LoadCallback
import collector.ResultCollector
import com.applovin.exoplayer2.b.ScreenshotTaskDoneRunnable
import com.applovin.exoplayer2.h.CheckScreenshotsRunnable
import com.alsato.boost.screenshotclean.model.ScreenshotImage
import screenshotcontract.ScreenshotMainPresenterApi
import screenshotcontract.ScreenshotMainViewApi
import filter.SelectionFilter
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Vector
import com.welvelix.common.ui.mvp.presenter.BasePresenter

class ScreenshotMainPresenter : BasePresenter<ScreenshotMainViewApi?>(),
    ScreenshotMainPresenterApi {
    /**
     * Holds ScreenshotImage.id values. The synchronized wrapper locks single add, remove and
     * contains calls, but iterating the set still needs an outer lock.
     */
    @JvmField
    val selectedIds = Collections.synchronizedSet(HashSet<String>())
    @JvmField
    val images = Vector<ScreenshotImage>()
    @JvmField
    val trashImages = Vector<ScreenshotImage>()

    @JvmField
    var cacheManager: ScreenshotController? = null

    override fun onTakeView(viewInterface: ScreenshotMainViewApi?) {
        val context = AppContext.application
        // The controller comes from getInstance with the application context, and the view passed
        // in is not used here.
        cacheManager = ScreenshotController.getInstance(context)
    }

    override fun reloadImages() {
        // With no view attached, nothing is loaded and showLoading is never called.
        val view = view ?: return
        view.showLoading()
        val cacheManager = cacheManager!!
        cacheManager.executor.execute(LoadScreenshotsRunnable(9, cacheManager, LoadCallback(this, 1)))
    }

    override fun getImages(): List<ScreenshotImage> {
        // This is a read-only view over the live Vector, not a copy, so later changes to images
        // show through and callers cannot modify it.
        return Collections.unmodifiableList(images)
    }

    override fun isImageSelected(image: ScreenshotImage): Boolean {
        return selectedIds.contains(image.id)
    }

    @Synchronized
    override fun selectImages(selectImageList: List<ScreenshotImage>, select: Boolean) {
        for (image in selectImageList) {
            if (select) {
                selectedIds.add(image.id)
            } else {
                selectedIds.remove(image.id)
            }
        }
        val view = view
        view?.onSelectedCountChanged()
    }

    override fun checkImages(list: List<ScreenshotImage>) {
        // Collects the ids reported by the background task
        val selectedIds = Collections.synchronizedSet(HashSet<String>())
        val cacheManager = cacheManager!!
        cacheManager.executor.execute(
            CheckScreenshotsRunnable(cacheManager, list, ResultCollector(selectedIds, 2), ScreenshotTaskDoneRunnable(10, this, selectedIds), 1)
        )
    }

    @Synchronized
    override fun getSortedImages(): ArrayList<ScreenshotImage> {
        // This runs under the same presenter lock as selectImages and returns a new ArrayList, so
        // later changes to images do not alter the result.
        val images = getImages()
        return ArrayList(images.filter(SelectionFilter(this, 0)))
    }

    override fun doAfterCompressImages() {}
}
