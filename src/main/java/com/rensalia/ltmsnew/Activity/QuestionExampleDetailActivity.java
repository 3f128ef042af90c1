/*
 * Shows one product's lesson-plan items as a column of generated buttons, and each button either
 * downloads that item's file or starts a purchase for it. initData reads the identifiers from the
 * launching Intent, registers a download-complete receiver and asks CourseOptionsFetcher for the
 * details. onSuccess(CourseDetailModel) then builds one button per value through addLessonButton.
 * When buyStatus is 1, a click runs a Dexter storage-permission check and enqueues a
 * DownloadManager request; its id is kept in downloadId so the receiver can raise a notification
 * when it finishes. Otherwise a click asks QuestionFactorRemote for a payment link, and
 * onSuccess(PaymentModel) opens PreRecieptActivity with it.
 */
package com.rensalia.ltmsnew.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rensalia.ltmsnew.Model.CourseDetailModel;
import com.rensalia.ltmsnew.Model.CourseDetailValueModel;
import com.rensalia.ltmsnew.Model.PaymentModel;
import com.rensalia.ltmsnew.R;
import com.rensalia.ltmsnew.Utility.NetworkUtils;
import com.rensalia.ltmsnew.api.CourseOptionsFetcher;
import com.rensalia.ltmsnew.api.QuestionFactorRemote;
import com.rensalia.ltmsnew.contract.CourseDetailsContract;
import com.rensalia.ltmsnew.contract.QuestionFactorContract;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One instance receives both the course-detail and the purchase responses; the two onSuccess
 * overloads are told apart only by their parameter type.
 */
