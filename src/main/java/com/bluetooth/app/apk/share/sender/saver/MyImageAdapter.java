/*
 * Binds each app entry to a row of custom_list_view and handles the row's share and uninstall
 * buttons. The row count comes from the list passed in, but each row's text and icon are read from
 * SplashActivity.appsList at its position, split on "@!~". The share button opens MainActivity's
 * share dialog for that position. The uninstall button starts the system uninstall for the row's
 * package with request code 1, so the result reaches the activity's onActivityResult.
 */
package com.bluetooth.app.apk.share.sender.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyImageAdapter extends RecyclerView.Adapter<MyImageAdapter.MyImageViewHolder> {

    Context context;
    /**
     * Used only for getItemCount; rows read SplashActivity.appsList, so both must hold the same
     * entries, as they do when MainActivity passes that list.
     */
    ArrayList<String> names;
    PackageManager pm;

    MyImageAdapter(ArrayList<String> names, Context context) {
        this.context = context;
        this.names = names;
    }

    @Override
    public MyImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_list_view, viewGroup, false);
        return new MyImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyImageViewHolder holder, int position) {
        pm = context.getPackageManager();

        String[] split = SplashActivity.appsList.get(position).split("@!~");

        holder.textView_title.setText(split[0]);
        // Field 4 is the size and field 2 the version, so "5" and "2.0" give "5MB  Ver.2.0".
        holder.textView_des.setText(split[4]+"MB"+"  "+"Ver."+split[2]);

        try {
            // If the package is no longer installed, the row shows the default icon.
            holder.imageView.setImageDrawable(pm.getApplicationIcon(split[1]));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.imageView.setImageDrawable(pm.getDefaultActivityIcon());
        }
    }


    @Override
    public int getItemCount() {
        return names.size();
    }


    /**
     * An inner, non-static class so the click listeners can use the adapter's context.
     */
    class MyImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, imageView_share, imageView_uninstall;
        CardView cardView;
        TextView textView_title, textView_des;

        public MyImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            cardView = itemView.findViewById(R.id.card_view);

            textView_title = itemView.findViewById(R.id.text_view_title);
            textView_des = itemView.findViewById(R.id.text_view_des);
            imageView_share = itemView.findViewById(R.id.image_view_share);
            imageView_uninstall = itemView.findViewById(R.id.image_view_uninstall);

            imageView_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so it follows the row's current place in
                    // the list.
                    new MainActivity().shareDialog(context,getAdapterPosition());
                }
            });
            imageView_uninstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] split = SplashActivity.appsList.get(getAdapterPosition()).split("@!~");
                    // Builds a "package:" Uri from the row's package name, which is the form
                    // ACTION_UNINSTALL_PACKAGE expects.
                    Uri packageUri = Uri.fromParts("package",split[1],null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                    // EXTRA_RETURN_RESULT asks the installer to report back; the cast below
                    // requires the adapter's context to be an Activity, as it is when MainActivity
                    // passes itself.
                    uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    ((Activity)context).startActivityForResult(uninstallIntent,1);


                }
            });
        }
    }


}
