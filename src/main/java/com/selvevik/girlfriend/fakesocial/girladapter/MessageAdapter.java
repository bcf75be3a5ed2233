/*
 * A RecyclerView adapter that shows a list of ChatMessage rows, picking a layout from each
 * message's integer type. Creation and binding route through createHolder and bindHolder, and
 * MessageViewHolder finds every view id it might need. Not every layout has every id, so each
 * setter skips views that are absent. Binding sets only the time on time rows. Every other row
 * gets its text and an avatar from assets, plus, when the message carries one, an image loaded by
 * URL, by content URI or by asset path. The showProgress flag is read at bind time to show or hide
 * the progress bar on image rows.
 */
package com.selvevik.girlfriend.fakesocial.girladapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;
import com.selvevik.girlfriend.fakesocial.realmsbean.ChatMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given; item count, view types and bound messages are all read from this list on
     * each call.
     */
    private List<ChatMessage> messages;
    private Context context;
    /**
     * Package-visible and consulted only when an image row is bound, so changing it affects just
     * rows bound afterwards.
     */
    Boolean showProgress = false;


    public MessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }


    /**
     * The viewType comes from getItemViewType, i.e. the message's own type value.
     */
    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        int layout = -1;

        // Types 0 to 5 each pick a layout; any other value leaves layout at -1, which is not a
        // resource id, so inflation fails.
        switch (viewType) {
            case 5:
                layout = R.layout.item_time;
                break;
            case 0:
                layout = R.layout.item_message;
                break;
            case 1:
                layout = R.layout.item_chat_me_nan;
                break;
            case 2:
                layout = R.layout.item_action;

                break;
            case 3:
                layout = R.layout.item_image_chat;
                break;
            case 4:
                layout = R.layout.item_image_chat_me;
                break;
        }
        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the view itself.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * The message is fetched by the holder's adapter position rather than the position argument.
     */
    public void bindHolder(@NonNull MessageViewHolder holder, int position) {
        AvatarSource avatarSource = new AvatarSource(context);
        ChatMessage message = messages.get(holder.getAdapterPosition());
        // Time rows set only the time text and return before any avatar or image work.
        if(message.isTime()){
            holder.setTime(message.getTimeOnline());
            return;
        }
        // Text is set before the image check, so image rows also receive the message text.
        holder.setMessage(message.getMessagetext());
        try {
            // The asset name depends on AvatarSource, not on the message; e.g. index 3 gives
            // "head_img3.jpg".
            String path = "head_img" + avatarSource.getAvatarIndex() + ".jpg";
            InputStream avatarStream = context.getAssets().open(path);
            holder.setAvatar(Drawable.createFromStream(avatarStream, null));
            avatarStream.close();
        } catch (IOException ignored) {
        }

        // A row counts as an image row when either image field is non-null.
        if (message.getMessageimage() != null || message.getUrimessageimage() != null) {
            if (showProgress) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            // Order of sources: messageimage loaded by Glide as a URL, then a content URI for the
            // user's own messages, then an asset path.
            if (message.getMessageimage() != null) {
                holder.setImageUrl(message.getMessageimage());
            } else if (message.isMe()) {
                // If opening the URI fails, is stays null and createFromStream returns null, which
                // is then passed to setImage.
                InputStream is = null;
                try {
                    is = context.getContentResolver().openInputStream(Uri.parse(message.getUrimessageimage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Drawable drawable = Drawable.createFromStream(is, null);
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                holder.setImage(drawable);
            } else {
                // For other people's messages the URI field is treated as an asset path; any
                // failure leaves the image view unchanged.
                try {
                    InputStream imageStream = context.getAssets().open(message.getUrimessageimage());
                    Drawable drawable = Drawable.createFromStream(imageStream, null);
                    imageStream.close();
                    holder.setImage(drawable);
                } catch (Exception ignored) {
                }
            }
            // Returning here skips the trailing text assignment meant for rows without an image.
            return;
        }
        // Reached only by rows with neither image field.
        if (message.getMessagetext() != null)
            holder.setMessage(message.getMessagetext());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type feeds createHolder, so every message type must be one of the six
        // mapped values.
        return messages.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are created.
        bindHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up all six ids in whichever layout was inflated; ids missing from that layout leave
     * the field null.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView messageView;
        private TextView timeView;
        private TextView usernameView;
        private ImageView avatarView;
        public ProgressBar progressBar;
        private ImageView imageView;


        public MessageViewHolder(View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.username);
            messageView = itemView.findViewById(R.id.messagechat);
            avatarView = itemView.findViewById(R.id.imgAvatarChat);
            imageView = itemView.findViewById(R.id.imageChat);
            progressBar = itemView.findViewById(R.id.progresschat);
            timeView = itemView.findViewById(R.id.time_online);
        }

        /**
         * Glide loads the drawable center-cropped, without animation and at high priority.
         */
        public void setAvatar(Drawable drawable) {
            if (null != avatarView) {
                Glide.with(context).load(drawable)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .into(avatarView);
            }
        }

        public void setTime(String time) {
            if (null != timeView) {
                timeView.setText(time);
            }
        }

        /**
         * Same options as the avatar; the listener returns false in both callbacks, so Glide goes
         * on with its default success and failure handling.
         */
        public void setImage(Drawable drawable) {
            if (null != imageView) {
                Glide.with(context).load(drawable)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }

        public void setMessage(String message) {
            if (null != messageView) {
                messageView.setText(message);
            }
        }

        /**
         * The string goes to Glide as the model, with the same options and pass-through listener
         * as setImage.
         */
        public void setImageUrl(String url) {
            if (null != imageView) {
                Glide.with(context).load(url)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .priority(Priority.HIGH))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }

}
