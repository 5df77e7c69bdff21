/*
 * Shows each hack as a card in a RecyclerView, binding description[i] and number[i] from two
 * parallel arrays into one card. Tapping either the description text or the card starts
 * ItemActivity with both whole arrays and the tapped position, so the next screen can page through
 * every hack starting from that one. The holder reads the outer activity's assets to apply a
 * bundled bold font to both text views.
 */
package com.code.chunks.lifehacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

    /**
     * These are parallel arrays, and getItemCount uses description's length, so number must have
     * at least as many entries or binding throws ArrayIndexOutOfBoundsException.
     */
    String[] number, description;
    Activity activity;
    Data  data;


    public Adapter(Activity activity,String[] description, String [] number) {
        this.activity = activity;
        this.number = number;
        this.description = description;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params from the XML apply.
        View view = inflater.inflate(R.layout.items_cardview, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos) {

        holder.tvDes.setText(description[pos]);
        holder.tvNum.setText(number[pos]);

        // Both listeners send the full arrays rather than a single item, plus the position, which
        // ItemActivity uses as the pager's starting page.
        holder.tvDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,ItemActivity.class);
                intent.putExtra("description",description);
                intent.putExtra("number",number);
                intent.putExtra("position",pos);
                activity.startActivity(intent);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,ItemActivity.class);
                intent.putExtra("description",description);
                intent.putExtra("number",number);
                intent.putExtra("position",pos);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return description.length;
    }


    /**
     * The holder is a non-static inner class so its constructor can read the adapter's activity to
     * load the font asset; the font is loaded once per created holder, not once per bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDes, tvNum;
        CardView cardView;
        Button button;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            tvDes = itemView.findViewById(R.id.tvDes);
            Typeface type= Typeface.createFromAsset(activity.getAssets(),"fonts/amaranth_bold.otf");
            tvDes.setTypeface(type);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvNum.setTypeface(type);
            cardView = itemView.findViewById(R.id.cardview);
            button = itemView.findViewById(R.id.button3);

        }
    }

}
