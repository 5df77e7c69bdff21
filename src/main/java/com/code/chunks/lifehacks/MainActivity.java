/*
 * Shows the life hacks stored in the local SQLite database "life" and lets the drawer switch
 * between the full list, slices of 100 rows and the Favoritedata table. onCreate creates the
 * favourites table, loads the life table through fetch_quotes into the shared description and
 * number arrays, and hands them to an Adapter. The drawer handler then slices those arrays into
 * first and num, or loads favourites through fetch_fav. The "apprater" preferences drive the rate
 * prompt: onCreate clears later, onResume shows showRateDialog at count 3, and the dialog buttons
 * store done, later or dontshowagain.
 */
package com.code.chunks.lifehacks;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appolica.flubber.Flubber;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    int clicks = 0;
    private static final String APP_TITLE = "Life Hacks";
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Rows of the life table, filled by fetch_quotes and kept for the life of the activity; the
     * drawer slices these by index, so index i of description always pairs with index i of number.
     */
    String []description;
    String []title;
    /**
     * Hold the slice the drawer last built from description and number; every range selection
     * rebuilds them.
     */
    String []first;
    String []number;
    String []num;
    /**
     * Favourites as read by fetch_fav, paired by index the same way as description and number.
     */
    String [] description_fav;
    String []number_fav;
    LinearLayout nofav_linear;
    TextView no_fav_text;
    boolean nofavorite;
    AdView mAdView;
    AdView ad;
    AdmobManager adManager;

    /**
     * True while the favourites list is on screen; onResume reloads favourites only when it is
     * set, and every range branch of the drawer clears it.
     */
    boolean isFavPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this);
        SharedPreferences preferences = getSharedPreferences("apprater", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("item_cliks",1);
        // The default here is true, so whenever dontshowagain is missing or true the later flag is
        // reset to false; onResume reads the same key with default false.
        boolean dontshow = preferences.getBoolean("dontshowagain", true);
        if (dontshow){
            editor.putBoolean("later", false);
        }
        // commit writes synchronously, so onResume, which runs after onCreate, already sees these
        // values.
        editor.commit();

        ad = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();

        ad.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad loads, so GONE keeps an
        // empty ad slot from taking layout space.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                ad.setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                ad.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adManager = new AdmobManager(this, getString(R.string.ad_interstitial));
        adManager.createAd();


        isFavPressed = false;
        nofav_linear = findViewById(R.id.no_favourite);
        no_fav_text = findViewById(R.id.no_fav_text);
        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/amaranth_bold.otf");
        no_fav_text.setTypeface(face);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();

        // Creates Favoritedata before anything reads it, so fetch_fav does not query a missing
        // table.
        make_db();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        recyclerView = findViewById(R.id.MainRvw);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        Intent intent = getIntent();
        // position defaults to 0, so a launch without the extra, such as the one from
        // splashActivity, loads the life table.
        int position = intent.getIntExtra("position",0);

        if (position == 0) {

             fetch_quotes("life");
        }


        // fetch_quotes fills the arrays from the last cursor row backwards; Arrays.asList is
        // backed by the array itself, so reversing the list restores cursor order in place. For
        // rows A, B, C the arrays hold C, B, A after fetch_quotes and A, B, C after these two
        // calls.
        Collections.reverse(Arrays.asList(description));
        Collections.reverse(Arrays.asList(number));

        Adapter adapter = new Adapter(MainActivity.this,description,number);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Reads every row of the named table into new description and number arrays sized by the row
     * count, walking the cursor from the last row to the first, so index 0 holds the last row. The
     * table name is joined into the SQL as given, and the table needs Description and Numbers
     * columns.
     */
    public void fetch_quotes(String db_name){

        int last = 0;
        SQLiteDatabase db = openOrCreateDatabase("life", MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select * from "+db_name+"", null);

        description = new String[c.getCount()];
        number= new String[c.getCount()];

        // moveToLast is false on an empty table, which leaves both arrays at length 0.
        if (c.moveToLast()){
            do{


                String descr = c.getString(c.getColumnIndex("Description"));
                String numberText = c.getString(c.getColumnIndex("Numbers"));
                description[last] = descr;
                number[last] = numberText;
                last++;
            }while(c.moveToPrevious());
        }
        c.close();
        db.close();

    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.createAd();

        // Reloads favourites whenever the activity resumes while they are showing, so changes made
        // to Favoritedata while it was paused appear.
        if (isFavPressed) {
            fetch_fav();
            Adapter adapter = new Adapter(MainActivity.this, description_fav,number_fav);
            recyclerView.setAdapter(adapter);
        }


        // ========= Rate layout  ===============

        SharedPreferences pref = getSharedPreferences("apprater", MODE_PRIVATE);
        boolean dontShowAgain = pref.getBoolean("dontshowagain", false);

        // Each early return stops the prompt for good once the user chose Never or opened the
        // store from the dialog.
        if (dontShowAgain){
            return;
        }

        if (pref.getBoolean("done", false)){
            return;
        }

        SharedPreferences.Editor edt = pref.edit();

        // The prompt appears only when count is exactly 3 and later is false; later is cleared in
        // onCreate and set, together with count reset to 0, by the Later button.
        int noOfTime = pref.getInt("count", 0);
        boolean later = pref.getBoolean("later",false);
        if (noOfTime ==3 && !later)
        {
            showRateDialog(MainActivity.this,edt);
        }
    }

    /**
     * Loads Favoritedata into description_fav and number_fav from the last cursor row back to the
     * first, and also picks between the list and the no-favourites panel, so a caller that made
     * the list visible beforehand still ends with it hidden when the table is empty. It reads the
     * Number column, matching the table make_db creates.
     */
    public void fetch_fav(){

        int last = 0;
        SQLiteDatabase db = openOrCreateDatabase("life", MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select * from Favoritedata", null);


        description_fav = new String[c.getCount()];
        number_fav = new String[c.getCount()];


        // An empty table leaves both arrays at length 0 and plays a one-second wobble on the
        // placeholder text instead of showing an empty list.
        if (c.getCount() == 0){
            recyclerView.setVisibility(View.GONE);
            nofav_linear.setVisibility(View.VISIBLE);
            Flubber.with()
                    .animation(Flubber.AnimationPreset.WOBBLE)
                    .interpolator(Flubber.Curve.BZR_EASE_IN_CUBIC)
                    .duration(1000)                              // Last for 1000 milliseconds(1 second)
                    .autoStart(true)
                    .createFor(no_fav_text)
                    ;

        } else {
            if (c.moveToLast()){
                recyclerView.setVisibility(View.VISIBLE);
                nofav_linear.setVisibility(View.GONE);

                do{
                    String descr = c.getString(c.getColumnIndex("Description"));
                    String numberText = c.getString(c.getColumnIndex("Number"));
                    description_fav[last] = descr;
                    number_fav [last] = numberText;
                    last++;
                }while(c.moveToPrevious());
            }
        }
        c.close();
        db.close();
    }
    public void make_db(){

        SQLiteDatabase db = openOrCreateDatabase("life", MODE_PRIVATE, null);
        // "if not exists" makes this a no-op once the table is there, so stored favourites are
        // kept across launches.
        db.execSQL("create table if not exists Favoritedata(Description varchar, Number varchar)");
        db.close();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // This action-bar item starts a web search for the current toolbar title, and shows a
        // toast with the app name when no activity can handle the search.
        if (id == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, getSupportActionBar().getTitle());

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this , R.string.app_name, Toast.LENGTH_LONG).show();
            }
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here with no further action.
            return true;
        }



        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Scratch lists for the range branches; they are copied into the first and num fields,
        // which then feed the Adapter.
        ArrayList<String>descr = new ArrayList<>();
        ArrayList<String> num = new ArrayList<>();

        // The loop needs description and number to hold at least 1000 entries, or it throws
        // ArrayIndexOutOfBoundsException. The adapter here receives the full arrays, so every row
        // is listed.
        if (id == R.id.one_thousands) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle(APP_TITLE);
            for (int i=0;i<1000;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }

            first = new String[descr.size()];
            first = descr.toArray(first);

            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,description,number);
            recyclerView.setAdapter(adapter);
            isFavPressed = false;

        }


        else if (id == R.id.fav) {
            // The no-favourites panel is not hidden here; fetch_fav chooses between it and the
            // list, overriding the visibility set on this line when the table is empty. Setting
            // isFavPressed lets onResume reload this view.
            recyclerView.setVisibility(View.VISIBLE);
            toolbar.setTitle("Favorite");
            fetch_fav();
            isFavPressed = true;
            Adapter adapter = new Adapter(MainActivity.this,description_fav,number_fav);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.zero_one) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("1-100");
            isFavPressed = false;
            for (int i=0;i<100;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);

            this.num = new String[num.size()];
            this.num = num.toArray(this.num);

            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.one_two) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("101-200");
            isFavPressed = false;

            for (int i=100;i<200;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        }

        else if (id == R.id.two_three) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("201-300");
            isFavPressed = false;

            for (int i=200;i<300;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        }  else if (id == R.id.three_four) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("301-400");
            isFavPressed = false;

            for (int i=300;i<400;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.four_five) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("401-500");
            isFavPressed = false;

            for (int i=400;i<500;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.five_six) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("501-600");
            isFavPressed = false;
            for (int i=500;i<600;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.six_seven) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("601-700");
            isFavPressed = false;

            for (int i=600;i<700;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        } else if (id == R.id.seven_eight) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("701-800");
            isFavPressed = false;

            for (int i=700;i<800;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        }else if (id == R.id.eight_nine) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("801-900");
            isFavPressed = false;

            for (int i=800;i<900;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        }
        else if (id == R.id.nine_thousands) {
            recyclerView.setVisibility(View.VISIBLE);
            nofav_linear.setVisibility(View.GONE);
            toolbar.setTitle("901-1000");
            isFavPressed = false;

            for (int i=900;i<1000;i++)
            {
                descr.add(description[i]);
                num.add(number[i]);
            }
            first = new String[descr.size()];
            first = descr.toArray(first);
            this.num = new String[num.size()];
            this.num = num.toArray(this.num);
            Adapter adapter = new Adapter(MainActivity.this,first,this.num);
            recyclerView.setAdapter(adapter);

        }
        else if (id == R.id.nav_share) {
            // Opens the system chooser with a plain-text message, so the user picks the app that
            // sends it.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Try My App"
                    + "You Should try This app, Its a great app for photo editing!!!\n https://play.google.com/store/apps/details?id=com.code.chunks.lifehacks");
            startActivity(Intent.createChooser(sendIntent, "Share via"));

        } else if (id == R.id.rate_us) {

                // Opens the store page through the market scheme; when no app handles it,
                // ActivityNotFoundException is caught and a toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.code.chunks.lifehacks"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No store app found", Toast.LENGTH_SHORT).show();
                }

        } else if (id == R.id.more) {
            // Same fallback as the rate item, with a store search in place of a details page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No store app found", Toast.LENGTH_SHORT).show();
            }
        }

        // Every item, including those that start another app, closes the drawer, and returning
        // true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Builds and shows the rate prompt; each button writes its choice through the given editor,
     * which onResume takes from the apprater preferences, and a null editor just skips the writes.
     * Being static, it works only from its arguments.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rate Life Hacks");
        builder.setCancelable(true);
        builder.setMessage("If you enjoy using Life Hacks, please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.code.chunks.lifehacks"));
                try {
                    // If no store app can open the page, the handler returns before setting done,
                    // so the prompt can come back on a later resume.
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No store app found", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (editor != null) {
                    editor.putBoolean("done", true);
                    editor.commit();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editor != null) {
                    // Setting later and zeroing count together keep onResume from showing the
                    // prompt until count reaches 3 again and onCreate has cleared later.
                    editor.putBoolean("later", true);
                    editor.putInt("count", 0);
                    editor.commit();

                }
                dialog.dismiss();

            }
        });
        builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editor != null) {
                    // Once dontshowagain is true, onResume returns before any other check.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
