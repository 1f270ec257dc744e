/*
 * Shows drawable resource ids as images in item_mine rows, with the v_item_mine view shown on rows
 * other than the last.
 */
package com.zenlerix.theme.icon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlerix.theme.icon.R;

import java.util.List;

public class MineIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MineIconAdapter(List<Integer> list) {
        super(R.layout.item_mine, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer integer) {
        helper.setImageResource(R.id.iv_item_mine, integer);
        // The position is found by looking the value up in the data list, then compared with the
        // last index (itemCount - 1); for 4 items, only index 3 turns the view off.
        helper.setVisible(R.id.v_item_mine, getItemPosition(integer) != (getItemCount() - 1));
    }
}
