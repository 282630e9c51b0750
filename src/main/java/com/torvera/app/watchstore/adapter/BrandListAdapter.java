/*
 * Flattens a brand list into an alphabetical list for a RecyclerView. The constructor groups
 * brands by initial through PinyinUtils, sorts each group, and places null entries between groups
 * to act as letter headers. getItemViewType treats each null entry as a header row. bindLetterItem
 * turns a header's adapter position back into a letter by finding it in letterPositions. Clicks on
 * brand rows go to an optional OnItemClickListener, which receives the row's position and brand.
 */
package com.torvera.app.watchstore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.util.PinyinUtils;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter {

    /**
     * Arbitrary view-type codes; they only need to differ from each other.
     */
    private final static int TYPE_LETTER = 111;
    private final static int TYPE_BRAND = 112;

    private OnItemClickListener listener;
    /**
     * Flat row list: a null element is a letter header and any other element is a brand row.
     */
    private List<CommonInfo> items;
    /**
     * Adapter position of each section header, in section order; in bindLetterItem, index i stands
     * for the letter 'A' + i.
     */
    private List<Integer> letterPositions;

    public BrandListAdapter(List<CommonInfo> brandList) {
        List<List<CommonInfo>> ret = PinyinUtils.groupInfosByInitial(brandList);
        for (int i = 0; i < ret.size(); i++) {
            Collections.sort(ret.get(i));
        }

        items = new ArrayList<>();
        letterPositions = new ArrayList<>();

        // The list always opens with a header, so the first null and the first section start are
        // both at 0.
        items.add(null);
        letterPositions.add(0);
        int pos = 0;
        // The loop stops before ret's last index, and no header follows the group at index
        // ret.size() - 2. Example with ret holding four groups sized 2, 3, 1 and 5: items becomes
        // [null, a1, a2, null, b1, b2, b3, null, c1] and letterPositions becomes [0, 3, 7, 9],
        // whose last entry equals the row count.
        for (int i = 0; i < ret.size() - 1; i++) {
            items.addAll(ret.get(i));
            if (i != ret.size() - 2) {
                items.add(null);
            }
            // Each section takes its brands plus one header row, so the next section starts size +
            // 1 rows further on.
            pos += ret.get(i).size() + 1;
            letterPositions.add(pos);

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_LETTER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View letterView = inflater.inflate(R.layout.recyclerview_filter_search_brand_list_item1, null);
            holder = new LetterViewHolder(letterView);
        } else if (viewType == TYPE_BRAND) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View brandView = inflater.inflate(R.layout.recyclerview_filter_search_brand_list_item2, null);
            holder = new BrandViewHolder(brandView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterViewHolder) {

            bindLetterItem((LetterViewHolder) holder, position);
        } else if (holder instanceof BrandViewHolder) {

            bindBrandItem((BrandViewHolder) holder, position);
        }
    }

    /**
     * A position not found in letterPositions leaves letterPos at 0, so the header shows 'A'.
     */
    private void bindLetterItem(LetterViewHolder holder, int position) {
        int letterPos = 0;
        for (int i = 0; i < letterPositions.size(); i++) {
            if (position == letterPositions.get(i)) {
                letterPos = i;
                break;
            }
        }
        // 65 is the char code of 'A'. In the example above, the header at position 7 sits at index
        // 2 and shows 'C'.
        char ch = (char) (letterPos + 65);
        holder.letter.setText("" + ch);
    }

    private void bindBrandItem(BrandViewHolder holder, final int position) {
        final CommonInfo commonInfo = items.get(position);

        // The cover value is appended to a fixed host to form the URL that Glide loads into the
        // logo view.
        Glide.with(holder.itemView).load("http://www.shop.example" + commonInfo.getCover()).into(holder.logo);
        holder.name1.setText(commonInfo.getTitle());
        holder.name2.setText(commonInfo.getEng());

        // position is captured at bind time, so the listener reports the position this row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, commonInfo);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return TYPE_LETTER;
        } else {
            return TYPE_BRAND;
        }
    }

    /**
     * Takes a section index, not an adapter position, and returns where that section's header
     * sits; an index past the end of letterPositions throws IndexOutOfBoundsException.
     */
    public int getSectionPosition(int position) {
        return letterPositions.get(position);
    }

    public boolean isSectionHeader(int position) {
        // contains boxes the int and compares by value, scanning letterPositions linearly.
        return letterPositions.contains(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CommonInfo info);
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name1;
        public TextView name2;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_brandLogo);
            name1 = (TextView) itemView.findViewById(R.id.tv_brandName1);
            name2 = (TextView) itemView.findViewById(R.id.tv_brandName2);
        }
    }

    class LetterViewHolder extends RecyclerView.ViewHolder {
        public TextView letter;

        public LetterViewHolder(@NonNull View letterView) {
            super(letterView);
            letter = (TextView) letterView.findViewById(R.id.tv_Letter);
        }
    }
}
