/*
 * Forwards Glide's configuration hooks (options, component registration, the manifest-parsing
 * switch) unchanged to a single GlideConfiguration instance made with this object. No library
 * module is excluded. Request managers come from a factory that always builds GlideRequestManager,
 * so every RequestManager Glide hands out is that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import jp.co.valvilio.InfoseekNews.ui.GlideConfiguration;
import jp.co.valvilio.InfoseekNews.ui.GlideRequestManager;

/**
 * What Glide's annotation processor would generate for the app's module: Glide loads this class by
 * name, applies GlideConfiguration through it and builds every request manager as a
 * GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfiguration appGlideModule = new GlideConfiguration();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is left out of registration.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference: each call of the factory builds a new GlideRequestManager from
        // the arguments Glide passes it.
        return GlideRequestManager::new;
    }
}
