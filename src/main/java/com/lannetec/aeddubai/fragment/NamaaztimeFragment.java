/*
 * Shows one day's prayer timings as a list of seven rows, with a parallax header and a footer that
 * holds two masjid timings. The rows start as "--:--" placeholders and live in a static list, so
 * they outlive this fragment instance. Two HttpConnector requests use this fragment as their
 * listener: type 7 fetches the day's timings from a full external URL, and type 2 fetches masjid
 * timings from a service path. onResponse switches on that type to rebuild the rows or fill the
 * footer texts. The requests are sent when the view is created before the visibility flag is set,
 * when the fragment becomes visible with its view present, and on pull-to-refresh.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.NamaazTimeAdapter;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.QuibaFinderActivity;
import com.lannetec.aeddubai.model.ImamatNamaaztimeModel;
import com.lannetec.aeddubai.model.NamaazModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamaaztimeFragment extends Fragment implements HttpConnector.HttpResponseListener {
    /**
     * Set by setUserVisibleHint. It is true only when a visibility hint arrived while the view
     * already existed, and onCreateView then skips its own requests.
     */
    private boolean isViewShown = false;

    private NamaazTimeAdapter adapter;
    /**
     * Static, so it is shared by all instances and kept across recreation. onCreateView adds
     * placeholders only when it is null or empty.
     */
    public static ArrayList<NamaazModel> mModelList;
    private ListView mListView;
    private View mStickyViewSpacer;
    private ImageView imageView;
    private ImageView imageView2;
    private FrameLayout fmLayout;
    private LinearLayout mLL;
    private TextView mBurhaniFajrTv;
    private TextView mBurhaniZohrTv;
    private TextView mSaifeeFajrTv;
    private TextView mSaifeeZohrTv;
    private TextView mHeadTv;
    private FloatingActionButton fab;
    private ImageView imageView1;
    private ImageView imageView3;
    private ImageView imgQibla;
    private SwipeRefreshLayout swipeView;
    private ArrayList<ImamatNamaaztimeModel> mImamatlist;
    private int MAX_ROWS = 12;
    /**
     * getActivity() returns null while the fragment is being constructed, so this field stays null
     * until onCreateView assigns it.
     */
    private Context mContext = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_namaaz_timing, container, false);
        // init must come first, because setHeader and setAdapter both use the mListView it finds.
        init(rootView);
        mContext = getActivity();
        // The header and footer are added before setAdapter, as ListView required before API 19.
        setHeader(inflater);
        // The placeholder order must match the order onResponse uses when it re-adds the rows, so
        // each label keeps its place.
        if (mModelList == null || mModelList.size() <= 0) {
            mModelList = new ArrayList<NamaazModel>();
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zohri_end), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.faij_namaz), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.sunrise), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zaval), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zuher_end), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.azr), "--:--"));
            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.magh), "--:--"));
        }
        adapter = new NamaazTimeAdapter(getActivity(), mModelList);
        mListView.setAdapter(adapter);

        // If the pager already marked the view as shown, setUserVisibleHint has sent or will send
        // the requests, so they are not sent twice.
        if (!isViewShown) {
            NamaazTimeRequest(true);
            DubaiMasjidTime(true);
        }
        return rootView;
    }

    /**
     * getView() is null before onCreateView, so the flag stays false and onCreateView fetches.
     * Once the view exists, the data is fetched again only when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("System out", "oncreateview called" + isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;
            if (isVisibleToUser) {
                NamaazTimeRequest(true);
                DubaiMasjidTime(true);
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * Type 2 with "post" to a service-relative path. Its reply is handled in case 2 of onResponse.
     * Each call makes a new connector and its own progress dialog.
     */
    private void DubaiMasjidTime(boolean canCancel) {
        HttpConnector ServerConnector = new HttpConnector(getActivity(), null, DialogUtils.createProgressDialog(getActivity(), 0));
        ServerConnector.setHttpResponseListener(this);
        ServerConnector.executeAsync("namaz-timing.php", 2, "post", canCancel, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    /**
     * Type 7 with "get" to a full external URL. Its reply is handled in case 7 of onResponse.
     */
    public void NamaazTimeRequest(boolean canCancel) {
        HttpConnector ServerConnector = new HttpConnector(getActivity(), null, DialogUtils.createProgressDialog(getActivity(), 0));
        ServerConnector.setHttpResponseListener(this);
        ServerConnector.executeAsync("https://community.example/mobileapp/get-salat-timings.php", 7, "get", canCancel, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
    }

    private void setHeader(LayoutInflater inflater) {

        View header = inflater.inflate(R.layout.namaazbottom, null);


        View footer = inflater.inflate(R.layout.namaaztimelistfooter, null);
        initFooter(footer);


        // The header's placeholder view marks where the floating fmLayout should sit. The scroll
        // listener below reads its position.
        mStickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The parallax only updates while the header row is the first visible row. Past
                // that, the views keep their last positions.
                if (mListView.getFirstVisiblePosition() == 0) {
                    View firstChild = mListView.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }

                    // For example, with the spacer 300 px down the header and the header scrolled
                    // to -120, heroTopY is 180 and fmLayout sits at y=180. At -400 the sum is
                    // -100, which is clamped to 0, so the layout sticks to the top.
                    int heroTopY = mStickyViewSpacer.getTop() + topY;
                    fmLayout.setY(Math.max(0, heroTopY));
                    // The images move at half the scroll distance, so a header top of -120 puts
                    // them at y=-60, giving the parallax effect.
                    imageView.setY(topY * 0.5f);
                    imageView2.setY(topY * 0.5f);

                }

            }
        });
    }

    /**
     * Keeps the four footer text views that case 2 of onResponse fills with the masjid timings.
     */
    private void initFooter(View footer) {

        mBurhaniFajrTv = footer.findViewById(R.id.burhani_fajr_tv);
        mBurhaniZohrTv = footer.findViewById(R.id.burhani_zohr_tv);
        mSaifeeFajrTv = footer.findViewById(R.id.saifee_fajr_tv);
        mSaifeeZohrTv = footer.findViewById(R.id.saifee_zohr_tv);
        LinearLayout zolute = footer.findViewById(R.id.zolute);
        zolute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
                startActivity(intent);
            }
        });
    }

    private void init(View rootView) {
        imageView = rootView.findViewById(R.id.imageView);
        imageView2 = rootView.findViewById(R.id.imageView2);
        imgQibla = rootView.findViewById(R.id.imgQibla);

        mListView = rootView.findViewById(R.id.list);
        mLL = rootView.findViewById(R.id.lin);
        mHeadTv = rootView.findViewById(R.id.head);
        fmLayout = rootView.findViewById(R.id.fmLayout);
        // Shows a two-choice dialog. Each listener takes the dialog from the tag of the tapped
        // view and closes it. The first listener opens the web Qibla finder in a browser, and the
        // second opens QuibaFinderActivity in the app.
        imgQibla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showOkCancelDialog(getActivity(), "", getString(R.string.qibla_open_with), getString(R.string.browser_chrome), "ANDubai", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = (Dialog) v.getTag();
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qiblafinder.withgoogle.com"));
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = (Dialog) v.getTag();
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), QuibaFinderActivity.class);
                                startActivity(intent);
                            }
                        });
            }
        });

        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshLayout);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onResponse or onCancel clears it. Two requests are
                // sent, so the first reply to arrive turns it off.
                swipeView.setRefreshing(true);
                NamaazTimeRequest(true);
                DubaiMasjidTime(true);
            }
        });

    }


    @Override
    public void onCancel(boolean isCancelled) {
        swipeView.setRefreshing(false);
    }

    /**
     * pResponseType is the type number that was passed to executeAsync, so it tells which request
     * this reply belongs to.
     */
    @Override
    public void onResponse(int pResponseType, int pResponseCode, String pResponseObject) {

        // Every reply clears the refresh spinner, whatever its type.
        swipeView.setRefreshing(false);
        switch (pResponseType) {
            case 1:
                try {
                    String serverMsgTitle;
                    // A late reply, after the fragment has left its activity, can't read resources.
                    serverMsgTitle = getActivity() != null ? this.getString(R.string.server_error) : "";
                    JSONObject j = new JSONObject(pResponseObject);
                    // The shared list is cleared even if the fragment has been detached. Rows are
                    // added back only while the fragment is attached.
                    mModelList.clear();
                    if (getActivity() != null && isAdded()) {
                        // optString returns "" for a missing key, so a time the reply lacks shows
                        // as an empty row.
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zohri_end), j.optString("sihori")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.faij_namaz), j.optString("fajr")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.sunrise), j.optString("sunrise")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zaval), j.optString("zawaal")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zuher_end), j.optString("zuhr")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.azr), j.optString("asr")));
                        mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.magh), j.optString("maghrib")));
                        if (getActivity() != null) {
                            // A new adapter is set each time, rather than notifying the old one,
                            // so the list binds to the refilled rows.
                            adapter = new NamaazTimeAdapter(getActivity(), mModelList);
                            mListView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    String serverMsgTitle;
                    // A late reply, after the fragment has left its activity, can't read resources.
                    serverMsgTitle = getActivity() != null ? this.getString(R.string.server_error) : "";
                    JSONObject j = new JSONObject(pResponseObject);
                    // This reply nests its times in a msgTO object under capitalised keys, unlike
                    // the flat lowercase keys in case 1.
                    JSONObject data = j.optJSONObject("msgTO");
                    // Without msgTO the rows stay unchanged and only the server error dialog is
                    // shown, while the fragment still has its activity.
                    if (data != null) {
                        mModelList.clear();
                        if (getActivity() != null && isAdded()) {
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zohri_end), data.optString("Sihori")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.faij_namaz), data.optString("Fajr")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.sunrise), data.optString("Sunrise")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zaval), data.optString("Zawaal")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.zuher_end), data.optString("Zuhr")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.azr), data.optString("Asr")));
                            mModelList.add(new NamaazModel(getActivity().getResources().getString(R.string.magh), data.optString("Maghrib")));
                            if (getActivity() != null) {
                                adapter = new NamaazTimeAdapter(getActivity(), mModelList);
                                mListView.setAdapter(adapter);
                            }
                        }
                    } else if (getActivity() != null) {
                        // DialogDismissListener closes the dialog through the tag of the tapped
                        // view.
                        DialogUtils.showOkDialog(getActivity(), serverMsgTitle, new DialogDismissListener(NamaaztimeFragment.this));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                BaseParser parser = new BaseParser();
                // The footer is updated only when BaseParser reports success. Otherwise the masjid
                // timings keep their old text.
                boolean pstatus = parser.parse(pResponseObject);
                if (pstatus) {
                    try {
                        JSONObject response = parser.getResponseObject();
                        // getJSONArray throws if msgTO is missing or not an array. The catch then
                        // leaves the footer as it was, and entries handled before a bad element
                        // stay applied.
                        JSONArray masjidTimings = response.getJSONArray("msgTO");
                        for (int i = 0; i < masjidTimings.length(); i++) {
                            JSONObject jsonObject = masjidTimings.getJSONObject(i);
                            // Only an exact name match, ignoring case, fills the Burhani texts.
                            // Every other entry writes the Saifee texts, so if there are several,
                            // the last one wins.
                            if (jsonObject.optString("masjid").equalsIgnoreCase("Al Masjid ul Burhani")) {
                                mBurhaniFajrTv.setText(jsonObject.optString("fajr"));
                                mBurhaniZohrTv.setText(jsonObject.optString("zohr"));
                            } else {
                                mSaifeeFajrTv.setText(jsonObject.optString("fajr"));
                                mSaifeeZohrTv.setText(jsonObject.optString("zohr"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

}
