/*
 * Feeds a GridView with DiscoverApp items held in the adapter's own AppList, which setApps refills
 * before notifying the grid. getView reuses recycled rows through a ViewHolder kept in the view
 * tag. It sets the title and the icon size from dimension resources. When the IS_OFFLINE system
 * property is "0" or unset, it shows a network icon at a resized URL through Volley's ImageLoader;
 * otherwise it shows a bundled asset image. It also sets the badge visibility and attaches a click
 * listener that calls listener.launchApp for the bound app.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import discover.sdk.core.common.api.Dimens;
import discover.sdk.core.common.api.Drawables;
import discover.sdk.core.common.api.Ids;
import discover.sdk.core.common.api.Layouts;
import discover.sdk.core.common.api.model.AppList;
import discover.sdk.core.common.api.model.DiscoverApp;

/**
 * The grid adapter for discover apps.
 */
class AppGridAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private final AppList apps;
  private final ImageLoader imageLoader;

  /**
   * Package-visible so AppClickListener can forward clicks through it.
   */
  final OnItemClickListener listener;
  private final Context context;

  AppGridAdapter(Context context, OnItemClickListener listener,
                 ImageLoader imageLoader) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    apps = new AppList();
    this.imageLoader = imageLoader;
    this.listener = listener;
  }

  /**
   * The apps of newData are moved into this adapter's own AppList rather than keeping newData
   * itself, then the grid is told to redraw.
   */
  void setApps(AppList newData) {
    apps.setApps(newData.getApps());
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  @Override
  public Object getItem(int position) {
    return apps.getApp(position);
  }

  @Override
  public long getItemId(int position) {
    // Every position reports the same id, 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    // A null convertView means a fresh row, so the views are looked up once and cached in the tag;
    // a recycled row reuses its holder.
    if (convertView == null) {
      convertView = inflater.inflate(Layouts.appItem, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    DiscoverApp app = apps.getApp(position);

    holder.title.setText(app.getName());
    // network image
    holder.icon.setDefaultImageResId(Drawables.defaultIcon);
    ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
    params.width = context.getResources().getDimensionPixelSize(Dimens.iconWidth);
    params = holder.icon.getLayoutParams();
    params.height = context.getResources().getDimensionPixelSize(Dimens.iconHeight);

    // the IS_OFFLINE system property switches to the images bundled in the assets
    if (System.getProperty("IS_OFFLINE", "0").equals("0")) {
      // Any value other than "0", e.g. "1", takes the asset branch instead.
      holder.offlineImage.setVisibility(View.GONE);
      holder.icon.setVisibility(View.VISIBLE);
      holder.icon.setImageUrl(DiscoverImages.resizeImageUrl(app.getIconUrl(),
          context.getResources().getDimensionPixelSize(Dimens.iconWidth)),
          imageLoader);
    } else {
      holder.icon.setVisibility(View.GONE);
      holder.offlineImage.setVisibility(View.VISIBLE);
      DiscoverImages.loadLocalImage(context, app, holder.offlineImage);
    }

    // badge
    if (app.hasBadge()) {
      holder.badge.setVisibility(View.VISIBLE);
    } else {
      holder.badge.setVisibility(View.GONE);
    }
    // A new listener on each bind, so a recycled row launches the app now shown in it and not the
    // one bound before.
    convertView.setOnClickListener(AppClickListener.create(this, app));
    return convertView;
  }

  public interface OnItemClickListener {

    void launchApp(DiscoverApp app);
  }

  /**
   * Caches the four child views of a row so that findViewById runs only when a row is first
   * inflated.
   */
  private static class ViewHolder {

    final TextView title;
    final NetworkImageView icon;
    final ImageView badge;
    final ImageView offlineImage;

    ViewHolder(View convertView) {
      title = convertView.findViewById(Ids.appName);
      icon = convertView.findViewById(Ids.appIcon);
      badge = convertView.findViewById(Ids.badge);
      offlineImage = convertView.findViewById(Ids.offlineIcon);
    }
  }
}
