/*
 * Loads each wallpaper's image from its URL into item_wallpaper2 rows through Glide, showing the
 * default image until the load finishes.
 */
package com.zenlerix.theme.icon.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.entity.WallpaperModel2;

import java.util.List;

public class Wallpaper2Adapter extends BaseQuickAdapter<WallpaperModel2.DataDTO, BaseViewHolder> {
    public Wallpaper2Adapter(List<WallpaperModel2.DataDTO> list) {
        super(R.layout.item_wallpaper2, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallpaperModel2.DataDTO item) {
        // Glide is tied to the adapter's context, so the request follows that context's lifecycle;
        // loading into a recycled ImageView replaces any earlier request on it.
        com.bumptech.glide.Glide.with(getContext()).load(item.getUrl()).placeholder(R.mipmap.ic_default).into((ImageView) helper.getView(R.id.iv_item));
    }
}
