/*
 * Subclasses only bind items and implement onPageSelected; the paging setup is done here when the
 * adapter is attached. A horizontal LinearLayoutManager, a PagerSnapHelper and a scroll listener
 * are installed on the RecyclerView, and the listener reports the page that the snap helper
 * settled on.
 */
package com.zenlerix.theme.icon.view.wallpaper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-screen paging: the RecyclerView it is set on pages one item at a time, and each page that
 * settles is reported to onPageSelected.
 */
public abstract class VideoPlayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void onPageSelected(int position, View itemView);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        // This runs when the adapter is set, so it replaces any layout manager the RecyclerView
        // had before.
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Only the idle state is checked, when the snap helper has finished settling;
                // findSnapView can still return null, as with no children, and then nothing is
                // reported.
                View page = newState == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
                if (page != null) {
                    onPageSelected(layoutManager.getPosition(page), page);
                }
            }
        });
    }
}
