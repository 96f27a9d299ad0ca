package imageloading

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide request option presets that image loads apply. The presets keep both the fetched source
 * and the decoded, resized image on disk.
 */
object CacheStrategies {
    @JvmStatic
    fun defaultStrategy(): RequestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

    @JvmStatic
    fun defaultOptions(): RequestOptions = defaultStrategy()

    @JvmStatic
    fun standard(): RequestOptions = defaultStrategy()

    @JvmStatic
    fun imageStrategy(): RequestOptions = defaultStrategy()

    /** Options whose loads give up after timeoutMs milliseconds. */
    @JvmStatic
    fun timedStrategy(timeoutMs: Int): RequestOptions = RequestOptions().timeout(timeoutMs)
}
