/*
 * Shows the stored family profile as a list and opens a detail screen for the tapped person.
 * onCreate sets the layout and toolbar, then init reads the profile JSON saved in AENPrefrences,
 * turns its "msgTO" array into ProfileDao entries through setList, and hands that list to
 * PersonProfileAdapter. The click listener reads the same mPersonlist by position, so the adapter
 * and the listener must keep sharing one list.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.aeddubai.Adapter.PersonProfileAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ProfileContectDao;
import com.lannetec.aeddubai.model.ProfileDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity{
    private ListView listView;
    private ArrayList<ProfileContectDao> mList;
    private PersonProfileAdapter mPersonProfileAdapter;
    private Context mContext;
    private ArrayList<ProfileDao>mPersonlist;
    private Set<String> keySet = new HashSet<>();
    private String ItsId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        mContext = this;
        Calltoolbar();
        // init must run before the listener is attached, since it assigns listView and fills
        // mPersonlist.
        init();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mPersonlist directly, which holds because the adapter
                // was built from this same list; itsid, fullname and isHof go to
                // PersoninfoActivity as extras.
                ProfileDao mDao = mPersonlist.get(position);
                Intent mIntent = new Intent(ProfileActivity.this,PersoninfoActivity.class);
                mIntent.putExtra("ITSID",mDao.itsid);
                mIntent.putExtra("Name",mDao.fullname);
                mIntent.putExtra("HOF",mDao.isHof);
                startActivity(mIntent);
            }
        });
    }

    public void Calltoolbar() {
        callToolbarWithITI(getString(R.string.my_profile), R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Replaces mPersonlist with a new list on every call; an element that cannot be read is logged
     * and skipped, so 3 entries with one bad one give 2 rows.
     */
    public void setList(JSONObject mObject){
        mPersonlist = new ArrayList<ProfileDao>();
        JSONArray mjsonArray = mObject.optJSONArray("msgTO");
        for (int i = 0; i < mjsonArray.length(); i++) {
            try {
                mPersonlist.add(new ProfileDao(mjsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void init(){
        listView = (ListView) findViewById(R.id.list);
        String json = new AENPrefrences(mContext).getJsonProfile();
        try {
            setList(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPersonProfileAdapter = new PersonProfileAdapter(ProfileActivity.this,mPersonlist);
        listView.setAdapter(mPersonProfileAdapter);
    }
}
