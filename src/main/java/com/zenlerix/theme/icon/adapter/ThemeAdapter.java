/*
 * Binds ThemeModel items into item_home rows: the theme's bitmap icon, its folder name and its
 * formatted modification time, as prepared by ThemeModel.getModel.
 */
package com.zenlerix.theme.icon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;
import com.zenlerix.theme.icon.entity.ThemeModel;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    public ThemeAdapter(List<ThemeModel> list) {
        super(R.layout.item_home, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        helper.setImageBitmap(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getTime());
    }
}
