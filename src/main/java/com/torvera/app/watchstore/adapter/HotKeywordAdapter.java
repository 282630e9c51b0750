/*
 * Shows hot search keywords as clickable labels and turns a tap into an event. The tapped keyword
 * is put into a MsgHotKeyword and posted on the default EventBus, so subscribers to that event
 * receive it. The adapter keeps no selection and no listener of its own.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.MsgHotKeyword;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
* 热搜关键词 Adapter
 */
public class HotKeywordAdapter extends RecyclerView.Adapter<HotKeywordAdapter.KeywordViewHolder> {

    //搜索关键词列表
    private List<String> keywords;


    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        bindKeywordViewHolder(holder, position);
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createKeywordViewHolder(parent, viewType);
    }

    /**
     * A null list is replaced by an empty one, which gives zero rows.
     */
    public HotKeywordAdapter(List<String> mList) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        keywords = mList;
    }


    @NonNull
    public KeywordViewHolder createKeywordViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_hot_search_keywords_item, null);
        return new KeywordViewHolder(view);
    }

    public void bindKeywordViewHolder(@NonNull KeywordViewHolder holder, final int position) {
        holder.keywordText.setText(keywords.get(position));
        holder.keywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read at tap time using the position captured at bind, so the
                // event carries whatever the list holds at that index when tapped.
                MsgHotKeyword event = new MsgHotKeyword();
                event.setKeyword(keywords.get(position));
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView keywordText;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            keywordText = (TextView) itemView.findViewById(R.id.tv_hotKeywords);
        }
    }


}
