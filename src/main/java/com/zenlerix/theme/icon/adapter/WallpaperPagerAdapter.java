/*
 * Feeds a list of wallpaper records to a VideoPlayAdapter-based pager, one page per record, and
 * reports which page becomes selected. setData replaces the whole list and refreshes every page.
 * onBindViewHolder loads each page's image by URL through Glide. onPageSelected hands the selected
 * record to the optional listener.
 */
package com.zenlerix.theme.icon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.entity.WallpaperModel2.DataDTO;
import com.zenlerix.theme.icon.view.wallpaper.VideoPlayAdapter;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPagerAdapter extends VideoPlayAdapter<WallpaperPagerAdapter.ImageHolder> {
    private final Context context;
    /**
     * The adapter owns this list and fills it by copying in setData, so it never holds the
     * caller's list itself.
     */
    private final List<DataDTO> items = new ArrayList<>();
    private final PageSelectListener listener;

    public WallpaperPagerAdapter(Context context, PageSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DataDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Disk caching is turned off, so these images are neither written to nor read from Glide's
        // disk cache; memory caching is not changed by these options.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        com.bumptech.glide.Glide.with(context).load(items.get(position).getUrl())
                .placeholder(R.mipmap.ic_default).apply(options)
                .into(holder.image);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_details, parent, false);
        return new ImageHolder(view);
    }

    public void setData(List<DataDTO> datas) {
        // Clearing and then adding everything makes setData a full replacement; passing an empty
        // list leaves the pager with no pages.
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onPageSelected(int position, View itemView) {
        // A null listener is allowed, and the selection is then ignored.
        if (listener != null) {
            listener.onItemSelected(position, items.get(position));
        }
    }

    public interface PageSelectListener {
        void onItemSelected(int position, DataDTO item);
    }

    /**
     * Holds the iv_item ImageView, found once per inflated page, so binding does not have to look
     * it up again.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
        }
    }
}
