/*
 * Feeds a list of news items into a RecyclerView. Each row is inflated from the news_item layout
 * and shows the item's content text and an image that Picasso loads from the item's image address.
 * A tap on the row's more button goes to the listener given at construction. The adapter passes
 * that same listener and context into every holder it creates.
 */
package com.rensalia.ltmsnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensalia.ltmsnew.Model.NewsValueModel;
import com.rensalia.ltmsnew.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewsValueModel> items;
    private NewsViewHolder.OnNewsClickListener listener;

    public NewsAdapter(Context context, List<NewsValueModel> items, NewsViewHolder.OnNewsClickListener listener) {
        this.context = context;
        // The list is held by reference, so changes the caller makes to it show up after a notify
        // call.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where this adapter's holders are made, and it
        // always returns a NewsViewHolder.
        bind((NewsViewHolder) holder, position);
    }

    public void bind(NewsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public NewsViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(view, listener, context);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private OnNewsClickListener listener;
        private TextView bodyView, moreButton;
        private ImageView imageView;

        public NewsViewHolder(View itemView, OnNewsClickListener listener, Context context) {
            super(itemView);
            bodyView = (TextView) itemView.findViewById(R.id.news_card_view_body);
            moreButton = (TextView) itemView.findViewById(R.id.news_card_btn_more);
            imageView = (ImageView)itemView.findViewById(R.id.news_item_iv_news);
            this.context = context;
            this.listener = listener;
        }

        public interface OnNewsClickListener {
            void onItemClick(NewsValueModel item);
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder reports the item it
         * currently shows, not one it showed earlier.
         */
        public void bind(final NewsValueModel item) {

            bodyView.setText(item.getContent());
            Picasso.with(context).load(item.getImageDir()).into(imageView);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }

    }

}
