package com.priribex.randombibleversetelugu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter over three parallel arrays. title, verse and important must have the same length and
 * order, since one position indexes all three.
 */
public class custom_listview2 extends ArrayAdapter<String> {
    String flag = "00";
    String [] title;
    String []verse;
    String [] important;
    Activity context;
     public custom_listview2 (Activity context,String[] title, String[] verse, String[] important) {
          super(context,R.layout.list_custom_view, title);
         this.context = context;
         this.title = title;
         this.verse = verse;
         this.important = important;
    }
    @Override
    public View getView (int position, View view, ViewGroup parent){
        // A new row is inflated on every call and the recycled view is ignored, so no row can
        // carry text from another position.
        View v = context.getLayoutInflater().inflate(R.layout.list_custom_view, null, true);
        TextView titleText = v.findViewById(R.id.title_custom_textview);
        TextView vtext = v.findViewById(R.id.verse);
        titleText.setText(title[position]);
        vtext.setText(verse[position]);
        // important holds "11" for an important entry and "00" otherwise. flag keeps only the
        // value of the last row drawn.
        flag = important[position];
        if(flag.equals("11")){
            System.out.print("Hi There!!");
        }
        return v;
    }

    /**
     * Returns the titles whose lowercased, trimmed text matches query. query is treated as a
     * regex, so characters like '.' or '(' have pattern meaning and an invalid pattern throws. An
     * empty query matches every title.
     */
    public String[] maintitle_function(String query){
        List<String> matchList = new ArrayList<String>();
        for(int i=0; i< title.length; i++) {
            Pattern patron = Pattern.compile(query.toLowerCase().trim());
            Matcher m = patron.matcher(title[i].toLowerCase().trim());
            boolean result = m.find();
            if (result) {
                matchList.add(title[i]);
            }
        }

        String[] stockArr = new String[matchList.size()];
        stockArr = matchList.toArray(stockArr);
        return stockArr;
    }

    /**
     * Uses the same title match but returns the verse at each matching position.
     */
    public String[] verse_function(String query){
        List<String> matchList = new ArrayList<String>();
        for(int i=0; i< title.length; i++) {
            Pattern patron = Pattern.compile(query.toLowerCase().trim());
            Matcher m = patron.matcher(title[i].toLowerCase().trim());
            boolean result = m.find();
            if (result) {
                matchList.add(verse[i]);
            }
        }

        String[] stockArr = new String[matchList.size()];
        stockArr = matchList.toArray(stockArr);
        return stockArr;
    }


    /**
     * Uses the same title match and returns each flag. With the same query, all three functions
     * give arrays aligned by index.
     */
    public String[] important_function(String query){
        List<String> matchList = new ArrayList<String>();

        for(int i=0; i< title.length; i++) {
            Pattern patron = Pattern.compile(query.toLowerCase().trim());
            Matcher m = patron.matcher(title[i].toLowerCase().trim());
            boolean result = m.find();
            if (result) {
                matchList.add(important[i]);
            }
        }

        String[] stockArr = new String[matchList.size()];
        stockArr = matchList.toArray(stockArr);
        return stockArr;
    }
}
