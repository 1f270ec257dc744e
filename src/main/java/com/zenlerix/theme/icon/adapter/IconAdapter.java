/*
 * Binds IconModel items into item_icons rows, showing each icon with a label and substituting
 * defaults where data is missing.
 */
package com.zenlerix.theme.icon.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.entity.IconModel;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {
    public IconAdapter(List<IconModel> list) {
        super(R.layout.item_icons, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconModel item) {
        // A null bitmap falls back to the bundled default image.
        if (item.getIcon() != null) {
            helper.setImageBitmap(R.id.iv_item, item.getIcon());
        } else {
            helper.setImageResource(R.id.iv_item, R.mipmap.ic_default);
        }

        // The title is shown when it is non-empty; an empty or null title shows the name instead.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_item, item.getName());
        } else {
            helper.setText(R.id.tv_item, item.getTitle());
        }
    }
}
