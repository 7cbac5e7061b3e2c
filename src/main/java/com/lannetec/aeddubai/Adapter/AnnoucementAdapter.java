/*
 * Shows announcements as RecyclerView rows with subject, date and time, an optional tick box per
 * row, and an info marker. The marker stays visible until the announcement's id is found in the
 * read ids kept by AENPrefrences. setList supplies the rows and display flags, and getItemCount
 * reports zero until it is called, so nothing binds before then. Ticks are written straight into
 * each AnnoucementModel and summed up in Checked. Tapping a row records its id as read, rebinds
 * every row through setimg so the marker can hide, and opens WebviewActivity for that
 * announcement.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.WebviewActivity;
import com.lannetec.aeddubai.model.AnnoucementModel;

import java.util.ArrayList;

public class AnnoucementAdapter extends RecyclerView.Adapter<AnnoucementAdapter.MyHolder> {
    /**
     * Rows to show, held by reference rather than copied, so getList and dismiss act on the
     * caller's own list.
     */
    private ArrayList<AnnoucementModel> mlist;
    private Context mContext;
    private boolean isCheckBoxVisible = false;
    private boolean isreadableVisible = false;

    boolean isImage = false;

    public AnnoucementAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Public field, recomputed by scanning every row in mlist each time a tick box changes.
     */
    public boolean Checked;
    private ArrayList<String> IDlist;

    private int mSelect;
    private View itemLayoutView;
    private AnnoucementAdapter.MyHolder myHolder;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.annoucementadapter, viewGroup, false);
        myHolder = new MyHolder(itemLayoutView);

        return myHolder;
    }

    /**
     * Replaces the rows and all three flags together, then redraws every row so the new flags also
     * apply to rows already on screen.
     */
    public void setList(ArrayList<AnnoucementModel> mlist, boolean isCheckBoxVisible, boolean isImage, int Select) {
        this.mlist = mlist;
        this.isCheckBoxVisible = isCheckBoxVisible;
        this.isImage = isImage;
        this.mSelect = Select;
        notifyDataSetChanged();

    }

    public ArrayList<AnnoucementModel> getList() {
        return mlist;
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int i) {
        final AnnoucementModel mAnnoucementModel = mlist.get(i);
        myHolder.mAnnoucementTv.setText(mAnnoucementModel.subject);
        myHolder.mAnnoucementDateTv.setText(mAnnoucementModel.date);
        myHolder.mAnnoucementTimeTv.setText(mAnnoucementModel.time);
        // The listener is replaced before setChecked runs below, so a recycled holder's tick
        // change updates this row's model and not the one it showed before. setChecked fires the
        // listener whenever the state changes, so with mSelect of 1 an unticked row's model
        // becomes selected as it binds.
        myHolder.mAnnoucementcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAnnoucementModel.isCheckBoxSelected = isChecked;
                // True while any row is ticked, not only when this box was ticked last.
                Checked = false;
                for (AnnoucementModel model : mlist) {
                    Checked = Checked || model.isCheckBoxSelected;
                }
            }
        });
        if (isCheckBoxVisible) {
            myHolder.mAnnoucementcheckBox.setVisibility(View.VISIBLE);
            // A value of 1 ticks every visible box. Otherwise each box shows its own row's tick.
            if(mSelect==1)
                myHolder.mAnnoucementcheckBox.setChecked(true);
            else
                myHolder.mAnnoucementcheckBox.setChecked(mAnnoucementModel.isCheckBoxSelected);
        } else {
            // GONE removes the box from the layout, so it takes no space.
            myHolder.mAnnoucementcheckBox.setVisibility(View.GONE);
        }
        // A new AENPrefrences is built on each bind to read the stored ids. INVISIBLE hides the
        // marker on read rows but keeps its space, so the text does not shift.
        if (new AENPrefrences(mContext).getReadableAnnounceId().contains(mAnnoucementModel.id)) {
            myHolder.info.setVisibility(View.INVISIBLE);
            myHolder.info.setSelected(true);
        } else {
            myHolder.info.setVisibility(View.VISIBLE);
        }

        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, WebviewActivity.class);
                // The id is stored before the activity starts, so the row binds as read when this
                // list is shown again.
                new AENPrefrences(mContext).setReadableAnnounceList(mAnnoucementModel.id);
                mAnnoucementModel.isImage = true;
                // Rebinds all rows with the same list, which hides this row's marker at once.
                setimg(mlist, true);
                // The announcement id is sent under the "url" key, together with the subject, the
                // whole model and a "COMING" value of "LIST".
                intent.putExtra("url", mAnnoucementModel.id);
                intent.putExtra("text", mAnnoucementModel.subject);
                intent.putExtra("model", mAnnoucementModel);
                intent.putExtra("COMING", "LIST");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from running before setList.
        return mlist == null ? 0 : mlist.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mAnnoucementTv;
        private TextView mAnnoucementDateTv;
        private TextView mAnnoucementTimeTv;
        private CheckBox mAnnoucementcheckBox;
        private View info;

        public MyHolder(View view) {
            super(view);
            this.view = view;
            mAnnoucementTv = view.findViewById(R.id.annoucement);
            mAnnoucementDateTv = view.findViewById(R.id.date);
            mAnnoucementTimeTv = view.findViewById(R.id.time);
            mAnnoucementcheckBox = view.findViewById(R.id.checkBox);
            info = view.findViewById(R.id.info);
        }
    }

    public void setimg(ArrayList<AnnoucementModel> list, boolean isImage) {
        this.mlist = list;
        this.isImage = isImage;
        notifyDataSetChanged();
    }

    /**
     * Removes the row from the shared list and animates only that removal. Later rows move up one
     * place, so pos must be a current adapter position.
     */
    public void dismiss(int pos) {
        mlist.remove(pos);
        notifyItemRemoved(pos);
    }

}
