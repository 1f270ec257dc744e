/*
 * Shows a list of drawable resource ids as images in item_icons_picker rows, using each Integer
 * item directly as the resource id.
 */
package com.zenlerix.theme.icon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;

import java.util.List;

public class IconPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IconPickerAdapter(List<Integer> list) {
        super(R.layout.item_icons_picker, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer integer) {
        helper.setImageResource(R.id.iv_item, integer);
    }
}
