/*
 * Shows the shared more-apps lists in AdDetails as a RecyclerView grid of icon-and-name tiles, and
 * each tile opens the Play Store page of its package when tapped. The adapter keeps no data of its
 * own. Item count and each bound row are read from the three static lists by position. Whoever
 * fills those lists must keep them the same length and in step, then call notifyDataSetChanged.
 */
package briroro.sendsms.easytyping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.ViewHolder> {
    private Context context;
    int rev =0;

    public AdAdapter(){

    }

    /**
     * With rev 1, all three shared lists are reversed in place together. This keeps them aligned
     * but flips the order for every other reader, and a second such construction restores the
     * order.
     */
    public AdAdapter(Context context, int rev){
        this.context = context;
        this.rev = rev;
        if (this.rev==1){

            Collections.reverse(AdDetails.Applink);
            Collections.reverse(AdDetails.Appicon);
            Collections.reverse(AdDetails.Appname);
        }
    }

    @Override
    public int getItemCount() {

        // The count comes from Applink alone, yet binding also indexes Appname and Appicon at the
        // same position.
        return AdDetails.Applink.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View listItem = inflater.inflate(R.layout.aditem, viewGroup, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {

        holder.appName.setText(AdDetails.Appname.get(position));
        holder.appName.setSelected(true);
        // Uses the context from the two-argument constructor; the no-argument constructor leaves
        // it null.
        Glide.with(context).load(AdDetails.Appicon.get(position)).into(holder.appIcon);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored value is a package name, which Uri.encode escapes before it becomes
                // the id query parameter of the store URL.
                String link = AdDetails.Applink.get(position);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+Uri.encode(link))));


            }
        });

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appName;
        RelativeLayout relativeLayout;
        private ImageView appIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.appName1);
            appIcon = itemView.findViewById(R.id.appIcon1);
            relativeLayout = itemView.findViewById(R.id.rel);

        }

    }
}
