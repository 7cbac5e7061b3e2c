/*
 * Lets announcement rows be swiped left to dismiss them through AnnoucementAdapter.dismiss.
 * Dragging is declared but always refused.
 */
package com.lannetec.aeddubai.Helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lannetec.aeddubai.Adapter.AnnoucementAdapter;

public class SwiperHelper  extends ItemTouchHelper.SimpleCallback {

    private AnnoucementAdapter annoucementAdapter;

    public SwiperHelper(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }



    public SwiperHelper(AnnoucementAdapter annoucementAdapter) {
        // UP and DOWN are registered as drag directions, but onMove returning false means no row
        // is ever moved.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
       this.annoucementAdapter = annoucementAdapter;

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at swipe time, so the adapter removes the row currently
        // shown in that holder.
        annoucementAdapter.dismiss(viewHolder.getAdapterPosition());
    }
}
