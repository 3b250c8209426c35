/*
 * Renders a chat transcript of ModelChat items with five row kinds: admin text, admin image, user
 * text, user image and date headers. getItemViewType turns each item's type field into a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the item's type and fills it, so these three switches must agree. Image rows pass
 * the message body to Glide as the image source and show the message time beside it. Taps on
 * either image kind send that same message body to the AdapterCallback given at construction. The
 * list is the caller's own, held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.telnetor.sjjanewdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.telnetor.sjjanewdesign.Model.ModelChat;
import com.telnetor.sjjanewdesign.Model.SharedPref;
import com.telnetor.sjjanewdesign.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MultiViewTypeAdapterChat extends RecyclerView.Adapter{

    /**
     * Held by reference, not copied. Every position passed in by RecyclerView, and every position
     * read in a click handler, indexes into this list.
     */
    private ArrayList<ModelChat> dataSet;
    Context mContext;
    int total_types;
    /**
     * Implemented by the host screen to react to a tap on an image message. The string it receives
     * is the tapped item's message body, the same value Glide loads for that row.
     */
    public interface AdapterCallback {
        void message_image_click(String user_message);
    }

    private MultiViewTypeAdapterChat.AdapterCallback mAdapterCallback;
    /**
     * Read only when binding outgoing text rows, to fetch the profile picture shown beside them.
     */
    SharedPref sharedPref=new SharedPref();

    public MultiViewTypeAdapterChat(ArrayList<ModelChat> data, Context context ,MultiViewTypeAdapterChat.AdapterCallback adapterCallback) {
        dataSet = data;
        mContext = context;
        total_types = dataSet.size();
        this.mAdapterCallback=adapterCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The admin's messages are incoming, the user's outgoing. Any other value falls through and
        // returns null.
        switch (viewType) {
            case ModelChat.TEXT_TYPE_ADMIN:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incoming_text_message, parent, false);
                return new TextTypeAdminViewHolder(view);
            case ModelChat.IMAGE_TYPE_ADMIN:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incoming_image_message, parent, false);
                return new ImageTypeAdminViewHolder(view);
            case ModelChat.TEXT_TYPE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outcoming_text_message, parent, false);
                return new TextTypeUserViewHolder(view);
            case ModelChat.IMAGE_TYPE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outcoming_image_message, parent, false);
                return new ImageTypeUserViewHolder(view);
            case ModelChat.DATE_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_header, parent, false);
                return new DateViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // The model type is passed straight through as the view type, so the onCreateViewHolder
        // cases and the onBindViewHolder casts must stay in step with this mapping. Unknown types
        // yield INVALID_TYPE, and no holder is inflated for it.
        switch (dataSet.get(position).type) {
            case ModelChat.TEXT_TYPE_ADMIN:
                return ModelChat.TEXT_TYPE_ADMIN;
            case ModelChat.IMAGE_TYPE_ADMIN:
                return ModelChat.IMAGE_TYPE_ADMIN;
            case ModelChat.TEXT_TYPE_USER:
                return ModelChat.TEXT_TYPE_USER;
            case ModelChat.IMAGE_TYPE_USER:
                return ModelChat.IMAGE_TYPE_USER;
            case ModelChat.DATE_TYPE:
                return ModelChat.DATE_TYPE;
            default:
                return RecyclerView.INVALID_TYPE;
        }
    }

    /**
     * Dispatches on the item's own type rather than on holder.getItemViewType(). The casts hold
     * only because getItemViewType returned that same type for this position. A null item skips
     * binding entirely, so the recycled holder keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        // Fetched once here and used by every branch below, which read either data_message or date
        // depending on the row kind.
        ModelChat object = dataSet.get(listPosition);
        if (object != null) {
            switch (object.type) {
                case ModelChat.TEXT_TYPE_ADMIN:
                    ((TextTypeAdminViewHolder) holder).messageText_admin.setText(object.data_message.getUser_message());
                    ((TextTypeAdminViewHolder) holder).messageTime_admin.setText(object.data_message.getMessage_time());
                    break;
                case ModelChat.IMAGE_TYPE_ADMIN:

                    // The _180sdp dimension is converted to pixels and truncated to an int. Glide
                    // then sizes the decoded image to that square, whatever the source resolution.
                    int incoming_image_size = (int) mContext.getResources().getDimension(R.dimen._180sdp);
                    // The launcher icon is shown while loading and also on failure. dontAnimate
                    // skips Glide's transition, so a rebound row shows its image at once.
                    Glide.with(mContext)
                            .load(object.data_message.getUser_message())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_launcher_new)
                                    .error(R.mipmap.ic_launcher_new))
                            .override(incoming_image_size, incoming_image_size)
                            .dontAnimate()
                            .into(((ImageTypeAdminViewHolder) holder).image_incoming);

                    ((ImageTypeAdminViewHolder) holder).messageTime_image_admin.setText(object.data_message.getMessage_time());
                    break;
                // Unlike incoming text rows, outgoing text rows also carry an avatar, so this
                // branch makes a Glide request on every bind.
                case ModelChat.TEXT_TYPE_USER:

                    ((TextTypeUserViewHolder) holder).messageText_user.setText(object.data_message.getUser_message());
                    ((TextTypeUserViewHolder) holder).messageTime_user.setText(object.data_message.getMessage_time());
                    // The avatar source is read from preferences on each bind. Changing the stored
                    // picture therefore affects every outgoing text row as it is next bound,
                    // without reloading the list.
                    Glide.with(mContext)
                            .load(sharedPref.getProfile_pic(mContext))
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_launcher_new)
                                    .error(R.mipmap.ic_launcher_new))
                            .dontAnimate()
                            .into(((TextTypeUserViewHolder) holder).profile_profile_pic_outcoming);
                    break;
                case ModelChat.IMAGE_TYPE_USER:
                    // Sized the same way as incoming images, so both sides of the conversation
                    // show images at the same square size.
                    int outgoing_image_size = (int) mContext.getResources().getDimension(R.dimen._180sdp);
                    Glide.with(mContext)
                            .load(object.data_message.getUser_message())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_launcher_new)
                                    .error(R.mipmap.ic_launcher_new))
                            .override(outgoing_image_size, outgoing_image_size)
                            .dontAnimate()
                            .into(((ImageTypeUserViewHolder) holder).image_outcoming);

                    ((ImageTypeUserViewHolder) holder).messageTime_image_user.setText(object.data_message.getMessage_time());
                    break;
                // Date headers read the item's date field, not data_message. Their rows carry only
                // that one text.
                case ModelChat.DATE_TYPE:
                    ((DateViewHolder) holder).messageText_dates.setText(object.date);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holder for incoming text. It only keeps view references and has no click handling.
     */
    public class TextTypeAdminViewHolder extends RecyclerView.ViewHolder {
        TextView messageText_admin, messageTime_admin;

        public TextTypeAdminViewHolder(View itemView) {
            super(itemView);
            this.messageText_admin = (TextView) itemView.findViewById(R.id.messageText_admin);
            this.messageTime_admin = (TextView) itemView.findViewById(R.id.messageTime_admin);
        }
    }

    /**
     * Holder for outgoing text. It adds the circular avatar view that the binder fills from
     * preferences.
     */
    public class TextTypeUserViewHolder extends RecyclerView.ViewHolder {
        TextView messageText_user, messageTime_user;
        CircleImageView profile_profile_pic_outcoming;

        public TextTypeUserViewHolder(View itemView) {
            super(itemView);
            this.messageText_user = (TextView) itemView.findViewById(R.id.messageText_user);
            this.messageTime_user = (TextView) itemView.findViewById(R.id.messageTime_user);
            this.profile_profile_pic_outcoming = (CircleImageView) itemView.findViewById(R.id.profile_profile_pic_outcoming);
        }
    }

    /**
     * Holder for incoming images. The click listener is set here, once per holder, rather than in
     * onBindViewHolder.
     */
    public class ImageTypeAdminViewHolder extends RecyclerView.ViewHolder {
        PorterShapeImageView image_incoming;
        TextView messageTime_image_admin;

        public ImageTypeAdminViewHolder(View itemView) {
            super(itemView);
            this.image_incoming = (PorterShapeImageView) itemView.findViewById(R.id.image_incoming);
            this.messageTime_image_admin = (TextView) itemView.findViewById(R.id.messageTime_image_incoming);
            // The item is looked up by the holder's current adapter position when tapped, not when
            // bound. This keeps taps correct after the holder is recycled for another row.
            image_incoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) is reported while the holder is being removed or the data
                    // changed without a new layout. Returning early avoids dataSet.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mAdapterCallback.message_image_click(dataSet.get(getAdapterPosition()).data_message.getUser_message());
                }
            });
        }
    }

    /**
     * Holder for outgoing images. It mirrors the incoming one but uses its own view ids.
     */
    public class ImageTypeUserViewHolder extends RecyclerView.ViewHolder {
        PorterShapeImageView image_outcoming;
        TextView messageTime_image_user;

        public ImageTypeUserViewHolder(View itemView) {
            super(itemView);
            this.image_outcoming = (PorterShapeImageView) itemView.findViewById(R.id.image_outcoming);
            this.messageTime_image_user = (TextView) itemView.findViewById(R.id.messageTime_image_outcoming);
            // Sends the tapped outgoing image's message body to the same callback method used for
            // incoming images, so the host cannot tell the two apart.
            image_outcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as for incoming images: a holder without a valid position does
                    // nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mAdapterCallback.message_image_click(dataSet.get(getAdapterPosition()).data_message.getUser_message());
                }
            });
        }
    }

    /**
     * Date header holder, with a single text view and no click handling.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView messageText_dates;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.messageText_dates = (TextView) itemView.findViewById(R.id.messageText_dates);
        }
    }
}
