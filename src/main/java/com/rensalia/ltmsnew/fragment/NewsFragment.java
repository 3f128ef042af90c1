package com.rensalia.ltmsnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.al;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.b.a.u;
import com.rensalia.ltmsnew.Activity.NewsDetailActivity;
import com.rensalia.ltmsnew.Model.NewsListModel;
import com.rensalia.ltmsnew.Model.NewsValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.adapter.NewsAdapter;
import com.rensalia.ltmsnew.api.NewsRemote;
import com.rensalia.ltmsnew.contract.NewsContract;

import java.util.List;

public class NewsFragment extends h implements NewsAdapter.NewsViewHolder.OnNewsClickListener, NewsContract.NewsCallback{
    private String param1;
    private String param2;
    private NewsCallback callback;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private Context context;
    private NewsContract presenter;
    private ProgressBar progressBar;

    public NewsFragment() {
    }

    private void showOfflineDialog() {
        if (!NetworkUtils.isConnected(context)) {
            android.support.v7.app.b alertDialog = new android.support.v7.app.b.a(context).b();
            alertDialog.setTitle("هشدار");
            alertDialog.a("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.a(android.support.v7.app.b.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestNews(NewsFragment.this);
                    } else {
                        showOfflineDialog();
                    }
                }
            });
            alertDialog.a(android.support.v7.app.b.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (p() != null) {
                        p().finish();
                        p().finishAffinity();
                    }
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new NewsRemote(p());
        if (NetworkUtils.isConnected(context)) {
            presenter.requestNews(this);
        } else {
            showOfflineDialog();
        }
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.news_frg_pb);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView)view.findViewById(R.id.news_frg_recycler_view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (j() != null) {
            param1 = j().getString("param1");
            param2 = j().getString("param2");
        }
    }

    @Override
    public void c() {
        super.c();
        callback = null;
    }

    @Override
    public void onError(u error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(NewsValueModel item) {
        Intent intent = new Intent(p(), NewsDetailActivity.class);
        intent.putExtra("newsClicked", item);
        a(intent);
    }

    @Override
    public void onSuccess(NewsListModel newsList) {
        progressBar.setVisibility(View.GONE);
        List<NewsValueModel> items = newsList.getValue();
        GridLayoutManager layoutManager = new GridLayoutManager(p(),1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new al());
        adapter = new NewsAdapter(p(),items, this);
        recyclerView.setAdapter(adapter);
        adapter.c();
    }

    public interface NewsCallback {

    }
}
