/*
 * Builds one full-screen page per hack for a ViewPager, showing the hack text with a share button
 * and a favourite toggle. Favourites are rows in the Favoritedata table of the private SQLite
 * database "life", matched by the hack text with apostrophes removed together with its number.
 * Each page queries the table when it is created to pick the favourite or unfavourite background,
 * and queries again on every tap, so the toggle acts on the stored state rather than on a cached
 * flag. The connection and cursor fields are shared by all pages and reopened for each query.
 */
package com.code.chunks.lifehacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import xyz.hanks.library.bang.SmallBangView;

public class FullScreenImageAdapter extends PagerAdapter {


    SQLiteDatabase db_connect;
    Cursor db_cursor;
    boolean savePermission;
    Bitmap bitmap;
    private Activity _activity;
    private String[] description, number;
    private LayoutInflater inflater;

    /**
     * description holds the hack texts and number is a parallel array. Both are indexed by page
     * position.
     */
    public FullScreenImageAdapter(Activity activity,
                                  String[] description,String []number) {
        this._activity = activity;
        this.description = description;
        this.number =number;
    }

    @Override
    public int getCount() {
        return description.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough to match a view to its page.
        return view == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = _activity.getLayoutInflater();



        View viewLayout = inflater.inflate(R.layout.viewpager, container,
                false);

        TextView tv=viewLayout.findViewById(R.id.viewtext);

        final SmallBangView mSmallBang = viewLayout.findViewById(R.id.like_heart);

        Typeface type= Typeface.createFromAsset(_activity.getAssets(),"fonts/amaranth_bold.otf");
        tv.setTypeface(type);
        tv.setText(description[position]);
        Button share =viewLayout.findViewById(R.id.button3);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares a fixed promotional text through the system chooser; the current hack's
                // text is not included.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Try My App";
                shareBody = shareBody + "https://play.google.com/store?hl=en";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                _activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        final Button saveBtn = viewLayout.findViewById(R.id.button9);

        // Apostrophes are stripped before every query, insert and delete, so "Don't" is stored and
        // looked up as "Dont"; all three must use this same form to match.
        final String Desc= description[position].replaceAll("'", "");

        db_connect = _activity.openOrCreateDatabase("life", Context.MODE_PRIVATE, null);

        db_cursor = db_connect.rawQuery("select * from Favoritedata where Description=?", new String[]{Desc});

        // moveToFirst returns true when at least one row matches, which is taken to mean the hack
        // is already a favourite.
        if (db_cursor.moveToFirst()) {

            saveBtn.setBackgroundResource(R.drawable.favorite);
        }
        else{
            saveBtn.setBackgroundResource(R.drawable.unfavorite);
        }
        // Closed right away because the click handler opens its own connection each time it runs.
        db_cursor.close();
        db_connect.close();
        saveBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                db_connect = _activity.openOrCreateDatabase("life", Context.MODE_PRIVATE, null);
                db_cursor= db_connect.rawQuery("select * from Favoritedata where Description=?", new String[]{Desc});


                // Re-checks the table at click time, since an earlier tap may have changed the
                // stored state after this page was built.
                boolean isFavourite = db_cursor.moveToFirst();
                db_cursor.close();
                // When the hack is already saved, the connection stays open until the user picks a
                // dialog button, and each button closes it; setCancelable(false) keeps back and
                // outside taps from dismissing the dialog without one of those closes running.
                if (isFavourite) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setCancelable(false);
                    builder.setMessage("Do You Want To Delete This Hack From Favourites List?");
                    builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes only the row whose stripped text and number both match this
                            // page.
                            db_connect.delete("Favoritedata", "Description=? and Number=?", new String[]{Desc, number[position]});
                            db_connect.close();
                            mSmallBang.setSelected(true);
                            mSmallBang.likeAnimation();
                            saveBtn.setBackgroundResource(R.drawable.unfavorite);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            db_connect.close();
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // The insert gives no column list, so the two values fill the table's columns
                    // in order: stripped text first, then number.
                    db_connect.execSQL("insert into Favoritedata  values(?, ?); ", new Object[]{Desc, number[position]});
                    Toast.makeText(_activity, "This Hack Has Been Added to Your Favourites List", Toast.LENGTH_SHORT).show();
                    db_connect.close();
                    mSmallBang.setSelected(true);
                    mSmallBang.likeAnimation();
                    saveBtn.setBackgroundResource(R.drawable.favorite);
                }
            }
        });






        container.addView(viewLayout);

        return viewLayout;
    }


    /**
     * Removes the page view that instantiateItem added, so the container holds only the pages the
     * pager currently keeps.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
