/*
 * Shows each model's masjid name in one of two text views from the namaaztimelistfooter layout. A
 * name equal to "Burhani" in any case goes to the Burhani view and any other name goes to the
 * Saifee view. The other view keeps its layout text. The list is fixed at construction, and
 * getCount calls size() on it directly, so it must not be null.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ImamatNamaaztimeModel;

import java.util.ArrayList;

public class ImamatTimeAdapter extends ArrayAdapter {
    private Activity context;
    private ArrayList<ImamatNamaaztimeModel> list;
    private TextView mNamaazSaifeeTv,mMasjidBurhaniTv;
    public ImamatTimeAdapter(@NonNull Activity context,ArrayList<ImamatNamaaztimeModel> list) {
        // This layout id is given only to satisfy the constructor; getView inflates its own layout
        // for every row.
        super(context,android.R.layout.simple_list_item_1);
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        final ImamatNamaaztimeModel imamatNamaaztimeModel=list.get(position);
        View rowView=context.getLayoutInflater().inflate(R.layout.namaaztimelistfooter,null);
        mMasjidBurhaniTv=rowView.findViewById(R.id.burhani_masjid_tv);
        mNamaazSaifeeTv=rowView.findViewById(R.id.saifee_masjid_tv);
        String masjidname=imamatNamaaztimeModel.getMasjid();
        // "BURHANI" or "burhani" fills the Burhani view, and "Saifee" fills the Saifee view.
        // getMasjid must not return null.
        if(masjidname.equalsIgnoreCase("Burhani")){
            mMasjidBurhaniTv.setText(masjidname);
        }else {
            mNamaazSaifeeTv.setText(masjidname);
        }
        return rowView;
    }
}
