/*
 * Lists the files in the app's internal files directory, skipping the Paper database directory,
 * and deletes one after a long press and a confirmation dialog. ShowSavedFiles reads each file
 * whole and fills four parallel lists with its modified date, name, content and an importance flag
 * taken from the content's last character. Names, contents and flags go to custom_listview2 as
 * titles, verses and flags, so each row shows a file name over its text. After a deletion the
 * activity relaunches itself, and the list is rebuilt from the directory.
 */
package com.priribex.randombibleversetelugu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class saved_verses extends AppCompatActivity {

    ListView listSavedFiles;
    String[] SavedFiles;
    String filename;
    /**
     * These lists are appended to and never cleared, so ShowSavedFiles relies on running once per
     * activity instance; a relaunched instance starts with empty lists.
     */
    ArrayList<String> date =  new ArrayList<String>();
    ArrayList<String> filecontent =  new ArrayList<String>();
    ArrayList<String> filenames =  new ArrayList<String>();
    ArrayList<String> important =  new ArrayList<String>();
    int i = 0;
    String [] files2;
    ArrayAdapter<String> adapter;
    String[] date_array;
    String[] file_array;
    String[] important_array;
    String[] file_content_array;
    /**
     * Set by each long press and read by the dialog's Yes handler, so it names the row last
     * long-pressed.
     */
    String name = "";
    AdView mAdview;
    /**
     * Kept so the anonymous listeners can pass the activity to AlertDialog.Builder, where this
     * would mean the listener.
     */
    Context context= this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.app.ActionBar actionBar = getActionBar();
        setContentView(R.layout.saved_verses);

        android.support.v7.widget.Toolbar tb = findViewById(R.id.toolbar2);
        setSupportActionBar(tb);

        // The ads SDK is initialized before the banner in adView2 loads its request.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
        mAdview = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);


        listSavedFiles = findViewById(R.id.list);
        ShowSavedFiles();

    }

    /**
     * Reads every entry of the files directory except the Paper one, then builds the adapter and
     * both click listeners.
     */
    void ShowSavedFiles() {
        SavedFiles = getApplicationContext().fileList();
        File fileList [] = getFilesDir().listFiles();

        // The Paper database directory is skipped.
        for (File file : fileList) {
            if ("io.paperdb".equals(file.getName())){
                continue;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String name = file.getName();

            FileInputStream fis = null;
            try {
                fis = openFileInput(name);
                // The buffer is sized from available(), and the empty loop keeps reading until the
                // end of the stream, or at once for an empty file, where read gives 0.
                byte[] fileBytes = new byte[fis.available()];
                while (fis.read(fileBytes) > 0) {
                }
                fis.close();

                String verse = new String(fileBytes);
                // A trailing '1' marks the verse as important.
                char last_char = verse.isEmpty() ? '0' : verse.charAt(verse.length() - 1);
                // Date and name are added only once the content is read, so an entry that can't
                // be read, such as a directory, is left out of all four lists. The date is
                // month/day/year with two-digit month and day, in the default time zone.
                date.add(dateFormat.format(file.lastModified()));
                filenames.add(name);
                filecontent.add(verse);
                if (last_char == '1'){
                    important.add("11");
                }
        else{
                    important.add("00");
        }
                }catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // All four adds happen together after a successful read, so these arrays have equal length
        // and the same order, as custom_listview2 requires.
        date_array = new String[date.size()];
        date_array = date.toArray(date_array);

        important_array = new String[important.size()];
        important_array = important.toArray(important_array);

        file_array = new String[filenames.size()];
        file_array= filenames.toArray(file_array);

        file_content_array = new String[filecontent.size()];
        file_content_array = filecontent.toArray(file_content_array);

        // File names act as titles, contents as verses and the flags as important.
        custom_listview2 customListViewAdapter2 = new custom_listview2(this,file_array,file_content_array,important_array);
        listSavedFiles.setAdapter(customListViewAdapter2);

        // getItemAtPosition returns the adapter's title for the row, which here is the file name.
        listSavedFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item_name = (String) parent.getItemAtPosition(position);
                filename = item_name;
            }
        });


        listSavedFiles.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                // The item is the row's file name; the Yes handler below resolves it against
                // getFilesDir to delete that file.
                name = parent.getItemAtPosition(position).toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete \"" + name + " \" ?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                File file = getFilesDir();
                                File file2 = new File(file, name);
                                file2.delete();
                                // The activity restarts with its own intent so a fresh instance
                                // reads the directory again and the deleted file drops out of the
                                // list.
                                Intent intent1 = getIntent();
                                finish();
                                startActivity(intent1);
                                dialog.cancel();

                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
                // Returning true consumes the long press, so the short-click listener doesn't also
                // fire for it.
                return true;
            }
        });
    }

    /**
     * Returns the row view for pos: the attached child when the row is on screen, otherwise a new
     * view from the adapter that isn't attached to the list.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        View view;
        // With first visible position 5 and 4 children, rows 5 to 8 are on screen; pos 7 maps to
        // child index 2, while pos 9 falls outside and goes to the adapter.
        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            view = listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            view = listView.getChildAt(childIndex);
        }
        return view;
    }
}
