package com.rensalia.ltmsnew.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.b.a.u;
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

public class HomeFragment extends h implements ProductInfoContract.ProductInfoCallback {
    private String param1;
    private String param2;

    private RelativeLayout channelsLayout, courseLayout, questionsLayout, lessonPlanLayout, lessonLayout;
    private HomeCallback callback;
    private Context context;
    private ProductInfoModel productInfo;
    private ProductInfoContract presenter;

    public HomeFragment() {

    }

    private void launchActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        a(intent);
    }

    private void showOfflineDialogForQuestions() {
        if (!NetworkUtils.isConnected(context)) {
            android.support.v7.app.b alertDialog = new android.support.v7.app.b.a(context).b();
            alertDialog.setTitle("هشدار");
            alertDialog.a("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.a(android.support.v7.app.b.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 6);
                    } else {
                        showOfflineDialogForQuestions();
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
    private void showOfflineDialogForPlan() {
        if (!NetworkUtils.isConnected(context)) {
            android.support.v7.app.b alertDialog = new android.support.v7.app.b.a(context).b();
            alertDialog.setTitle("هشدار");
            alertDialog.a("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.a(android.support.v7.app.b.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 5);
                    } else {
                        showOfflineDialogForPlan();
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
    private void showOfflineDialogForLesson() {
        if (!NetworkUtils.isConnected(context)) {
            android.support.v7.app.b alertDialog = new android.support.v7.app.b.a(context).b();
            alertDialog.setTitle("هشدار");
            alertDialog.a("عدم اتصال به اینترنت");
            alertDialog.setCancelable(false);
            alertDialog.a(android.support.v7.app.b.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NetworkUtils.isConnected(context)) {
                        presenter.requestProductInfo(HomeFragment.this, 3);
                    } else {
                        showOfflineDialogForLesson();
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
        presenter = new ProductInfoFetcher(p());
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        channelsLayout = (RelativeLayout) view.findViewById(R.id.home_relative_channels);
        courseLayout = (RelativeLayout) view.findViewById(R.id.home_relative_course);
        lessonLayout = (RelativeLayout) view.findViewById(R.id.home_relative_lesson);
        lessonPlanLayout = (RelativeLayout) view.findViewById(R.id.home_relative_lesson_plan);
        questionsLayout = (RelativeLayout) view.findViewById(R.id.home_relative_questions);

        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(p(), CoursesActivity.class);

            }
        });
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
                launchActivity(p(), ChannelsActivity.class);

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
        Toast.makeText(context, "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ProductInfoModel productInfo) {
        this.productInfo = productInfo;

        for (ProductInfoValueModel value : productInfo.getValue()) {
            if (value.getProductGroupInfoId() == 6) {
                Intent intent = new Intent(p(), QuestionExampleActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 7);
                a(intent);
            } else if (value.getProductGroupInfoId() == 5) {
                Intent intent = new Intent(p(), GradesAllActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 2);
                a(intent);
            } else if (value.getProductGroupInfoId() == 3) {
                Intent intent = new Intent(p(), GradesAllActivity.class);
                intent.putExtra("productInfoModel", productInfo);
                intent.putExtra("LessonTypeId", 1);
                a(intent);
            }
        }
    }

    public interface HomeCallback {
    }
}
