/*
 * Shows the signed-in member's card, with name, photo and a QR code built from their token, and
 * writes that token to an NFC tag held to the device. init finds the views and reads the stored
 * profile JSON; setList looks through the "msgTO" array for the entry whose itsid matches the
 * saved ID and passes it to setData, which keeps the token in mTokenQr and draws the QR. While the
 * screen is resumed, tag intents are routed back to this activity; onNewIntent parses the profile
 * again to refresh mTokenQr and then writes it to the tag.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.Utility;
import com.lannetec.aeddubai.Adapter.PersonProfileAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ProfileContectDao;
import com.lannetec.aeddubai.model.ProfileDao;
import com.lannetec.aeddubai.zxing.QRCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCOdeActivity extends BaseActivity {
    private TextView mCardNumberTv,mTitleTv;
    private ListView listView;
    private ArrayList<ProfileContectDao> mList;
    private PersonProfileAdapter mPersonProfileAdapter;
    private Context mContext;
    private ArrayList<ProfileDao>mPersonlist;
    private Set<String> keySet = new HashSet<>();
    private String ItsId = "";
    private ImageView mBarcodeIv,mProfileIv;
    private NfcAdapter mNfcAdapter;
    private String mTokenQr="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_card_detail_activity);
        mContext = this;
        init();
        // When the permission is not yet granted on Android 6 or later, onCreate returns here and
        // the toolbar is not set up.
        if ( !mayRequestPermission(Manifest.permission.NFC, 102))
        {
            return;
        }

        Calltoolbar();
    }

    /**
     * Returns true below Android 6 or when the permission is already granted. Otherwise it starts
     * a request, either directly or through a Snackbar action when the system asks for a
     * rationale, and returns false, so the outcome arrives later in onRequestPermissionsResult.
     */
    private boolean mayRequestPermission(final String permission, final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (shouldShowRequestPermissionRationale(permission))
        {
            Snackbar.make(mTitleTv, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(View v) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    });
        }
        else
        {
            requestPermissions(new String[]{permission}, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only code 102, the one onCreate passes, is matched.
        if (requestCode == 102 && grantResults.length == 1) {
            int grantResult = grantResults[0];
        }
    }
    public void Calltoolbar() {
        callToolbarWithITI(getString(R.string.my_qrcode), R.mipmap.back_icon, 0, new View.OnClickListener() {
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
     * Nothing is added to mPersonlist here. Each entry is only compared with the saved ID,
     * ignoring case, and each match goes to setData, so if two entries match, the later one is
     * what stays on screen.
     */
    public void setList(JSONObject mObject){
        mPersonlist = new ArrayList<ProfileDao>();
        JSONArray mjsonArray = mObject.optJSONArray("msgTO");
        for (int i = 0; i < mjsonArray.length(); i++) {
            try {
                ProfileDao mDao = new ProfileDao(mjsonArray.getJSONObject(i));
                if(new AENPrefrences(this).getID().equalsIgnoreCase(mDao.itsid)){
                    setData(mDao);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The card number view first gets hofid, then generateQR overwrites it with the token, so the
     * token is the text left visible.
     */
    private void setData(ProfileDao mDao) {
        mTitleTv.setText(mDao.fullname);
        mCardNumberTv.setText(mDao.hofid);
        Utility.setImageUrlView(mDao.photo,mProfileIv,mContext);

        try {
            mTokenQr = mDao.token;
            generateQR(mDao.token);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the shorter screen side as the QR size so it fits either orientation; on a 1080x1920
     * display the size is 1080.
     */
    private void generateQR(String mToken) throws WriterException {
        mCardNumberTv.setText(mToken);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(mToken, null,"TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),smallerDimension);
        try
        {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            mBarcodeIv.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void init(){
        // Null on devices without NFC; onResume and onPause both check for that.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mTitleTv= (TextView) findViewById(R.id.title_tv);
        mBarcodeIv= (ImageView) findViewById(R.id.bar_iv);
        mCardNumberTv= (TextView) findViewById(R.id.barcode_tv);
        mProfileIv= (ImageView) findViewById(R.id.profile_iv);
        String json = new AENPrefrences(mContext).getJsonProfile();
        try {
            setList(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter[] intentFiltersArray = {tech, tag, ndef};

        // SINGLE_TOP delivers a scanned tag to onNewIntent of this running instance instead of
        // starting a new one.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        if (mNfcAdapter != null) {
            // Foreground dispatch may only be active while the activity is resumed, which is why
            // onPause turns it off again.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tagFromIntent != null)
        {
            Toast.makeText(this,getString(R.string.message_tag_detected), Toast.LENGTH_SHORT).show();
            Ndef mNdef = Ndef.get(tagFromIntent);

            // The profile is parsed again so that mTokenQr holds the current token before it is
            // written.
            String json = new AENPrefrences(mContext).getJsonProfile();
            try {
                setList(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onNfcDetected(mNdef,mTokenQr);
        }
    }

    /**
     * Writes the given message to the detected NFC tag.
     */
    public void onNfcDetected(Ndef ndef,String message) {
        writeToNfc(ndef,message);
    }
    /**
     * Does nothing when Ndef.get found no NDEF support (ndef is null). On Jelly Bean and later the
     * token is written as US-ASCII bytes in a single text/plain MIME record. An IOException or
     * FormatException is logged and reported with the write-error message.
     */
    private void writeToNfc(Ndef ndef, String message) {
        Utility.showLog(getString(R.string.message_write_progress));
        if(ndef != null)
        {
            try {
                ndef.connect();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    NdefRecord mimeRecord = NdefRecord.createMime("text/plain", message.getBytes(Charset.forName("US-ASCII")));
                    ndef.writeNdefMessage(new NdefMessage(mimeRecord));
                    ndef.close();
                }
                Utility.showLog(getString(R.string.message_write_success));

            } catch (IOException | FormatException e) {
                e.printStackTrace();
                Utility.showLog(getString(R.string.message_write_error));
            }
        }
    }
}
