/*
 * Displays one news item passed in the starting intent, with the title in the toolbar, the image
 * loaded by Picasso and the text content, and the toolbar's up arrow acting as back.
 */
package com.rensalia.ltmsnew.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensalia.ltmsnew.Model.NewsValueModel;
import com.rensalia.ltmsnew.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one news item that the news list passes as "newsClicked".
 */
public class NewsDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView imageView;
    private TextView contentView;
    private NewsValueModel news;

    private void initViews() {
        // The intent must carry a NewsValueModel under "newsClicked"; every line below reads from
        // it.
        news = getIntent().getParcelableExtra("newsClicked");
        toolbar = (Toolbar) findViewById(R.id.news_detail_toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar above, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(news.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.super.onBackPressed();
            }
        });

        imageView = (ImageView) findViewById(R.id.news_detail_iv_image);
        contentView = (TextView) findViewById(R.id.news_detail_tv_content);
        // Picasso fetches the image in the background and sets it on the view when it arrives,
        // while the text appears at once.
        Picasso.with(this).load(news.getImageDir()).into(imageView);
        contentView.setText(news.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initViews();
    }
}
