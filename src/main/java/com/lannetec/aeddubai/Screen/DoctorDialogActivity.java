/*
 * Lists the designations passed in by DoctorActivity and returns the one tapped. onCreate reads
 * the list from the "speciality" entry of the "BUNDLE" extra and gives it to the adapter. A tap
 * puts the chosen string under "DESIGNATION", sets RESULT_OK and finishes, which delivers it to
 * the caller's onActivityResult.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.aeddubai.Adapter.DoctorDialogAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.DocterDao;

import java.util.ArrayList;

public class DoctorDialogActivity extends BaseActivity {
    private ListView mListView;
    private DoctorDialogAdapter mDialogAdapter;
    private ArrayList<String> designationList;
    private Intent intent;
    private DocterDao location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        intent = new Intent();
        // setList must come before init because the adapter is built with designationList.
        setList();
        init();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long L) {
                // The position indexes the same list the adapter was built from, so it names the
                // row that was tapped.
                String designation = designationList.get(i);
                intent.putExtra("DESIGNATION", designation);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public void init() {
        mListView = (ListView) findViewById(R.id.list);
        mDialogAdapter = new DoctorDialogAdapter(this, designationList);
        mListView.setAdapter(mDialogAdapter);
    }

    public void setList() {
        designationList = (ArrayList<String>) this.getIntent().getBundleExtra("BUNDLE").getSerializable("speciality");
    }

}
