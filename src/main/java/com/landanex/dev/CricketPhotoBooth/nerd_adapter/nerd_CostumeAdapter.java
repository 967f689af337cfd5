/*
 * Binds each nerd_CostumeModel in the list to a cell inflated from nerd_costume_item, where the
 * cell's root view is the image itself. The adapter keeps a reference to the caller's list, so
 * later changes to that list appear only after the caller notifies the adapter.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.nerd_model.nerd_CostumeModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Picker cells: each shows the frame image decoded from its folder and file.
 */
public class nerd_CostumeAdapter extends RecyclerView.Adapter<nerd_CostumeAdapter.ViewHolder> {
    Context context;
    ArrayList<nerd_CostumeModel> costumeModel;

    public nerd_CostumeAdapter(Context context, ArrayList<nerd_CostumeModel> costumeModel) {
        this.context = context;
        this.costumeModel = costumeModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.nerd_costume_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        nerd_CostumeModel model = costumeModel.get(position);
        // The path is the folder, the platform separator, then the file name, so folder frames and
        // file bat.png give frames/bat.png. decodeFile returns null when the file is missing or
        // cannot be decoded, and that leaves the cell without an image.
        holder.iv_costume.setImageBitmap(BitmapFactory.decodeFile(model.getImg_dir() + File.separator + model.getPhoto()));
    }

    @Override
    public int getItemCount() {
        return costumeModel.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_costume;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of nerd_costume_item must itself be an ImageView, or this cast throws
            // ClassCastException.
            iv_costume = (ImageView) itemView;
        }
    }
}