public class QuestionExampleDetailActivity extends AppCompatActivity implements
        QuestionFactorContract.QuestionFactorCallback,
        CourseDetailsContract.CourseDetailsCallback {

    /**
     * Null until the first purchase click creates it; the retry button of
     * showNoInternetDialogPurchase reuses whichever instance the last click created.
     */
    private QuestionFactorContract purchasePresenter;
    private CourseDetailsContract lessonPlanPresenter;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView descriptionImage;
    private Button aboutLessonPlanButton;
    private LinearLayout buttonsContainer;
    private ProgressBar progressBar;

    private String gradeTitle;
    private String downloadUrl;

    /**
     * Read from the "BuyStatus" extra with a default of 0; the value 1 gives every button the
     * download path, and any other value gives the purchase path.
     */
    private int buyStatus;
    private int lessonInfoId;
    private int productId;
    /**
     * Overwritten by each addLessonButton call, so once the buttons are built it holds the price
     * of the last value in the list; onSuccess(PaymentModel) forwards it as "Price".
     */
    private int price;
    private int lessonTypeId;
    private int gradeId;
    /**
     * Id returned by DownloadManager.enqueue; each new download replaces it, so only the most
     * recently enqueued file triggers the notification.
     */
    private long downloadId;
    /**
     * Reset to 0 whenever a purchase button is built, then passed unchanged to the purchase
     * request, its retry and PreRecieptActivity.
     */
    private int factorKind;
    /**
     * Whether the description image is currently shown; it starts false, so the first tap on the
     * about button expands.
     */
    private boolean expanded;
    /**
     * Sent as the lesson type on purchase requests and as "LessonTypeId" to PreRecieptActivity, in
     * place of the lessonTypeId read from the Intent.
     */
    private int purchaseLessonType = 7;
    /**
     * Stays null until course details arrive; the about button checks it so a tap before the
     * response only shows an empty image.
     */
    private List<CourseDetailValueModel> lessonModels;
    private NotificationManager notificationManager;
    private DownloadManager downloadManager;

    private IntentFilter downloadFilter;
    // Shows a notification once the download enqueued by this screen has finished
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the id stored in downloadId raises the notification; a broadcast without the
            // extra reads as -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                showDownloadNotification(QuestionExampleDetailActivity.this);
            }
        }
    };

    /**
     * Builds one full-width button for a course value and appends it to buttonsContainer. Its
     * click behaviour is fixed here from buyStatus, not looked up at click time.
     */
    private void addLessonButton(String text, int id, CourseDetailValueModel model) {
        Button newButton = new Button(QuestionExampleDetailActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast truncates it; the bottom margin is
        // 0, so the buttons are spaced only by their top margins.
        params.setMargins((int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), (int) getResources().getDimension(R.dimen.margin16), 0);
        newButton.setLayoutParams(params);
        newButton.setEnabled(true);
        newButton.setText(text);
        price = model.getPrice();

        View.OnClickListener onClickListener;

        if (buyStatus == 1) {
            newButton.setBackground(getResources().getDrawable(R.drawable.buttonbgborder));
            newButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the model, so the path, title and extension come from
                    // the value this button was built for.
                    downloadFile(model.getPath(), model.getTitle(), model.getExtension());
                }
            };
        } else {
            factorKind = 0;
            newButton.setTextColor(getResources().getColor(R.color.colorWhite));
            newButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh presenter is created per click and kept in the field so the offline
                    // dialog's retry can call it again.
                    purchasePresenter = new QuestionFactorRemote(QuestionExampleDetailActivity.this);
                    if (NetworkUtils.isNetworkAvailable(QuestionExampleDetailActivity.this)) {
                        purchasePresenter.requestQuestionFactor(QuestionExampleDetailActivity.this,
                                productId, "pr", factorKind, lessonInfoId, purchaseLessonType);
                        // The spinner is hidden again by onSuccess(PaymentModel) or onError.
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        showNoInternetDialogPurchase();
                    }
                }
            };
        }
        newButton.setOnClickListener(onClickListener);

        // The button id is the value's server id, which onSuccess passes in from getId.
        newButton.setId(id);
        buttonsContainer.addView(newButton);
    }

    /**
     * Requests both storage permissions through Dexter and enqueues the download only when all of
     * them are granted; if any is denied, nothing is downloaded and no message is shown.
     */
    private void downloadFile(final String path, final String title, final String extension) {
        Dexter.withActivity(QuestionExampleDetailActivity.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            downloadUrl = path;

                            Uri uri = Uri.parse(downloadUrl);

                            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                            Toast.makeText(QuestionExampleDetailActivity.this, "دانلود آغاز شد", Toast.LENGTH_LONG).show();

                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            // Both Wi-Fi and mobile data are allowed, but
                            // setAllowedOverRoaming(false) holds the transfer while roaming.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            request.setAllowedOverRoaming(false);
                            request.setTitle(title);
                            request.setDescription(title + extension);
                            request.setVisibleInDownloadsUi(true);
                            // The file is saved in a fixed subfolder of the public Downloads
                            // directory, named title plus extension; for example title "a" and
                            // extension ".pdf" give "a.pdf".
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/فرهنگیان//" + title + extension);

                            // The returned id is what downloadReceiver compares against when a
                            // completion broadcast arrives.
                            downloadId = downloadManager.enqueue(request);
                        }
                        report.isAnyPermissionPermanentlyDenied();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token skips any rationale screen, so the system
                        // permission prompt appears directly.
                        permissionToken.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            // Called when Dexter itself fails to run the request, not when the user denies; it
            // only shows a short toast.
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "خطا در اخذ دسترسی", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();


    }

    /**
     * The Intent extras must be read before requestCourseDetails, because that call and every
     * later click use productId, lessonInfoId and lessonTypeId.
     */
    private void initData() {
        lessonPlanPresenter = new CourseOptionsFetcher(this);

        progressBar = findViewById(R.id.question_detail_example_pbmain);

        // A missing extra falls back to 0, and that 0 is then sent to the server as is.
        lessonInfoId = getIntent().getIntExtra("LessonInfoId", 0);
        productId = getIntent().getIntExtra("ProductId", 0);
        lessonTypeId = getIntent().getIntExtra("LessonTypeId", 0);
        buyStatus = getIntent().getIntExtra("BuyStatus", 0);
        gradeTitle = getIntent().getStringExtra("GradeTitle");
        gradeId = getIntent().getIntExtra("GradeId", 0);

        toolbar = (Toolbar) findViewById(R.id.question_example_detail_toolbar);

        // Only download-complete broadcasts reach the receiver.
        downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered here and unregistered in onDestroy.
        registerReceiver(downloadReceiver, downloadFilter);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just been
        // given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitle = findViewById(R.id.question_example_detail_tv_toolbar);
        descriptionImage = findViewById(R.id.question_example_detail_iv_description);


        toolbarTitle.setText(gradeTitle);

        buttonsContainer = (LinearLayout) findViewById(R.id.question_example_detail_linear_buttons_container);
        aboutLessonPlanButton = findViewById(R.id.question_example_detail_btn_about_lesson_plan);

        // When offline, the request is not made; instead a non-cancelable dialog appears and keeps
        // reopening until the network returns or the user exits.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lessonPlanPresenter.requestCourseDetails(this, productId, lessonInfoId, lessonTypeId);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            showNoInternetDialogLessonPlan();
        }

        aboutLessonPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between showing the description image with the highlighted
                // background and hiding it with the plain background.
                if (!expanded) {

                    aboutLessonPlanButton.setBackground(getResources().getDrawable(R.drawable.buttonsecbg));
                    descriptionImage.setVisibility(View.VISIBLE);

                    if (lessonModels != null) {
                        // Every value with non-empty content is loaded into the same ImageView;
                        // Picasso replaces an earlier request on that target, so the last such
                        // value is the one shown.
                        for (CourseDetailValueModel model : lessonModels) {
                            if (!model.getContent().equals("")) {
                                Picasso.with(QuestionExampleDetailActivity.this).load(model.getContent()).into(descriptionImage);
                            }
                        }
                    }

                    expanded = true;
                } else {

                    aboutLessonPlanButton.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                    descriptionImage.setVisibility(View.GONE);

                    expanded = false;
                }
            }
        });
    }

    /**
     * Shows a non-cancelable offline dialog only if the network is still down. Retry re-requests
     * the course details when the network is back; otherwise it opens this dialog again.
     */
    private void showNoInternetDialogLessonPlan() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("هشدار");
            dialog.setMessage("عدم اتصال به اینترنت");
            dialog.setCancelable(false);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NetworkUtils.isNetworkAvailable(QuestionExampleDetailActivity.this)) {
                        lessonPlanPresenter.requestCourseDetails(QuestionExampleDetailActivity.this, productId, lessonInfoId, lessonTypeId);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        showNoInternetDialogLessonPlan();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity, so Exit leaves the app rather than returning to the
                    // previous screen.
                    QuestionExampleDetailActivity.this.finishAffinity();
                }
            });

            dialog.show();

        }
    }

    /**
     * Same offline dialog as for the lesson plan, but its retry repeats the purchase request with
     * the presenter and factorKind from the last purchase click.
     */
    private void showNoInternetDialogPurchase() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("هشدار");
            dialog.setMessage("عدم اتصال به اینترنت");
            dialog.setCancelable(false);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "تلاش مجدد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NetworkUtils.isNetworkAvailable(QuestionExampleDetailActivity.this)) {
                        purchasePresenter.requestQuestionFactor(QuestionExampleDetailActivity.this,
                                productId, "pr", factorKind, lessonInfoId, purchaseLessonType);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        showNoInternetDialogPurchase();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خروج", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    QuestionExampleDetailActivity.this.finishAffinity();
                }
            });

            dialog.show();

        }
    }


    /**
     * Lazily fetches the NotificationManager and, on Android O and later, creates the channel the
     * first time it is missing. It then posts a notification whose tap and action both open the
     * system downloads list.
     */
    public void showDownloadNotification(Context context) {
        Notification notification;
        String channelId = context.getString(R.string.default_notification_channel_id);
        String channelName = context.getString(R.string.default_notification_channel_title);

        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel settings such as vibration are applied only when the channel is first
            // created, since an existing channel is left untouched.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH);

                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is 0 in both branches, so each call targets the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            notification = notificationBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.foldericon)
                    .addAction(R.drawable.downloadicon, "باز کردن", pendingIntent)
                    .setTicker("فایل دانلود شد").setContentTitle("فرهنگیان")
                    .setContentText("فایل دانلود شد").setDefaults(5)
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L})
                    .setContentIntent(pendingIntent).setContentInfo("Info")
                    .build();
        } else {

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Before Android O there are no channels, so setPriority is used to raise the
            // notification.
            notification = notificationBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.foldericon)
                    .addAction(R.drawable.downloadicon, "باز کردن", pendingIntent)
                    .setTicker("فایل دانلود شد").setContentTitle("فرهنگیان")
                    .setContentText("فایل دانلود شد")
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L})
                    .setDefaults(5).setContentIntent(pendingIntent).setContentInfo("Info").setPriority(Notification.PRIORITY_HIGH)
                    .build();
        }
        // The fixed id 0 makes each new download notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onError(VolleyError error) {
        // Hides the spinner and shows a generic failure toast; nothing is retried.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(CourseDetailModel model) {
        progressBar.setVisibility(View.GONE);
        // The values are kept for the about button, which loads images from their content fields.
        lessonModels = model.getValues();
        for (CourseDetailValueModel model1 : lessonModels) {
            addLessonButton(model1.getTitle(), model1.getId(), model1);
        }
    }

    @Override
    public void onSuccess(PaymentModel paymentModel) {
        progressBar.setVisibility(View.GONE);
        // Only status 1 leads to the receipt screen; any other status just hides the spinner
        // without a message.
        if (paymentModel.getStatus() == 1) {
            Intent intent = new Intent(QuestionExampleDetailActivity.this, PreRecieptActivity.class);
            intent.putExtra("url", paymentModel.getPayLink());
            intent.putExtra("lessonInfoId", lessonInfoId);
            // PreRecieptActivity receives purchaseLessonType, not the lessonTypeId this screen was
            // opened with.
            intent.putExtra("LessonTypeId", purchaseLessonType);
            intent.putExtra("FactorKind", factorKind);
            intent.putExtra("ProductId", productId);
            intent.putExtra("Price", price);
            startActivity(intent);
        }
    }

    @Override
    public void onCourseDetailsError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up its views with
        // findViewById.
        setContentView(R.layout.activity_question_example_detail);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData, so the receiver lives exactly as long
        // as this activity.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
