/*
 * Shows a list of news items fetched from the network and opens a detail screen when the user
 * picks one. onCreateView starts the request, or shows an offline dialog, and then inflates the
 * layout. The result arrives through NewsCallback: onSuccess builds the adapter and attaches it to
 * the recycler view, and both outcomes hide the progress bar. The fragment is also the adapter's
 * click listener and passes the tapped item to the detail activity.
 */
package com.rensalia.ltmsnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Activity.NewsDetailActivity;
import com.rensalia.ltmsnew.Model.NewsListModel;
import com.rensalia.ltmsnew.Model.NewsValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.adapter.NewsAdapter;
import com.rensalia.ltmsnew.api.NewsRemote;
import com.rensalia.ltmsnew.contract.NewsContract;

import java.util.List;

public class NewsFragment extends Fragment implements NewsAdapter.NewsViewHolder.OnNewsClickListener, NewsContract.NewsCallback{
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

    /**
     * A non-cancelable dialog shown only when offline. Retry requests the news again once online,
     * or shows a new dialog if still offline. Exit finishes the activity and the others of its
     * affinity below it.
     */
    private void showOfflineDialog() {
        if (!NetworkUtils.isConnected(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestNews(NewsFragment.this);
                    } else {
                        showOfflineDialog();
                    }
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity() != null) {
                        getActivity().finish();
                        getActivity().finishAffinity();
                    }
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new NewsRemote(getActivity());
        // The request starts before the progress bar and recycler view below are found. onSuccess
        // and onError use those fields, so a result must not arrive before this method returns.
        if (NetworkUtils.isConnected(context)) {
            presenter.requestNews(this);
        } else {
            showOfflineDialog();
        }
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.news_frg_pb);
        // Stays visible until one of the callbacks hides it. It also stays up behind the offline
        // dialog, where no request is pending.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView)view.findViewById(R.id.news_frg_recycler_view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onError(VolleyError error) {
        // A failed request leaves the recycler empty; the user gets a toast and no automatic
        // retry.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, "خطا در دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(NewsValueModel item) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The item travels as an intent extra, so its model class must be Parcelable or
        // Serializable.
        intent.putExtra("newsClicked", item);
        startActivity(intent);
    }

    @Override
    public void onSuccess(NewsListModel newsList) {
        progressBar.setVisibility(View.GONE);
        List<NewsValueModel> items = newsList.getValue();
        // A one-column grid lays the items out as a vertical list. The layout manager, animator
        // and a new adapter are set on each successful response, replacing any earlier list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewsAdapter(getActivity(),items, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public interface NewsCallback {

    }
}
