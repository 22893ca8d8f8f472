/*
 * Models one screenshot row from the media store, with each property tagged by its column name
 * through @FieldName, and groups a list of them into month sections. groupAndSortByAddDay puts the
 * images into buckets keyed by a year/month string built from dateAdded. It wraps each bucket in a
 * ScreenshotGroup and orders the groups newest first.
 */
package com.alsato.boost.screenshotclean.model

import androidx.annotation.Keep
import screenshotmodel.ScreenshotGroup
import serialization.FieldName
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * A screenshot image whose fields are keyed by their media column names.
 */
@Keep
class ScreenshotImage : Serializable {

    @FieldName("_id")
    var id: String? = null

    @FieldName("_data")
    var data: String? = null

    @FieldName("width")
    var width = 0

    @FieldName("height")
    var height = 0

    @FieldName("_display_name")
    var displayName: String? = null

    @FieldName("title")
    var title: String? = null

    @FieldName("mime_type")
    var mimeType: String? = null

    @FieldName("_size")
    var size: Long = 0

    @FieldName("bucket_id")
    var bucketId: String? = null

    @FieldName("bucket_display_name")
    var bucketDisplayName: String? = null

    /**
     * Held in seconds; the grouping code multiplies it by 1000 to get the milliseconds that Date
     * expects.
     */
    @FieldName("date_added")
    var dateAdded: Long = 0

    @FieldName("date_modified")
    var dateModified: Long = 0

    companion object {
        /**
         * Passes the year/month key and its image list straight to the ScreenshotGroup
         * constructor.
         */
        private fun map2ScreenshotGroup(it: Map.Entry<String, ArrayList<ScreenshotImage>>): ScreenshotGroup {
            return ScreenshotGroup(it.key, it.value)
        }

        @JvmStatic
        fun groupAndSortByAddDay(screenshots: List<ScreenshotImage>?): ArrayList<ScreenshotGroup> {
            val screenshotMap = HashMap<String, ArrayList<ScreenshotImage>>()
            if (screenshots != null && screenshots.size > 0) {
                val sdf: DateFormat = SimpleDateFormat("yyyy/MM", Locale.getDefault())
                for (screenshot in screenshots) {
                    val timeDesc: String = sdf.format(Date(screenshot.dateAdded * 1000))
                    // The first image of a month creates the list and later images append to it;
                    // writing the list back each time is harmless for an existing key.
                    var screenshotList = screenshotMap[timeDesc]
                    if (screenshotList == null) {
                        screenshotList = ArrayList()
                    }
                    screenshotList.add(screenshot)
                    screenshotMap[timeDesc] = screenshotList
                }
            }

            // HashMap iteration order is unspecified, so only the sort below fixes group order.
            // Every group holds at least one image, so images[0] always exists.
            val screenshotGroups = ArrayList(screenshotMap.entries.map(::map2ScreenshotGroup))
            // Newest group first, by the add date of its first image
            screenshotGroups.sortWith { o1, o2 ->
                java.lang.Long.compare(
                    o2.images[0].dateAdded,
                    o1.images[0].dateAdded
                )
            }
            return screenshotGroups
        }
    }
}
