/*
 * Shows the files of one gallery folder and lets the user mark them by tapping. Selection lives in
 * a boolean array indexed like the path list. A tap flips one entry and rebinds that row, while
 * SelectAll and DeselectAll set every entry and rebind all rows. Callers read the result through
 * GetSelectedFiles or HasSelectedImages, which both scan that array against the paths.
 */
package com.myapplication.clockvault.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.clockvault.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Clockvault_GalleryFilesAdapter extends RecyclerView.Adapter<Clockvault_GalleryFilesAdapter.ViewHolder> {

    private ArrayList<String> mPaths;
    /**
     * Indexed like mPaths, and read only when type is neither 0 nor 1.
     */
    private ArrayList<String> mNames;
    private Context mContext;
    private int type;
    /**
     * Its length is fixed from the path count at construction, so the path list must keep that
     * size while the adapter is in use.
     */
    private boolean[] selected;

    public Clockvault_GalleryFilesAdapter(ArrayList<String> paths, ArrayList<String> names, Context context, int type) {
        this.mPaths = paths;
        this.mNames = names;
        this.mContext = context;
        this.type = type;
        this.selected = new boolean[paths.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.clockvault_item_gallery_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 0 = photos, 1 = videos show a thumbnail; sounds and files show their name
        if (type == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of the width and height, so a 4000x3000 photo becomes a
            // 500x375 bitmap with 1/64 of the pixels.
            options.inSampleSize = 8;
            holder.imgThumbnail.setImageBitmap(BitmapFactory.decodeFile(mPaths.get(position), options));
        } else if (type == 1) {
            holder.imgThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(mPaths.get(position), MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            holder.txtFileName.setText(mNames.get(position));
        }
        // Half transparency marks a selected row, and both states are set on every bind because
        // row views are reused.
        holder.itemView.setAlpha(selected[position] ? 0.5f : 1.0f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                selected[position] = !selected[position];
                // Rebinding the row runs the alpha line again so the new state shows.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }

    public void SelectAll() {
        Arrays.fill(selected, true);
        notifyDataSetChanged();
    }

    public void DeselectAll() {
        Arrays.fill(selected, false);
        notifyDataSetChanged();
    }

    public boolean HasSelectedImages() {
        // Builds the full selected list just to test whether it is empty, so the result is true
        // for any selected entry, whatever the type.
        return !GetSelectedFiles().isEmpty();
    }

    /**
     * Paths come back in list order: with paths a, b, c and selected false, true, true, the result
     * is b, c.
     */
    public ArrayList<String> GetSelectedFiles() {
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (int i = 0; i < mPaths.size(); i++) {
            if (selected[i]) {
                selectedFiles.add(mPaths.get(i));
            }
        }
        return selectedFiles;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        TextView txtFileName;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            txtFileName = itemView.findViewById(R.id.txtFileName);
        }
    }
}
