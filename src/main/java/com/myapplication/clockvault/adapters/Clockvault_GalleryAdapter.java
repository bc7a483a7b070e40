/*
 * Shows a list of gallery folders, one row per GalleryItem, with the folder's display name and how
 * many paths it holds. The adapter keeps the caller's list and reads it on every bind and count,
 * so later changes to that list show only after the adapter is told to refresh. A tap on a row
 * goes to the listener together with the type fixed at construction, so one listener can serve
 * several lists.
 */
package com.myapplication.clockvault.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.clockvault.R;
import com.myapplication.clockvault.helper.GalleryItem;
import com.myapplication.clockvault.interfaces.AdapterClickInterface;

import java.util.ArrayList;

public class Clockvault_GalleryAdapter extends RecyclerView.Adapter<Clockvault_GalleryAdapter.ViewHolder> {

    private ArrayList<GalleryItem> mGalleryItems;
    private Context mContext;
    private AdapterClickInterface mListener;
    /**
     * Not used to pick a layout; it is only handed back to the listener on each click.
     */
    private int type;

    public Clockvault_GalleryAdapter(ArrayList<GalleryItem> galleryItems, Context context, AdapterClickInterface listener, int type) {
        this.mGalleryItems = galleryItems;
        this.mContext = context;
        this.mListener = listener;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.clockvault_item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GalleryItem item = mGalleryItems.get(position);
        holder.txtFolderName.setText(item.getGalleryFolderDisplay());
        // The count is the size of the stored path list, so each GalleryItem needs its paths set
        // before binding; an item with three paths shows "3".
        holder.txtFolderCount.setText(String.valueOf(item.getGalleryFolderPaths().size()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after rows shift.
                mListener.onAdapterClick(type, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGalleryItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFolderName;
        TextView txtFolderCount;

        ViewHolder(View itemView) {
            super(itemView);
            txtFolderName = itemView.findViewById(R.id.txtFolderName);
            txtFolderCount = itemView.findViewById(R.id.txtFolderCount);
        }
    }
}
