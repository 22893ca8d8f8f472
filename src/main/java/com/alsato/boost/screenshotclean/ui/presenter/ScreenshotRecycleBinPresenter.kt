/*
 * Drives the screenshot recycle bin view. It holds recycled screenshots, their groups and the
 * selected paths, and runs reload, restore and purge work on the executor of a shared
 * ScreenshotController. onTakeView must be called before any of these, because they reach the
 * controller through !!. restoreImages and cleanInValidImages each take a filtered snapshot of
 * images under the presenter lock, then hand it with a fresh ConcurrentHashMap to a background
 * task. removeByIds updates images, groups and the selection in place.
 */
package com.alsato.boost.screenshotclean.ui.presenter

import android.app.Application
import androidx.browser.trusted.RecycleBinTaskRunnable
import app.main.core.lib.tools.app.holder.AppHolder as AppContext
import business.ScreenshotController
import callback.TaskCallback
import collector.ResultCollector
import com.applovin.exoplayer2.b.ScreenshotTaskDoneRunnable
import com.applovin.exoplayer2.h.f0_2
import com.applovin.exoplayer2.h.PurgeScreenshotsRunnable
import screenshotcontract.RecycleBinPresenterApi
import screenshotcontract.RecycleBinViewApi
import filter.GroupImageIdFilter
import filter.ImageIdFilter
import filter.SelectionFilter
import java.util.Collections
import java.util.HashSet
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import com.welvelix.common.ui.mvp.presenter.BasePresenter
import screenshotmodel.RecycledGroup
import screenshotmodel.RecycledScreenshot

class ScreenshotRecycleBinPresenter : BasePresenter<RecycleBinViewApi?>(),
    RecycleBinPresenterApi {
    /**
     * Holds RecycledScreenshot.path values, not ids. isImageSelected, selectImages and removeByIds
     * all key on path.
     */
    @JvmField
    val selectedIds = Collections.synchronizedSet(HashSet<String>())
    @JvmField
    val images = Vector<RecycledScreenshot>()
    @JvmField
    val groups = Vector<RecycledGroup>()
    /**
     * Read once at construction, so onTakeView reuses this context instead of fetching it again.
     */
    @JvmField
    val context: Application = AppContext.application


    @JvmField
    var cacheManager: ScreenshotController? = null

    override fun onTakeView(viewInterface: RecycleBinViewApi?) {
        cacheManager = ScreenshotController.getInstance(context)
    }

    override fun getImages(): List<RecycledScreenshot> {
        // This is a read-only view over the live Vector, so changes made through removeByIds show
        // through to callers.
        return Collections.unmodifiableList(images)
    }

    override fun getGroups(): List<RecycledGroup> {
        return Collections.unmodifiableList(groups)
    }

    override fun isImageSelected(image: RecycledScreenshot): Boolean {
        val route = image.path
        return selectedIds.contains(route)
    }

    /**
     * Holds the presenter lock, the same monitor restoreImages and cleanInValidImages take while
     * filtering, so a selection change cannot interleave with a snapshot.
     */
    @Synchronized
    override fun selectImages(selectImageList: List<RecycledScreenshot>, select: Boolean) {
        for (image in selectImageList) {
            if (select) {
                selectedIds.add(image.path)
            } else {
                selectedIds.remove(image.path)
            }
        }
        val view = view
        view?.onSelectedCountChanged()
    }


    override fun reloadImages() {
        // Unlike the main presenter, there is no view check or showLoading here, and a null
        // controller throws NullPointerException.
        val cacheManager = cacheManager!!
        cacheManager.executor.execute(RecycleBinTaskRunnable(13, cacheManager, TaskCallback(this, 1)))
    }

    override fun restoreImages() {
        val sortedImages: List<RecycledScreenshot>
        // The Vector locks only single calls, so filtering under the presenter lock gives one
        // consistent snapshot against selectImages.
        synchronized(this) {
            sortedImages = images.filter(SelectionFilter(this, 1))
        }
        // Wraps the snapshot so the background task's list access is synchronized.
        val imageList = Collections.synchronizedList(sortedImages)
        // The same map goes into both TaskCallback and RecycleBinTaskRunnable, so both share one
        // results table.
        val results = ConcurrentHashMap<Any, Any>()
        val cacheManager = cacheManager!!
        cacheManager.executor.execute(
            f0_2(cacheManager, imageList, TaskCallback(results, 2), RecycleBinTaskRunnable(14, this, results), 2)
        )
    }

    override fun cleanInValidImages() {
        // This map is shared by ResultCollector and ScreenshotTaskDoneRunnable, as in
        // restoreImages.
        val invalidImages = ConcurrentHashMap<Any, Any>()
        val sortedImages: List<RecycledScreenshot>
        synchronized(this) {
            sortedImages = images.filter(SelectionFilter(this, 1))
        }
        val cacheManager = cacheManager!!
        cacheManager.executor.execute(
            PurgeScreenshotsRunnable(
                cacheManager,
                Collections.synchronizedList(sortedImages),
                ResultCollector(invalidImages, 3),
                ScreenshotTaskDoneRunnable(11, this, invalidImages),
                2
            )
        )
    }


    // Drops the given paths from the images, the groups and the selection; emptied groups are removed
    fun removeByIds(paths: Set<String>) {
        run {
            // The filtered list is built first, then the Vector is cleared and refilled. The same
            // instance stays referenced, so getImages views see the new content.
            images.filter(ImageIdFilter(paths, 1)).also {
                images.clear()
                images.addAll(it)
            }
            // Groups are removed through the list iterator, because calling groups.remove during
            // iteration would throw ConcurrentModificationException.
            val iterator = groups.listIterator()
            while (iterator.hasNext()) {
                val group = iterator.next()
                group.items.filter(GroupImageIdFilter(
                        paths,
                        1
                    )
                ).also {
                    if (it.isEmpty()) {
                        iterator.remove()
                    } else {
                        // The group's items are replaced in place, so the group object itself is
                        // kept.
                        group.items.clear()
                        group.items.addAll(it)
                    }
                }
            }
        }
        // Every given path leaves the selection. A path that was never selected is simply ignored
        // by removeAll.
        selectedIds.removeAll(paths)
    }
}
