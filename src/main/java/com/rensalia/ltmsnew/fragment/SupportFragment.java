/*
 * Support screen with four link buttons and a button that opens the system downloads view.
 * onCreateView requests a channel list right away, without a connectivity check. onSuccess writes
 * titles onto the buttons whose slot matches a channel id from 1 to 4 and stores each channel's
 * link in that button's tag. A click on a link button opens its tag through an ACTION_VIEW intent,
 * and does nothing until a tag has been set.
 */
package com.rensalia.ltmsnew.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Model.ChannelListModel;
import com.rensalia.ltmsnew.Model.ChannelModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.api.ChannelsLinkRemote;
import com.rensalia.ltmsnew.contract.ChannelsLinkContract;

public class SupportFragment extends Fragment implements ChannelsLinkContract.ChannelsLinkCallback {
    private String param1;
    private String param2;
    private SupportCallback callback;
    private ChannelsLinkContract presenter;
    private Context context;
    /**
     * Buttons one to four correspond to channel ids 1 to 4; their tags hold the link strings once
     * onSuccess has run.
     */
    private Button button1, button2, button3, button4, filesButton;
    private ProgressBar progressBar;
    private LinearLayout buttonsContainer;

    public SupportFragment() {

    }

    /**
     * Uri.parse accepts any string, and startActivity throws if no installed app can handle the
     * resulting view intent.
     */
    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        presenter = new ChannelsLinkRemote(getActivity());
        // The request is sent before the views below are found. onSuccess and onError use those
        // fields, so the result must arrive after this method returns.
        presenter.requestChannelsLink(SupportFragment.this);
        progressBar = (ProgressBar) view.findViewById(R.id.frg_support_pb);
        progressBar.setVisibility(View.VISIBLE);
        buttonsContainer = (LinearLayout)view.findViewById(R.id.frg_support_linear_buttons_container);
        button1 = (Button)view.findViewById(R.id.frg_support_btn_one);
        button2 = (Button)view.findViewById(R.id.frg_support_btn_two);
        button3 = (Button)view.findViewById(R.id.frg_support_btn_three);
        button4 = (Button)view.findViewById(R.id.frg_support_btn_four);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means no channel with id 1 has arrived yet, so the click is ignored;
                // the other three buttons follow the same rule.
                if (button1.getTag() != null) {
                    openUrl(button1.getTag().toString());
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button2.getTag() != null) {
                    openUrl(button2.getTag().toString());
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button3.getTag() != null) {
                    openUrl(button3.getTag().toString());
                }
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button4.getTag() != null) {
                    openUrl(button4.getTag().toString());
                }
            }
        });
        filesButton = (Button)view.findViewById(R.id.frg_support_btn_files_direction);
        filesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system list of downloaded files through the download manager's view
                // action.
                Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                startActivity(intent);
            }
        });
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
        // The buttons keep their layout text and null tags, so link clicks do nothing after an
        // error.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each channel is routed by id; for example, id 2 sets button2's text and tag. Ids outside 1
     * to 4 leave button null and are skipped. A repeated id overwrites the same button, so the
     * later entry wins.
     */
    @Override
    public void onSuccess(ChannelListModel channelList) {
        progressBar.setVisibility(View.GONE);
        for (ChannelModel model : channelList.getValue()) {
            Button button = null;
            switch (model.getId()) {
                case 1:
                    button1.setText(model.getTitle());
                    button = button1;
                    break;
                case 2:
                    button2.setText(model.getTitle());
                    button = button2;
                    break;
                case 3:
                    button3.setText(model.getTitle());
                    button = button3;
                    break;
                case 4:
                    button4.setText(model.getTitle());
                    button = button4;
                    break;
            }
            // The tag is set only for a matched button and carries the link that openUrl later
            // parses.
            if (button != null)
                button.setTag(model.getChannelLink());
        }
    }

    public interface SupportCallback {
    }
}
