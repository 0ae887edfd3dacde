/*
 * Loads one feed ad for a fixed request. If the ad arrives as a FeedHolder, it is attached to the
 * given container and redrawn; any other kind is dropped.
 */
package com.galneto.cleaner.business.safe

import android.view.ViewGroup
import ad.AdManager
import ad.adapter.AdLoader
import ad.callback.AdCallback
import ad.model.FeedAd
import ad.request.AdRequest
import app.ads.FeedHolder

/** Loads a feed ad through an ad SDK's loader and shows it in a container. */
class FeedAdLoader(private val request: AdRequest, @JvmField var sdkLoader: AdLoader) {
    fun loadAd(container: ViewGroup) {
        // Once ads are released, nothing is requested.
        if (AdManager.adsReleased) {
            return
        }
        sdkLoader.loadFeed(request, object : AdCallback<FeedAd> {
            override fun onLoaded(ad: FeedAd) {
                if (ad is FeedHolder) {
                    ad.parent = container
                    ad.refreshView()
                }
            }

            // Errors are dropped and the container stays as it was.
            override fun onError(code: Int, message: String?) {
            }
        })
    }
}
