/*
 * Hosts the full-screen pager that lets the user swipe through the hacks, starting at the position
 * sent by the list adapter. It also keeps two counters in the "apprater" preferences: item_cliks,
 * raised each time the user backs out and checked on the next open to decide whether to show the
 * shared interstitial, and count, which cycles from 0 to 3 unless later is set.
 */
package com.code.chunks.lifehacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ItemActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    TextView  textDes, textTitle, textNum;
    String[] description,number;
    int position;

    String  Number, Description;

    private ViewPager viewPager;
    private FullScreenImageAdapter pagerAdapter;
    int clicks=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);


        final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // Defaults to 1, so the interstitial first appears on the third open: the first two opens
        // read 1 and 2, each back press adds one, and the third open reads 3.
        int item_clicks = prefs.getInt("item_cliks",1);

        AdView adView = findViewById(R.id.adView);
        final InterstitialAd interstitialAd = AdmobManager.getAd();


        Log.d("Click Is:", String.valueOf(item_clicks));
        // Show the interstitial once enough items were opened, then reset the counter
        if (item_clicks>=3 && interstitialAd!=null){

            if (interstitialAd.isLoaded()){
                interstitialAd.show();
                editor.putInt("item_cliks", 1);
                editor.commit();
            }
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);



        Intent intent = getIntent();
        description = intent.getStringArrayExtra("description");
        number = intent.getStringArrayExtra("number");
        position = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FullScreenImageAdapter(this, description,number);
        viewPager.setAdapter(pagerAdapter);
        // Must run after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(position);

         viewPager.addOnPageChangeListener(this);

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Tracks the page the user has swiped to.
        position = i;

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        int count = prefs.getInt("count", 0);
        int item_clicks = prefs.getInt("item_cliks",1);
        boolean later =prefs.getBoolean("later", false);




        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            // Written here but saved only by the commit or apply in whichever branch below runs.
            editor.putInt("item_cliks", item_clicks + 1);
        }

        // count climbs 0, 1, 2, 3 across back presses; once it reaches 3, or whenever later is
        // true, the next back press resets it to 0.
        if(count!=3 && !later) {
            if (editor != null) {
                editor.putInt("count", count + 1);
                editor.commit();
            }
        }
        else {
            editor.putInt("count", 0);
            editor.apply();
        }



        finish();
    }

}
