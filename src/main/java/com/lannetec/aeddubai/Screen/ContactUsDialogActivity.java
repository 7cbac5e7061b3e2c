/*
 * A picker screen listing six fixed subject strings. Tapping one returns it to the caller in the
 * "subject" extra with RESULT_OK and closes the screen. setList runs before init because the
 * adapter is built from mSubjectlist, which would otherwise still be null. Leaving by back returns
 * the default cancelled result with no extra.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.aeddubai.Adapter.ContactUsDialogAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;

import java.util.ArrayList;

public class ContactUsDialogActivity extends BaseActivity {
    private ArrayList<String> mSubjectlist;
    private ListView mListView;
    private ContactUsDialogAdapter mDialogAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setList();
        init();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                // position indexes the same list the adapter displays, so the returned text is
                // exactly the row shown. That is also what ContactUsActivity puts into its subject
                // field.
                i.putExtra("subject", mSubjectlist.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }


    public void init() {
        mListView = (ListView) findViewById(R.id.list);
        mDialogAdapter = new ContactUsDialogAdapter(this, mSubjectlist);
        mListView.setAdapter(mDialogAdapter);

    }

    /**
     * The order here is the order the rows appear in the list.
     */
    public void setList() {
        mSubjectlist = new ArrayList<>();
        mSubjectlist.add(getString(R.string.mohhala_change));
        mSubjectlist.add(getString(R.string.classified));
        mSubjectlist.add(getString(R.string.complaint));
        mSubjectlist.add(getString(R.string.feedback));
        mSubjectlist.add(getString(R.string.suggestions));
        mSubjectlist.add(getString(R.string.add_req));
    }
}
