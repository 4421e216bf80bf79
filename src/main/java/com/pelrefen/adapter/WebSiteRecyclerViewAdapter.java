/*
 * Fills a RecyclerView with images given as drawable resource ids, each sized by layout params
 * derived from the screen values in MyApplication. A click on an image reports its position to the
 * listener set through setOnItemClickListener, if one is set.
 */
package com.pelrefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelrefen.R;
import com.pelrefen.activity.MyApplication;

public class WebSiteRecyclerViewAdapter extends RecyclerView.Adapter{

    private Context context;
    private int[] pics;
    /**
     * Built once in the constructor and handed to every item view, so all items share one params
     * object.
     */
    private RelativeLayout.LayoutParams params;

    public WebSiteRecyclerViewAdapter(Context context,int[] pics){
        this.context=context;
        this.pics=pics;
        createLayoutParams();
    }

    private void createLayoutParams(){
        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision; e.g. a width of 1440 gives a height
        // of 240, and a height of 800 gives 20-pixel side margins.
        params.height= MyApplication.width*240/1440;
        params.rightMargin=MyApplication.height*20/800;
        params.leftMargin=MyApplication.height*20/800;
        params.topMargin=MyApplication.width*70/1440;
    }

    @Override
    public WebSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_website,parent,false);
        // Replaces the params from inflation, so item size comes from createLayoutParams and not
        // from the item layout.
        view.setLayoutParams(params);
        return new WebSiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WebSiteViewHolder holder1=(WebSiteViewHolder)holder;
        Glide.with(context).load(pics[position]).into(holder1.image);
        // A new listener is set on each bind, and it captures the position at bind time.
        holder1.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if(mClickListener!=null){
                    mClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pics.length;
    }

    private class WebSiteViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        public WebSiteViewHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.image);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int postion);
    }
    private OnItemClickListener mClickListener;
}
