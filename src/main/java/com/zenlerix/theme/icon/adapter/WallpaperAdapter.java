/*
 * Lists wallpaper categories in item_wallpaper1 rows and marks one as selected by colouring its
 * title. A click moves the selection and rebinds only the old and new rows.
 */
package com.zenlerix.theme.icon.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.entity.WallpaperModel1;

import java.util.List;

public class WallpaperAdapter extends BaseQuickAdapter<WallpaperModel1, BaseViewHolder> {
    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any click.
     */
    private int selectedPosition = 0;

    public WallpaperAdapter(List<WallpaperModel1> list) {
        super(R.layout.item_wallpaper1, list);
    }

    @Override
    protected void setOnItemClick(View view, int position) {
        // The superclass call runs first, so a registered click listener sees the event before the
        // highlight moves.
        super.setOnItemClick(view, position);
        // refresh both the previously and the newly selected item
        int temp = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(temp);
        notifyItemChanged(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallpaperModel1 item) {
        helper.setImageResource(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        // The item's list position is compared with selectedPosition; the selected title gets the
        // accent colour and all others are black.
        if (selectedPosition == getItemPosition(item)) {
            helper.setTextColor(R.id.tv_item, Color.parseColor("#9E22FF"));
        } else {
            helper.setTextColor(R.id.tv_item, Color.BLACK);
        }
    }
}
