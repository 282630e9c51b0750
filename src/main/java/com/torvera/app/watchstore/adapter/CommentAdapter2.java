package com.torvera.app.watchstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.Comment;
import com.torvera.app.watchstore.model.http.Comments;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.view.CircleImageView;

/**
 * Adapter for the comment block: position 0 is always the header with the expand icon, and
 * positions 1 and up are comments offset by one.
 */
public class CommentAdapter2 extends DelegateAdapter.Adapter {

    private Context context;

    private Comments comments = new Comments();

    private boolean noComments = false;

    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

    private boolean expanded = false;

    private int maxExpandedCount = 4;

    private int emptyCount = 1;

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast holds because createViewHolder always builds a CommentViewHolder.
        bindItem((CommentViewHolder) holder, position);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentViewHolder holder = createViewHolder(parent, viewType);
        return holder;
    }

    /**
     * 对应的layoutHelper
     *
     * @return
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 返回item总数
     *
     * @return
     */
    @Override
    public int getItemCount() {

        // Collapsed shows only the header. Expanded shows the header plus at most maxExpandedCount -
        // 1 comments, for example 10 comments give 4 rows: the header and 3 comments.
        if (expanded) {
            // With no comments, even the expanded state shows only the header row.
            if (noComments) {
                return emptyCount;
            } else {
                if (comments.getComments().size() > (maxExpandedCount - 1)) {
                    return maxExpandedCount;
                } else {
                    // The + 1 is for the header row, so 2 comments give 3 rows.
                    return comments.getComments().size() + 1;
                }

            }
        } else {
            return emptyCount;
        }
    }

    /**
     * ViewHolder
     */
    public class CommentViewHolder extends ViewHolder {

        // item view
        public View rootView;

        // the first header views
        public ImageView commentIcon; // comment icon
        public TextView commentLabel; // comment label
        public ImageView expandIcon; // expand icon
        public LinearLayout headerLayout; // the header layout;

        // the next comment item views
        public CircleImageView avatar; // * 用户头像
        public TextView nickName; // 昵称
        public TextView userComeFrom; // 用户来自
        public TextView commentText; // 评论内容
        public TextView commentTime; // 评论时间
        public TextView commentCount; // 评论数
        public TextView likeCount; // 点赞数


        public RelativeLayout commentInfoLayout; // 评论信息 --昵称、来自、评论内容、时间等
        public RecyclerView subCommentList; // 子评论
        public RelativeLayout listItemLayout; // 评论item


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            // the header
            commentIcon = (ImageView) rootView.findViewById(R.id.iv_commentIcon);
            commentLabel = (TextView) rootView.findViewById(R.id.tv_commentLab);
            expandIcon = (ImageView) rootView.findViewById(R.id.iv_expandIcon);
            headerLayout = (LinearLayout) rootView.findViewById(R.id.ll_header);

            // the comment views
            avatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
            nickName = (TextView) rootView.findViewById(R.id.tv_nickName);
            userComeFrom = (TextView) rootView.findViewById(R.id.tv_userComeFrom);
            commentText = (TextView) rootView.findViewById(R.id.tv_comment);
            commentTime = (TextView) rootView.findViewById(R.id.tv_commentTime);
            commentCount = (TextView) rootView.findViewById(R.id.tv_commentCount);
            likeCount = (TextView) rootView.findViewById(R.id.tv_likeCount);

            commentInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_commentInfo);
            subCommentList = (RecyclerView) rootView.findViewById(R.id.rv_commentList);
            listItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_listItem);
        }
    }


    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    public CommentViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The first parent's context is kept and reused for later inflations and for the
        // sub-comment layout managers.
        if (context == null) {
            context = parent.getContext();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        return new CommentViewHolder(inflater.inflate(R.layout.recycleview_watch_details_info_item3_1, null));

    }

    /**
     * 绑定item数据
     *
     * @param holder
     * @param position
     */
    public void bindItem(@NonNull final CommentViewHolder holder, int position) {

        // The header row and the comment row share one layout, and visibility toggles which half
        // shows.
        if (position == 0) {

            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.listItemLayout.setVisibility(View.GONE);
            // 点击事件
            holder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noComments) { // 无评论
                        CommonUtils.showToast(holder.itemView.getContext(), "暂无评论");
                    } else { // 有评论
                        // Toggling changes the item count and then notifies the whole adapter.
                        toggleExpanded();
                    }
                }
            });

        } else {

            holder.headerLayout.setVisibility(View.GONE);
            holder.listItemLayout.setVisibility(View.VISIBLE);

            if (comments.getComments() != null && comments.getComments().size() > 0) {

                // position - 1 skips the header row. Count getItemCount() keeps this index within the list
                // size.
                Comment comment = comments.getComments().get(position - 1);
                // 子评论集合
                holder.subCommentList.setLayoutManager(new LinearLayoutManager(context));
                // A new child adapter is built on every bind, so the sub-comments always match the
                // current comment.
                holder.subCommentList.setAdapter(new CommentAdapter(comment));

                // 用户相关信息
                // 用户昵称
                holder.nickName.setText(comment.getUserinfo().getUsername());
                // 点赞数
                holder.likeCount.setText(comment.getLike_num() + "");
                // 子评论数
                holder.commentCount.setText(comment.getReply_num() + "");
                // 发表时间
                holder.commentTime.setText(comment.getCreate_time());
                // 评论内容
                holder.commentText.setText(comment.getContent());
            }
        }

    }

    /**
     * 更新展开、收起状态
     */
    public void toggleExpanded() {
        // The flag is flipped before notifyDataSetChanged() so that the count recomputed during the refresh sees the
        // new state.
        expanded = !expanded;
        notifyDataSetChanged();
    }


    /**
     * 更新数据
     *
     * @param comments
     */
    public void setComments(Comments comments) {
        this.comments = comments;
        // A null or empty list sets noComments; a later non-empty update clears it.
        noComments = comments.getComments() == null || comments.getComments().size() == 0;
        notifyDataSetChanged();
    }

}
