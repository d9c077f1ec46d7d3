/*
 * Shows one random Bible verse in Telugu, fetched on each button press and rendered in a custom
 * font, with a banner ad and an interstitial ad shown every few presses. A press calls sendGet,
 * which downloads a random-verse page and cuts the English reference out of it. That reference
 * goes to telugu_verses, which parses book, chapter and verses, builds a chapter-page address and
 * fills the title and content views from the second download. Both asynchronous callbacks share
 * the parse fields (s1, Chapter, Verses, Verses_end, the ind fields), so each press runs the two
 * requests strictly one after the other. The menu can share, resize, save or list saved verses,
 * and onCreate also schedules a broadcast four hours ahead.
 */
package com.priribex.randombibleversetelugu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {
    /**
     * Set from isConnected on each button press, before the verse request is attempted.
     */
    boolean connected;
    int ind1;
    int ind2;
    int ind3;
    int ind4;
    TextView title;
    TextView content;
    Context context =this;
    /**
     * Press counter, starting at 5: the first press makes it 6, so the first interstitial is due
     * on the tenth press (count 15), then every fifteen presses after that.
     */
    int count=5;
    String textFrom;
    String textTo;
    int final_size=0;
    int start;
    int end;
    int end2;
    String raw_text_verse="";
    /**
     * Holds the downloaded page that is being parsed, first the random-verse page and then the
     * chapter page, which overwrites it.
     */
    String s1="";
    String raw_text="";
    String text_cleaned="";
    String textFrom_title;
    String textTo_title;
    DisplayMetrics metrics;

    private MenuItem goldenStar;
    private MenuItem star;
    AdView mAdview;
    Context mContext = this;

    DisplayMetrics displayMetrics = new DisplayMetrics();

    Character important='0';
    String imp="0";
    String title_verse;
    String Title = title_verse;
    String Chapter = "";
    /**
     * Verse start as parsed text, such as "16" or, for a range, "38" after the end part is
     * removed; it keeps its value between presses if a later parse finds nothing.
     */
    String Verses = "23";
    /**
     * Range end as text; sendGet clears it before each request, and telugu_verses fills it only
     * when the reference holds a dash.
     */
    String Verses_end = "26";
    String Book = "";
    String telugu_verses_str="";
    String telugu_book;
    int Verses_int;
    int Verses_end_int;
    int Verses_int_next;
    String Verses_next;
    /**
     * Becomes 1 after the first verse is shown, so the one-time 30 px shrink of the content text
     * is applied only once per activity.
     */
    int reduced_size=0;
    InterstitialAd mInterstitialAd;
    /**
     * Sets up the layout, the ads, the size-dependent button and spacer dimensions, the verse
     * button handler and a wake-up alarm; the verse text itself only appears later, from the
     * network callbacks.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        // Loaded from the app assets and applied only to the title view, further down.
        String fontPath = "fonts/Gurajada.ttf";

// Loading Font Face
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
        title=findViewById(R.id.title_verse);
        final  AdRequest.Builder adRequestBuilder=new AdRequest.Builder();
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdview=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        final TextView spacetxtview=findViewById(R.id.spacetxtview);
        final TextView spacetxtview1=findViewById(R.id.spacetxtview1);
        content =findViewById(R.id.content);
        Button btn=findViewById(R.id.btn1);



        // Clears every WebView cookie each time the activity is created.
        CookieManager.getInstance().removeAllCookie();



        getScreenSizeInches(getParent());



        // Diagonal in inches from pixel size over density per axis; for example 1080x2160 pixels
        // at 400 dpi on both axes gives 2.7 and 5.4 inches and a diagonal of about 6.04.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float yInches=dm.heightPixels / dm.ydpi;
        float xInches= dm.widthPixels / dm.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);


        // The three ranges do not overlap, so at most one block runs; below 6.0 inches none runs
        // and the layout file sizes stay. For a 6.04 inch diagonal the top spacer becomes
        // 200*6.04/6.4, about 188 px, and the button text size is 18*6.04/6.8, truncated to 15.
        if( 6.0<=diagonalInches&&diagonalInches<6.4 ) {

            spacetxtview.getLayoutParams().height = (int) (200*diagonalInches/(6.4));
            spacetxtview1.getLayoutParams().height = (int) (350*diagonalInches/(6.4*1.5));
            btn.getLayoutParams().height=(int) (150*diagonalInches/(6.4*1.3));
            btn.getLayoutParams().width=(int) (600*diagonalInches/(6.4*1.8));
            btn.setTextSize((int)(18*diagonalInches/(6.8)));
            btn.setBackground(getDrawable(R.drawable.round_button));
        }

        // Same scaling as the block above, with 6.8 as the divisor and 7.2 for the text size.
        if( 6.4<=diagonalInches&&diagonalInches<6.8 ) {

            spacetxtview.getLayoutParams().height = (int) (200*diagonalInches/(6.8));
            spacetxtview1.getLayoutParams().height = (int) (350*diagonalInches/(6.8*1.5));
            btn.getLayoutParams().height=(int) (150*diagonalInches/(6.8*1.3));
            btn.getLayoutParams().width=(int) (600*diagonalInches/(6.8*1.8));
            btn.setTextSize((int)(18*diagonalInches/(7.2)));
            btn.setBackground(getDrawable(R.drawable.round_button));
        }

        // Open-ended range: every screen of 6.8 inches or more scales against 7.2, so sizes keep
        // growing with the diagonal.
        if( 6.8<=diagonalInches)
        {
            spacetxtview.getLayoutParams().height = (int) (200*diagonalInches/(7.2));
            spacetxtview1.getLayoutParams().height = (int) (350*diagonalInches/(7.2*1.5));
            btn.getLayoutParams().height=(int) (150*diagonalInches/(7.2*1.3));
            btn.getLayoutParams().width=(int) (600*diagonalInches/(7.2*1.8));
            btn.setTextSize((int)(18*diagonalInches/(7.6)));
            btn.setBackground(getDrawable(R.drawable.round_button));

        }


        // Loaded once here; each close triggers a new load, so an ad is normally ready by the next
        // due press.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                super.onAdLoaded();
            }
            // Undoes the music-stream mute set just before show(), then requests the next ad with
            // the shared builder.
            public void onAdClosed(){
                super.onAdClosed();
                _unmuteSound();
                mInterstitialAd.loadAd(adRequestBuilder.build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Lets long verse text scroll inside the content view.
        content.setMovementMethod(new ScrollingMovementMethod());
        if(imp=="1")
        {
            saveFile();
        }

        // Each press clears both views and starts a new random-verse request; the views are filled
        // later by the callbacks, not by the return value of sendGet.
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {

                    // The counter and the ad check run before the connectivity result is used, so
                    // an ad can be shown even while offline.
                    count++;
                    connected=isConnected();
                    // show an interstitial ad on every 15th click
                    if (count % 15 == 0) {
                        if (mInterstitialAd.isLoaded()) {
                            MobileAds.setAppMuted(true);
                            _muteSound();
                            mInterstitialAd.show();
                        } else {
                            Toast.makeText(MainActivity.this, "Add Loading Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch(Exception e){

                }

                // When offline only a toast appears; the request below is still sent, and its
                // failure callback shows the alert dialog.
                if (!connected) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setMessage("Please Check Your Internet Connection");
                            Toast.makeText(MainActivity.this, "Internet Connection not available", Toast.LENGTH_SHORT).show();


                        }

                // Cleared first so an older verse never stays on screen while the new one loads.
                content.setText("");
                title.setText("");
                try {
                    // sendGet returns an empty string at once, so this leaves the title empty
                    // until the chapter callback sets it; the system property "verse.site" can
                    // replace the default site.
                    title.setText(sendGet(System.getProperty("verse.site", "https://dailyverses.net") + "/random-bible-verse"));

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            }

        });
        title.setTypeface(typeface);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        FloatingActionButton fab =  findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Set the alarm to go off four hours from now
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses the same pending broadcast, so each
        // activity creation moves the one alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setExact with RTC_WAKEUP fires at the wall-clock time even when the device sleeps.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 4);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);






    }

    /**
     * Works out the physical diagonal in whole inches from the full display size, including system
     * bars where the platform can report it.
     */
    public int getScreenSizeInches(Activity activityContext) {

        Display display = getWindowManager().getDefaultDisplay();


        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;


        // On API 14 to 16 the raw size comes from hidden getters called by reflection; if that
        // call fails, the metrics size from above is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            try {
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);

            } catch (Exception ignored) {

            }
        }


        // From API 17 getRealSize gives the full panel size; on failure the earlier width and
        // height stand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            try {

                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;

            } catch (Exception ignored) {

            }
        }


        // Density is read again from the default display to turn pixels into inches for each axis.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double x = Math.pow(widthPixels/metrics.xdpi, 2.0);
        double y = Math.pow(heightPixels/metrics.ydpi, 2.0);
        double diagonalInches = Math.sqrt(x + y);


        // The cast truncates, so a 6.9 inch diagonal returns 6.
        return (int) diagonalInches;
    }
    /**
     * Reads the system resources' metrics, not this window's, so the value can differ from the
     * activity's own metrics.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles share, text size steps, saving and opening the saved list; any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        metrics = getApplicationContext().getResources().getDisplayMetrics();
        float current_size=content.getTextSize();
        float dp =metrics.density;

        int id = item.getItemId();

        // Shares the title and the content joined by a newline as plain text through the system
        // chooser of ACTION_SEND handlers.
        if(id==R.id.share){

            Intent n = new Intent();
            n.setAction(Intent.ACTION_SEND);
            n.putExtra(Intent.EXTRA_TEXT, title.getText()+"\n"+content.getText());
            n.setType("text/plain");
            startActivity(n);
            return true;
        }
        // Each step changes the content size by 2 raw pixels, with no upper or lower bound.
        if(id==R.id.letter_plus){
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX,content.getTextSize()+2);
            return true;
        }
        if(id==R.id.letter_minus){
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX,content.getTextSize()-2);
            return true;
        }
        // Saves the verse now on screen under its title; see saveFile.
        if(id==R.id.star){
            saveFile();
            return true;
        }
        // Opens the saved_verses activity.
        if(id==R.id.saved_verses){
            startActivity(new Intent(this,saved_verses.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the system data usage settings screen through an explicit component name.
     */
    public void enableDisableMobileData() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        startActivity(intent);
    }
    // HTTP GET request
    private String sendGet(String url) throws Exception {
        // Cleared before each request so that telugu_verses can tell a single verse from a range.
        Verses_end="";

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.removeAllHeaders();
        // Asynchronous: the callbacks below run after this method has already returned its empty
        // string.
        asyncHttpClient.get(url, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                if(response!=null)
                {

                    try
                    {

                        // Decoded with the platform default charset, which is enough to find the
                        // ASCII markers and the English reference.
                        s1 = new String(response);
                        textFrom_title = "\" class=\"vc\">";
                        textTo_title= "</a><a href=\"";
                        // The reference is the text between a link class marker and the next link
                        // opening; if the end marker is absent, indexOf gives -1, substring throws
                        // and the catch shows the Stage -1 toast.
                        raw_text=s1.substring(s1.indexOf(textFrom_title) + textFrom_title.length(),s1.length());
                        raw_text=raw_text.substring(0,raw_text.indexOf(textTo_title));

                            // The English verse body sits between the block opening and the
                            // reference link that follows it.
                            textFrom = "</a></div></div></div><div class=\"b1\"><span class=\"v1\">";
                            textTo = "</span><div class=\"vr\"><a href";
                            raw_text_verse=s1.substring(s1.indexOf(textFrom) + textFrom.length(),s1.length());
                            raw_text_verse=raw_text_verse.substring(0,raw_text_verse.indexOf(textTo));

                        // Non-greedy pattern removes each tag separately, keeping the text between
                        // tags.
                        raw_text_verse=raw_text_verse.replaceAll("\\<.*?\\>", "");

                            title_verse=raw_text;

                            // Cuts off the reference text if it also appears inside the extracted
                            // body.
                            if(raw_text_verse.contains(title_verse))
                            {
                                ind2= raw_text_verse.indexOf(title_verse);
                                raw_text_verse=raw_text_verse.substring(0,ind2);
                            }
                            // Starts the second request; only the English reference is passed on.
                            telugu_verses(title_verse);

                    }
                    catch (Exception e)
                    {
                        Toast.makeText(MainActivity.this, "Stage -1. An Error has occurred while retrieving a random verse. Please click again for a new verse ", Toast.LENGTH_LONG).show();

                    }

                }
                else
                {
                    Toast.makeText(MainActivity.this, "Couldn't find you a random verse .Please click again for a new verse ", Toast.LENGTH_SHORT).show();
                }

            }
            // Any network or HTTP error shows the connection alert, whatever the status code.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Please Check Your Internet Connection");
                alert.show();

            }
        });


        System.out.println("Sending Get *************************************88");
        System.out.println("Sending Get *************************************88");
        return "";
    }
    /**
     * Splits a reference such as "John 3:16" or "Romans 8:38-39" into Book, Chapter, Verses and
     * Verses_end, downloads the matching Telugu chapter page and cuts the verse text out of it.
     */
    private void telugu_verses(String str) throws Exception
    {
        System.out.println(str);
        Title=str;
        telugu_verses_str="";
        telugu_book="";

        // For "John 3:16": p1 finds " 3:", p2 finds ":16" and the greedy p3 finds "John 3:"; a
        // pattern that fails leaves its field as the previous press left it.
        Pattern p1 = Pattern.compile("[\\s][0-9]+[:]");
        Pattern p2 = Pattern.compile("[:][0-9]+(.*)");
        Pattern p3= Pattern.compile("(.*)[:]");

        try {

            Matcher m1 = p1.matcher(Title);
            Matcher m2 = p2.matcher(Title);
            Matcher m3 = p3.matcher(Title);

            if (m1.find())
            {
                Chapter=m1.group(0);
                System.out.println(m1.group(0));

            }

            if (m2.find())
            {
                Verses=m2.group(0);
                System.out.println(m2.group(0));
            }
            if(m3.find())
            {
                Book=m3.group(0);
                System.out.println(m2.group(0));
            }
        }
        catch (Exception e1)
        {
            System.out.println("Error with matching regex");

        }

        // Continuing the example, removing " 3:" from "John 3:" leaves "John", Chapter becomes "3"
        // and Verses becomes "16".
        Book = Book.replace(Chapter, "");
        Chapter=Chapter.replace(":","");
        Chapter=Chapter.replace(" ","");
        System.out.println(Chapter);
        Verses=Verses.replace(":","");
        System.out.println(Verses);
        System.out.println(Book);

        // For "Romans 8:38-39": Verses is "38-39", p4 gives "-39", which is removed to leave "38",
        // and the end becomes "39".
        if(Verses.contains("-"))
        {
            Pattern p4 = Pattern.compile("[-](.*)");
            Matcher matcher4 = p4.matcher(Verses);
            if (matcher4.find())
            {
                Verses_end = matcher4.group(0);
            }

            Verses=Verses.replace(Verses_end, "");
            Verses=Verses.replace(" ","");
            Verses_end=Verses_end.replace("-", "");
            Verses_end=Verses_end.replace(" ","");

            System.out.println(Verses);
            System.out.println(Verses_end);
        }

        // Trimmed so the name matches the map keys exactly; keys are case-sensitive and use
        // "Psalm" and names such as "1 Samuel" with a space.
        Book=Book.trim();

        // book name -> book number used in the chapter page URL
        Map<String, String> map = new HashMap<String,String>();
        map.put("Genesis", "01");
        map.put("Exodus", "02");
        map.put("Leviticus", "03");
        map.put("Numbers", "04");
        map.put("Deuteronomy", "05");
        map.put("Joshua", "06");
        map.put("Judges", "07");
        map.put("Ruth", "08");
        map.put("1 Samuel", "09");
        map.put("2 Samuel", "10");
        map.put("1 Kings", "11");
        map.put("2 Kings", "12");
        map.put("1 Chronicles", "13");
        map.put("2 Chronicles", "14");
        map.put("Ezra", "15");
        map.put("Nehemiah", "16");
        map.put("Esther", "17");
        map.put("Job", "18");
        map.put("Psalm", "19");
        map.put("Proverbs", "20");
        map.put("Ecclesiastes", "21");
        map.put("Song of Solomon", "22");
        map.put("Isaiah", "23");
        map.put("Jeremiah", "24");
        map.put("Lamentations", "25");
        map.put("Ezekiel", "26");
        map.put("Daniel", "27");
        map.put("Hosea", "28");
        map.put("Joel", "29");
        map.put("Amos", "30");
        map.put("Obadiah", "31");
        map.put("Jonah", "32");
        map.put("Micah", "33");
        map.put("Nahum", "34");
        map.put("Habakkuk", "35");
        map.put("Zephaniah", "36");
        map.put("Haggai", "37");
        map.put("Zechariah", "38");
        map.put("Malachi", "39");
        map.put("Matthew", "40");
        map.put("Mark", "41");
        map.put("Luke", "42");
        map.put("John", "43");
        map.put("Acts", "44");
        map.put("Romans", "45");
        map.put("1 Corinthians", "46");
        map.put("2 Corinthians", "47");
        map.put("Galatians", "48");
        map.put("Ephesians", "49");
        map.put("Philippians", "50");
        map.put("Colossians", "51");
        map.put("1 Thessalonians", "52");
        map.put("2 Thessalonians", "53");
        map.put("1 Timothy", "54");
        map.put("2 Timothy", "55");
        map.put("Titus", "56");
        map.put("Philemon", "57");
        map.put("Hebrews", "58");
        map.put("James", "59");
        map.put("1 Peter", "60");
        map.put("2 Peter", "61");
        map.put("1 John", "62");
        map.put("2 John", "63");
        map.put("3 John", "64");
        map.put("Jude", "65");
        map.put("Revelation", "66");
        // Two-digit book code and chapter form the page path, for example John 3 becomes
        // /bibles/tel/43/3.htm; the property "bible.site" can replace the default host.
        String URL=System.getProperty("bible.site", "https://www.wordproject.org") + "/bibles/tel/"+ map.get(Book) +"/"+ Chapter + ".htm";
        // A fixed string shown while the chapter page loads; it stays if the request fails.
        content.setText("\u0c15\u0c4d\u0c30\u0c4a\u0c24\u0c4d\u0c24 \u0c2c\u0c48\u0c2c\u0c3f\u0c32\u0c4d \u0c35\u0c1a\u0c28\u0c02 \u0c35\u0c38\u0c4d\u0c24\u0c41\u0c02\u0c26.\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c35\u0c47\u0c1a\u0c3f \u0c09\u0c02\u0c21\u0c02\u0c21\u0c3f\u0c3f");
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.removeAllHeaders();
        asyncHttpClient.get(URL, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                // Decoded as UTF-8 here, unlike the first page, because the Telugu text and the
                // marker strings below are matched against it.
                String page = new String(response, StandardCharsets.UTF_8);


                if(page.length()!=0)
                {
                    try {
                        s1=page;
                        // The book name is taken from the h1 heading with tags stripped; a missing
                        // tag makes substring throw and the outer catch shows the error toast.
                        ind1=s1.indexOf("<h1>");
                        ind2=s1.indexOf("</h1>");
                        telugu_book=s1.substring(ind1,ind2);
                        telugu_book=telugu_book.replaceAll("\\<.*?\\>", "");
                        telugu_book=telugu_book.trim();
                        System.out.println(telugu_book);
                        // heading has no book name, take it from the page title instead
                        if(telugu_book.trim().equals("-"))
                        {
                            // Fallback when the heading is only "-": the name is taken from the
                            // page title between fixed markers, and the chapter number is removed
                            // from it.
                            s1=s1.replace("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 - \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 -","\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 -");
                            ind1=s1.indexOf("<title>\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 -");
                            ind2=s1.indexOf(": \u0c2a\u0c35\u0c3f\u0c24\u0c4d\u0c30 \u0c2c\u0c48\u0c2c\u0c3f\u0c32\u0c4d");
                            telugu_book=s1.substring(ind1,ind2);
                            telugu_book=telugu_book.replaceAll("\\<.*?\\>", "");
                            telugu_book=telugu_book.replace("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 -", "");
                            telugu_book=telugu_book.replace(" "+Chapter, "");
                            telugu_book=telugu_book.trim();
                            System.out.println(telugu_book);
                        }

                        // A verse that is not a plain number makes parseInt throw, and the outer
                        // catch shows the error toast.
                        Verses_int=Integer.parseInt(Verses);
                        Verses_int_next=Verses_int+1;
                        Verses_next=Integer.toString(Verses_int_next);
                        // An end of 0 keeps the range loop below from being used; that branch is
                        // only taken when Verses_end holds text.
                        if(Verses_end=="")
                        {
                            Verses_end_int=0;
                        }
                        else Verses_end_int=Integer.parseInt(Verses_end);
                        // Single verse: its text runs from its own verse marker to the next
                        // verse's marker.
                        if(Verses_end=="") {
                            System.out.println("Entered ino this");
                            telugu_book = telugu_book + " " + Chapter + ":" + Verses;
                            try {
                                // Verse 1 has no numbered marker before it, so the start is the
                                // first paragraph after the dimmed verse span.
                                if(Verses_int==1)
                                {
                                    ind3 = s1.indexOf("<span class=\"dimver\">\n</span>\n<p> ");
                                    System.out.print(ind3);
                                }

                                else ind3 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses + "\">" + Verses + " </span>");
                                ind4 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses_next + "\">");

                                // For verse 16 the slice starts at the span with id 16 and stops
                                // before id 17; after tag removal the verse number stays in front,
                                // as in "16 ...".
                                telugu_verses_str = s1.substring(ind3, ind4);
                                telugu_verses_str = telugu_verses_str.replaceAll("\\<.*?\\>", "");
                                System.out.print(telugu_verses_str);

                                content.setText(telugu_verses_str);
                            } catch (Exception e) {
                                // last verse of the chapter: read up to the end of the text block
                                ind3 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses + "\">" + Verses + " </span>");
                                // Reached when the next marker is missing, so the last verse of a
                                // chapter ends at the close of the text block instead.
                                ind4 = s1.indexOf("</p> \n</div>");
                                telugu_verses_str = s1.substring(ind3, ind4);
                                telugu_verses_str = telugu_verses_str.replaceAll("\\<.*?\\>", "");
                                content.setText(telugu_verses_str);
                            }
                            title.setText(telugu_book);
                        }
                        else
                        {
                            telugu_book = telugu_book + " " + Chapter + ":" + Verses+ "-"+Verses_end;

                            // Inclusive loop: 38 to 39 appends verse 38, then 39, each sliced the
                            // same way as a single verse, with the same last-verse fallback.
                            for(int v=Verses_int;v<=Verses_end_int;)
                            {
                                Verses_int=v;
                                Verses = Integer.toString(Verses_int);
                                v++;//increase the value
                                Verses_int_next=v;
                                Verses_next=Integer.toString(Verses_int_next);
                                try {
                                    if(Verses_int==1)
                                    {
                                        ind3 = s1.indexOf("<span class=\"dimver\">\n</span>\n<p> ");
                                    }
                                    else ind3 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses + "\">" + Verses + " </span>");
                                    ind4 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses_next + "\">");
                                    String temp = s1.substring(ind3, ind4);
                                    temp = temp.replaceAll("\\<.*?\\>", "");
                                    telugu_verses_str = telugu_verses_str + temp;
                                } catch (Exception e) {
                                    ind3 = s1.indexOf("<br /><span class=\"verse\" id=\"" + Verses + "\">" + Verses + " </span>");
                                    ind4 = s1.indexOf("</p> \n</div>");
                                    String temp = s1.substring(ind3, ind4);
                                    temp = temp.replaceAll("\\<.*?\\>", "");
                                    telugu_verses_str = telugu_verses_str + temp;
                                }
                            }


                            title.setText(telugu_book);
                            // Newlines are removed only for ranges, joining the verses into one
                            // paragraph.
                            telugu_verses_str=telugu_verses_str.replace("\n","");
                            telugu_verses_str=telugu_verses_str.trim();
                            content.setText(telugu_verses_str);

                        }
                        // Runs after either branch, on the first successful display only.
                        if(reduced_size==0) {
                            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getTextSize() - 30);
                            reduced_size++;
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(MainActivity.this, "An Error has occurred while retrieving a random verse. Please click again for a new verse ", Toast.LENGTH_LONG).show();
                    }
                }

                else
                {
                    Toast.makeText(MainActivity.this, "Couldn't find you a random verse .Please click again for a new verse ", Toast.LENGTH_SHORT).show();
                }

            }



            // Shows the connection alert whatever the error was; the placeholder text stays in the
            // content view.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Please Check Your Internet Connection");
                alert.show();

            }
        });

    }
    /**
     * Puts the raw response of any address into the content view; the returned text is fixed and
     * says nothing about the request.
     */
    private String sendGet2(String url) throws Exception {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(url, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                if(response!=null)
                    content.setText(new String(response));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {
            }
        });
        return "yess";

    }
    public boolean isConnected()
    {
        // Reads the active network from the system at once, so the UI thread never waits on it.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false, as does one that exists but is not connected yet.
        return network != null && network.isConnected();
    }
    /**
     * Lifts the mute that _muteSound put on the music stream, once the interstitial closes.
     */
    private void _unmuteSound() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Mutes the music stream just before an interstitial is shown.
     */
    private void _muteSound() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
    /**
     * Stores the shown verse in an app-private file whose name is the title text and whose body is
     * the content text.
     */
    public void saveFile(){
        String FILENAME=title.getText().toString();
        String string=content.getText().toString();
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so saving one reference
            // twice keeps only the latest text; a name with a path separator throws and only the
            // stack trace is printed.
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            OutputStreamWriter oWriter = new OutputStreamWriter(fos);
            oWriter.write(string);
            oWriter.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
