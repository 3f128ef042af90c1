/*
 * Home screen with five tiles. Two tiles open activities directly. The other three fetch product
 * info for a group id (6, 5 or 3) and then open a screen chosen from that result. When the device
 * is offline, those tiles show a non-cancelable dialog: retry repeats the request once a
 * connection exists or shows the dialog again, and exit closes the activity and its affinity.
 * Results come back through the ProductInfoCallback methods, where onSuccess maps each returned
 * group id to a target activity and lesson type extra.
 */
package com.rensalia.ltmsnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rensalia.ltmsnew.Activity.ChannelsActivity;
import com.rensalia.ltmsnew.Activity.CoursesActivity;
import com.rensalia.ltmsnew.Activity.GradesAllActivity;
import com.rensalia.ltmsnew.Activity.QuestionExampleActivity;
import com.rensalia.ltmsnew.Model.ProductInfoModel;
import com.rensalia.ltmsnew.Model.ProductInfoValueModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.ProductInfoFetcher;
import com.rensalia.ltmsnew.contract.ProductInfoContract;

public class HomeFragment extends Fragment implements ProductInfoContract.ProductInfoCallback {
    private String param1;
    private String param2;

    private RelativeLayout channelsLayout, courseLayout, questionsLayout, lessonPlanLayout, lessonLayout;
    private HomeCallback callback;
    /**
     * Set in onAttach. The offline checks, dialogs and toasts all use it, so they depend on the
     * fragment having been attached.
     */
    private Context context;
    private ProductInfoModel productInfo;
    /**
     * Created in onCreateView, so tile clicks and retries work only after the view has been built.
     */
    private ProductInfoContract presenter;

    public HomeFragment() {

    }

    /**
     * The context argument only builds the intent; startActivity is the fragment's own, so the
     * fragment must be attached when this runs.
     */
    private void launchActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        startActivity(intent);
    }

    /**
     * Does nothing when a connection is present. Retry checks connectivity again: when online it
     * requests group 6 info, and when offline it calls this method again, which builds and shows a
     * fresh dialog. Because the dialog is non-cancelable, a back press cannot dismiss it, which
     * leaves only retry or exit.
     */
    private void showOfflineDialogForQuestions() {
        if (!NetworkUtils.isConnected(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 6);
                    } else {
                        showOfflineDialogForQuestions();
                    }
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity() != null) {
                        // finish closes the current activity, and finishAffinity also closes the
                        // activities below it in the task that share its affinity.
                        getActivity().finish();
                        getActivity().finishAffinity();
                    }
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Same flow as the questions dialog, but retry requests group 5, the id the lesson plan tile
     * uses.
     */
    private void showOfflineDialogForPlan() {
        if (!NetworkUtils.isConnected(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 5);
                    } else {
                        showOfflineDialogForPlan();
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
    /**
     * Same flow again with group 3, matching the lesson tile.
     */
    private void showOfflineDialogForLesson() {
        if (!NetworkUtils.isConnected(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("هشدار");
            alertDialog.setMessage("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 3);
                    } else {
                        showOfflineDialogForLesson();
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
        // Built from getActivity before the views are set up, so the click handlers below can call
        // it.
        presenter = new ProductInfoFetcher(getActivity());
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        channelsLayout = (RelativeLayout) view.findViewById(R.id.home_relative_channels);
        courseLayout = (RelativeLayout) view.findViewById(R.id.home_relative_course);
        lessonLayout = (RelativeLayout) view.findViewById(R.id.home_relative_lesson);
        lessonPlanLayout = (RelativeLayout) view.findViewById(R.id.home_relative_lesson_plan);
        questionsLayout = (RelativeLayout) view.findViewById(R.id.home_relative_questions);

        // The course and channels tiles open their activities without a network check; the other
        // three tiles check connectivity first.
        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(getActivity(), CoursesActivity.class);

            }
        });
        // Online, this requests group 6 and waits for onSuccess or onError. Offline, it shows the
        // retry dialog, which repeats this same request.
        questionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(context)) {
                    presenter.requestProductInfo(HomeFragment.this, 6);
                } else {
                    showOfflineDialogForQuestions();
                }
            }
        });
        channelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(getActivity(), ChannelsActivity.class);

            }
        });
        lessonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(context)) {
                    presenter.requestProductInfo(HomeFragment.this, 3);
                } else {
                    showOfflineDialogForLesson();
                }
            }
        });
        lessonPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(context)) {
                    presenter.requestProductInfo(HomeFragment.this, 5);
                } else {
                    showOfflineDialogForPlan();
                }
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
        // Arguments are optional; without a bundle both params stay null.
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
        // Any request failure is shown as a no-connection toast, whatever the error type.
        Toast.makeText(context, "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    /**
     * Every value in the result is examined, and each value whose group id is 6, 5 or 3 starts its
     * own activity, so a response with several matching values launches several screens in turn.
     * Group 6 opens the question example screen with lesson type 7, group 5 opens the grades
     * screen with lesson type 2, and group 3 opens the same grades screen with lesson type 1.
     * Other ids are skipped. The whole model goes into each intent, so it must be Parcelable or
     * Serializable.
     */
    @Override
    public void onSuccess(ProductInfoModel productInfo) {
        this.productInfo = productInfo;

        for (ProductInfoValueModel value : productInfo.getValue()) {
            if (value.getProductGroupInfoId() == 6) {
                Intent intent = new Intent(getActivity(), QuestionExampleActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 7);
                startActivity(intent);
            } else if (value.getProductGroupInfoId() == 5) {
                Intent intent = new Intent(getActivity(), GradesAllActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 2);
                startActivity(intent);
            } else if (value.getProductGroupInfoId() == 3) {
                Intent intent = new Intent(getActivity(), GradesAllActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 1);
                startActivity(intent);
            }
        }
    }

    public interface HomeCallback {
    }
}
