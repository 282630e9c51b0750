/*
 * Shows a fixed list of nine forum entries in three layouts. getItemViewType maps positions 0 to
 * 2, 3 to 5 and 6 to 8 to the first, second and third layout; onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder dispatches on the holder's class. Each bind
 * method sets a click listener on the whole row that opens WatchForumDetailsActivity. The adapter
 * takes no data from outside; the holders only look up their layouts' views.
 */
package com.torvera.app.watchstore.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchForumDetailsActivity;
import com.torvera.app.watchstore.view.CircleImageView;

public class WatchForumAdapter extends RecyclerView.Adapter {

    /**
     * Arbitrary codes that only need to be distinct; getItemViewType returns only these three.
     */
    private final static int TYPE_FIRST = 3;
    private final static int TYPE_SECOND = 4;
    private final static int TYPE_THIRD = 5;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a type other than the three above, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //根据viewType进行ViewHolder的创建，保证多类型
        if (viewType == TYPE_FIRST) {
            View item1 = inflater.inflate(R.layout.recyclerview_watch_forum_list_item1, null);
            holder = new FirstViewHolder(item1);
        } else if (viewType == TYPE_SECOND) {
            View item2 = inflater.inflate(R.layout.recyclerview_watch_forum_list_item2, null);
            holder = new SecondViewHolder(item2);
        } else if (viewType == TYPE_THIRD) {
            View item3 = inflater.inflate(R.layout.recyclerview_watch_forum_list_item3, null);
            holder = new ThirdViewHolder(item3);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //根据holder类型，将数据绑定到相应的ViewHolder中
        if (holder instanceof FirstViewHolder) {

            bindFirstItem((FirstViewHolder) holder, position);
        } else if (holder instanceof SecondViewHolder) {

            bindSecondItem((SecondViewHolder) holder, position);
        } else if (holder instanceof ThirdViewHolder) {

            bindThirdItem((ThirdViewHolder) holder, position);
        }
    }

    private void bindFirstItem(FirstViewHolder holder, int position) {
        // setOnClickListener replaces any listener from an earlier bind of this holder, so a
        // recycled row never carries two.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit Intent carries no extras, so every row opens the same details
                // screen, started from the row view's context.
                Intent intent = new Intent(v.getContext(), WatchForumDetailsActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    private void bindSecondItem(SecondViewHolder holder, int position) {
        //item进行事件处理，跳转到详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WatchForumDetailsActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    private void bindThirdItem(ThirdViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WatchForumDetailsActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at nine, giving three rows of each layout under getItemViewType.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        //根据position返回对应的type
        if (position <= 2) {
            return TYPE_FIRST;
        } else if (position > 2 && position <= 5) {
            return TYPE_SECOND;
        } else {
            return TYPE_THIRD;
        }
    }

    /**
     * Holder for the first layout: author avatar, nickname, time, comment count, title and intro
     * text.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickName;
        public TextView time;
        public TextView commentCount;
        public TextView title;
        public TextView intro;


        public FirstViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            intro = (TextView) itemView.findViewById(R.id.tv_intro);
            avatar = (CircleImageView) itemView.findViewById(R.id.tv_avatar);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            commentCount = (TextView) itemView.findViewById(R.id.tv_commentCount);
        }
    }

    /**
     * Holder for the second layout, which adds three image slots to the title, author avatar,
     * nickname, publish time and comment count.
     */
    class SecondViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickName;
        public TextView publishTime;
        public TextView commentCount;
        public TextView title;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;


        public SecondViewHolder(@NonNull View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            image2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            image3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            publishTime = (TextView) itemView.findViewById(R.id.tv_publishTime);
            commentCount = (TextView) itemView.findViewById(R.id.tv_commentCount);
        }
    }

    /**
     * Holder for the third layout: one image plus title, intro, author avatar, nickname, publish
     * time and comment count.
     */
    class ThirdViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CircleImageView avatar;
        public TextView nickName;
        public TextView publishTime;
        public TextView commentCount;
        public TextView intro;
        public TextView title;


        public ThirdViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            intro = (TextView) itemView.findViewById(R.id.tv_intro);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            publishTime = (TextView) itemView.findViewById(R.id.tv_publishTime);
            commentCount = (TextView) itemView.findViewById(R.id.tv_commentCount);
        }
    }
}
