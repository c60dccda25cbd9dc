package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.LibraryAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Adapter.OfflineLibraryAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Library;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Library screen: a header with back (to ActivityEmaterials) and home buttons, and a grid filled
 * from the local library table. Subclasses run this whole setup through super.onCreate.
 */
public class ActivityEmaterialsLibrary extends Activity {

    GridView gridLibrary;

    private String talkId = "";

    private LinearLayout btnLeft;
    private ImageButton imgLeft;
    private LinearLayout btnRight;
    private ImageButton imgRight;

    private TextView txtHeaderTitle;
    private RelativeLayout lytHeader;

    LibraryAdapter adapter;

    String userId, talkName;

    private int talk_id;

    private AppPreferences _appPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_materials_library);

        gridLibrary = (GridView) findViewById(R.id.grdLibrary);

        _appPrefs = new AppPreferences(getApplicationContext());
        userId = Integer.toString(_appPrefs.getUserId());

        LayoutInflater inflater = (LayoutInflater) this.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // =========================================================
        // ============ Handling Header here ===============
        // =========================================================
        lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
        // The header must be attached into lytHeader first, because the button and title lookups
        // below find views inside it.
        inflater.inflate(R.layout.header, lytHeader, true);
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        imgLeft = (ImageButton) findViewById(R.id.imgLeft);
        btnRight = (LinearLayout) findViewById(R.id.btnRight);
        imgRight = (ImageButton) findViewById(R.id.imgRight);
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);

        txtHeaderTitle.setText("Library");

        btnLeft.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean touchHandled = false;

                // DOWN has to return true, or Android sends no UP to this listener and navigation
                // never runs. DOWN only shows the pressed image.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                    imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);

                    touchHandled = true;

                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {

                    Intent intent = new Intent(getApplicationContext(),
                            ActivityEmaterials.class);
                    startActivity(intent);

                    imgLeft.setBackgroundResource(R.drawable.edta_nav_back);

                    touchHandled = true;
                }
                return touchHandled;
            }
        });

        btnRight.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean touchHandled = false;

                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                    imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);

                    touchHandled = true;

                } else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {

                    Intent intent = new Intent(getApplicationContext(),
                            ActivityHome.class);
                    startActivity(intent);

                    imgRight.setBackgroundResource(R.drawable.edta_nav_home);

                    touchHandled = true;
                }
                return touchHandled;
            }
        });

        // This is dismissed at the end of the try in HandleOfflineLibraryItems, or in its catch.
        Utilities.showProgressDialog(ActivityEmaterialsLibrary.this);

        // ============ Is there stuff in the Library table ================
        HandleOfflineLibraryItems();
    }

    /**
     * Fills the grid only when the library table exists. Otherwise the grid keeps no adapter. When
     * the library can't be read, the user is told.
     */
    public void HandleOfflineLibraryItems() {

        try {

            DatabaseHelper DBHelper = new DatabaseHelper(
                    ActivityEmaterialsLibrary.this);

            // This helper is closed before a second one reads the rows.
            boolean offlineLibrary = DBHelper.doesLibraryExist();

            DBHelper.close();

            if (offlineLibrary) {

                DatabaseHelper db = new DatabaseHelper(getApplicationContext());

                ArrayList<Library> LibraryItems = db.getTheLibrary();

                db.close();

                OfflineLibraryAdapter adapter = new OfflineLibraryAdapter(
                        ActivityEmaterialsLibrary.this,
                        R.layout.list_item_library, LibraryItems);

                gridLibrary.setAdapter(adapter);
                gridLibrary.invalidate();
            }

            Utilities.dismissProgressDialog();

        } catch (Exception e) {

            e.printStackTrace();

            Utilities.dismissProgressDialog();

            Utilities.Message(ActivityEmaterialsLibrary.this, "The library could not be read.");
        }
    }

    boolean debug = true;

    String pdfName = "sample.pdf";

    /**
     * With no PDF viewer installed, the user is told and nothing is copied or opened. If the PDF
     * already exists under external storage in obderex/eraedta2015, it opens in an external
     * viewer. Otherwise it is first copied there from assets and then opened.
     */
    public void PDFview_onClick(View v) {

        String extStorageDirectory = Environment
                .getExternalStorageDirectory().toString();

        File file = new File(extStorageDirectory, "obderex/eraedta2015/" + pdfName);

        boolean exists = file.exists();

        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");

        if (packageManager.queryIntentActivities(testIntent,
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {

            Utilities.Message(this, "There is no application to view PDF files on this device.");

        } else if (exists) {

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);

        } else {

            CopyReadAssets();
        }
    }

    public void AskAQuestion_OnClick(View v) {

        Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsLibraryAaQ.class);

        startActivity(intent);
    }

    public void Webcast_OnClick(View v) {

        Intent intent = new Intent(getApplicationContext(), ActivityWebcastDemo.class);

        startActivity(intent);
    }

    /**
     * Copies the asset named pdfName to external storage, then starts a viewer on that path. A
     * copy that fails while writing is removed and not opened.
     */
    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void CopyReadAssets() {

        AssetManager assetManager = getAssets();

        String extStorageDirectory = Environment
                .getExternalStorageDirectory().toString();

        //we are creating a folder and sub-folder and assigning them to the File object below

        File folder = new File(extStorageDirectory,
                "obderex/eraedta2015");

        folder.mkdir();
        // mkdirs also creates the obderex parent, which mkdir alone cannot do when that parent is
        // missing.
        folder.mkdirs();


        //we are creating a file with the name for the pdf and assigning to File object below

        File fileDown = new File(folder, pdfName);

        File file = new File(getFilesDir(), pdfName);

        try {

            InputStream in = assetManager.open(pdfName);

            FileOutputStream fout;

            try {

                fout = new FileOutputStream(fileDown);

            } catch (Exception e) {

                in.close();

                throw e;
            }

            try {

                // readin from assets and writing to external sdcard
                byte[] buffer = new byte[1024];

                // read returns -1 at end of stream, which ends the loop. A 2,500-byte asset is
                // written as 1024, 1024 and 452 bytes.
                for (int count; (count = in.read(buffer)) > 0; ) {

                    fout.write(buffer, 0, count);
                }

            } catch (Exception e) {

                e.printStackTrace();

                in.close();

                fout.close();

                // The partial file would open as a truncated PDF, and the next tap would find it.
                fileDown.delete();

                Utilities.Message(this, "The PDF could not be saved on this device.");

                return;
            }

            in.close();

            fout.flush();

            fout.close();

        } catch (Exception e) {

            Log.e("tag", e.getMessage());

            e.printStackTrace();
        }

        // Opening the PDF now

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Same path as fileDown, built again from the storage root.
        File fileRead = new File(extStorageDirectory,
                "obderex/eraedta2015/" + pdfName);

        intent.setAction(android.content.Intent.ACTION_VIEW);

        Uri uri = Uri.fromFile(fileRead);

        intent.setDataAndType(uri, "application/pdf");

        startActivity(intent);
    }
}
