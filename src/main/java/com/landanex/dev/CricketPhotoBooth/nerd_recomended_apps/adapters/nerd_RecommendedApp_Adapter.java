/*
 * Fills each grid cell from one nerd_RecommendedApp_Arraylist entry. The name becomes the label
 * and the icon string is looked up as a drawable resource of this package. A tap sends an
 * ACTION_VIEW intent for the entry's link. The adapter keeps a reference to the caller's list, so
 * position n always shows and opens entry n.
 */
package com.landanex.dev.CricketPhotoBooth.nerd_recomended_apps.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.dev.CricketPhotoBooth.R;
import com.landanex.dev.CricketPhotoBooth.nerd_recomended_apps.models.nerd_RecommendedApp_Arraylist;

import java.util.ArrayList;

/**
 * Grid cells of the start screen: each app's icon and name; a tap opens its link.
 */
public class nerd_RecommendedApp_Adapter extends RecyclerView.Adapter<nerd_RecommendedApp_Adapter.ViewHolder> {
    Context context;
    ArrayList<nerd_RecommendedApp_Arraylist> recommendedApp_arraylist;

    public nerd_RecommendedApp_Adapter(Context context, ArrayList<nerd_RecommendedApp_Arraylist> recommendedApp_arraylist) {
        this.context = context;
        this.recommendedApp_arraylist = recommendedApp_arraylist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.nerd_recommended_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is final because the click listener below captures it and reads its link when
        // the cell is tapped.
        final nerd_RecommendedApp_Arraylist app = recommendedApp_arraylist.get(position);
        holder.tv_app_name.setText(app.getName());
        // getIdentifier looks up a drawable by name, such as an icon value of ic_app for
        // R.drawable.ic_app, and returns 0 when no drawable of that name exists.
        holder.iv_app_icon.setImageResource(context.getResources().getIdentifier(app.getIcon(), "drawable", context.getPackageName()));
        // The listener is set again on every bind, so a recycled cell opens the link of the entry
        // it now shows and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendedApp_arraylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_app_icon;
        TextView tv_app_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, and the layout must contain iv_app_icon
            // and tv_app_name.
            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
