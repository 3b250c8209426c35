/*
 * Lists profile_data accounts so the user can switch to one or delete one. Each row shows a
 * Glide-loaded avatar, the full name, and, depending on the profile's flags, the email, a delete
 * control and an active checkmark. Taps on the switch area or the delete area pass that row's
 * profile to the matching Adpterclick method. The adapter never changes the list itself, so the
 * host must update it and notify the adapter.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnetor.sjjanewdesign.Model.profile_data;
import com.telnetor.sjjanewdesign.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Switch_account_adapter extends RecyclerView.Adapter<Switch_account_adapter.MyViewHolder> {

    /**
     * The caller's list, held by reference. Both click handlers read from it at tap time.
     */
    List<profile_data> account_data_list;

    Context context;

    Adpterclick adpterclick;

    /**
     * Both methods receive the profile at the tapped row's current position, not a copy of its
     * index.
     */
    public interface Adpterclick {
        void switch_account(profile_data switchAccountData);

        void delete_account(profile_data profile );

    }


    public Switch_account_adapter(Context context, List<profile_data> account_data_list, Adpterclick adpterclick) {
        this.account_data_list = account_data_list;
        this.context = context;
        this.adpterclick = adpterclick;
    }

    @Override
    public Switch_account_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.switch_account_row, parent, false);

        return new Switch_account_adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Switch_account_adapter.MyViewHolder holder, int position) {
        profile_data profile = account_data_list.get(position);
        // The app's circular icon is shown while loading and when the image cannot be loaded.
        Glide.with(context)
                .load(profile.getUser_image())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.appiconcircle)
                        .error(R.drawable.appiconcircle)
                )
                .into(holder.profile_image);

        // First and last name are joined by one space. Java string concatenation turns a null part
        // into the text "null", so a missing last name would show as "First null".
        holder.text_kid_name.setText(profile.getUser_first_name() + " " + profile.getUser_last_name());

        // The primary profile shows its email and hides delete. Every other profile hides the
        // email and shows delete, so the primary profile cannot be deleted from this list. The
        // email text is cleared so a recycled row does not keep it.
        if (profile.getUser_is_primary()) {
            holder.text_kid_email.setVisibility(View.VISIBLE);
            holder.text_kid_email.setText(profile.getUser_email());
            holder.delete_sub_user_lin.setVisibility(View.GONE);
        } else {
            holder.text_kid_email.setText("");
            holder.text_kid_email.setVisibility(View.GONE);
            holder.delete_sub_user_lin.setVisibility(View.VISIBLE);
        }
        // Only a value of exactly 1 counts as active. Any other number hides the checkbox, and the
        // checked state is set in both branches for recycled rows.
        if (profile.getUser_is_active() == 1) {
            holder.check_user_active.setVisibility(View.VISIBLE);
            holder.check_user_active.setChecked(true);
        } else {
            holder.check_user_active.setVisibility(View.GONE);
            holder.check_user_active.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return account_data_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile_image;

        TextView text_kid_name, text_kid_email;
        CheckBox check_user_active;
        LinearLayout account_switch, delete_sub_user_lin;

        public MyViewHolder(View itemView) {
            super(itemView);
            profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
            text_kid_name = itemView.findViewById(R.id.text_kid_name);
            text_kid_email = itemView.findViewById(R.id.text_kid_email);
            check_user_active = itemView.findViewById(R.id.check_user_active);
            account_switch = itemView.findViewById(R.id.account_switch);
            delete_sub_user_lin = itemView.findViewById(R.id.delete_sub_user_lin);

            // Both listeners are attached once per holder and look up the profile by the holder's
            // current position when tapped.
            account_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard skips taps on a holder without a valid position, which would
                    // otherwise call get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    adpterclick.switch_account(account_data_list.get(getAdapterPosition()));
                }
            });
            delete_sub_user_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete tap only reports the profile. Removing it from the list is left
                    // to the host.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    adpterclick.delete_account(account_data_list.get(getAdapterPosition()));
                }
            });

        }
    }
}
