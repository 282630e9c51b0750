/*
 * Shows the replies to one Comment as rows in a RecyclerView. getItemViewType returns TYPE_REPLY
 * for every position, so onCreateViewHolder always inflates the reply layout and onBindViewHolder
 * always routes to bindReply. bindReply fills each row from the reply at that position and from
 * the parent comment's author. The row count comes from the Comment's reply list and is zero when
 * that list is null.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Comment;
import com.torvera.app.watchstore.model.http.CommentReply;
import com.torvera.app.watchstore.view.CircleImageView;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * The parent comment: its reply list supplies the rows, and its author's name appears in every
     * row as the person replied to.
     */
    private Comment comment;
    /**
     * View-type codes checked in onCreateViewHolder; a code matching neither yields no holder.
     */
    private final static int TYPE_REPLY = 1;
    private final static int TYPE_COMMENT = 2;

    public CommentAdapter(Comment comment) {
        this.comment = comment;
    }

    @Override
    @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_REPLY) {
            // Inflated with a null parent, so the layout's root layout_* attributes are not
            // resolved against the RecyclerView.
            View inflate = inflater.inflate(R.layout.recycleview_comment_list_content_item1, null);
            return new ReplyViewHolder(inflate);
        }
        if (viewType == TYPE_COMMENT) {
            View inflate = inflater.inflate(R.layout.recycleview_comment_list_content_item2, null);
            return new CommentViewHolder(inflate);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, so binding always matches the
        // layout the holder was created with.
        if (holder instanceof ReplyViewHolder) {
            bindReply((ReplyViewHolder) holder, position);
        } else if (holder instanceof CommentViewHolder) {
            bindComment((CommentViewHolder) holder, position);
        }
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView avatarView;
        public TextView replyNickNameText;
        public TextView contentText;
        public TextView timeText;
        public TextView replyText;
        public TextView repliedNickNameText;

        public ReplyViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            avatarView = rootView.findViewById(R.id.iv_avatar);
            replyNickNameText = rootView.findViewById(R.id.tv_replyNickName);
            contentText = rootView.findViewById(R.id.tv_commentContent);
            timeText = rootView.findViewById(R.id.tv_commentTime);
            replyText = rootView.findViewById(R.id.tv_reply);
            repliedNickNameText = rootView.findViewById(R.id.tv_repliednickName);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView avatarView;
        public TextView nickNameText;
        public TextView repliedNickNameText;
        public TextView contentText;
        public TextView timeText;
        public TextView replyButton;

        public CommentViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            avatarView = rootView.findViewById(R.id.iv_avatar);
            nickNameText = rootView.findViewById(R.id.tv_nickName);
            repliedNickNameText = rootView.findViewById(R.id.tv_repliednickName);
            contentText = rootView.findViewById(R.id.tv_commentContent);
            timeText = rootView.findViewById(R.id.tv_commentTime);
            replyButton = rootView.findViewById(R.id.tv_replyBtn);
        }
    }

    private void bindReply(ReplyViewHolder holder, int position) {
        // A non-recyclable holder is not put back in RecyclerView's pool, so these views are not
        // reused for another position.
        holder.setIsRecyclable(false);
        // Position indexes the reply list directly; getItemCount() is that list's size.
        CommentReply commentReply = comment.getReplys().get(position);
        // Reply author's name; getUserinfo must return a user for each reply, or this line throws.
        holder.replyNickNameText.setText(commentReply.getUserinfo().getUsername());
        holder.contentText.setText(commentReply.getContent());
        holder.timeText.setText(commentReply.getCreate_time());
        // The replied-to name is the parent comment's author for every row, because all replies
        // here belong to that one comment.
        holder.repliedNickNameText.setText(comment.getUserinfo().getUsername());
    }

    private void bindComment(CommentViewHolder holder, int position) {
        // Only marks the holder non-recyclable; no text is set on comment rows.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // Counts the replies sent, which may be fewer than the reply number.
        return comment.getReplys() == null ? 0 : comment.getReplys().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a reply row, so TYPE_COMMENT is never returned here.
        return TYPE_REPLY;
    }
}
