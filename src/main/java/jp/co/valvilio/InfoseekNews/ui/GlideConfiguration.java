/*
 * Configures Glide with a 10 MB disk cache in internal storage and a memory cache sized from the
 * heap limit.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;

public class GlideConfiguration extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        long DISK_CACHE_SIZE = 10L * 1024 * 1024; // 10 MB
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE));
        // With a 256 MB heap limit, maxMemory() / 8 gives a 32 MB memory cache.
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache((int) (Runtime.getRuntime().maxMemory() / 8)));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also reading modules declared in the manifest.
        return false;
    }
}
