/*
 * Shows a screen where the user picks a reason for reporting a video. The video id and author
 * arrive as intent extras set by Launcher.launch, which starts the screen for a result with
 * request code 101. onCreate reads those extras, fills the header with this app's label and icon,
 * wires the close, back and submit buttons, and appends the author to the user reason. Submitting
 * maps the checked radio button to a short reason string and sends it with the video id as a local
 * "action_complaint" broadcast. It then sets RESULT_OK and finishes, while close and back finish
 * without setting a result.
 */
package com.welvonia.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravalia.playerafasti.R;



import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ComplaintActivity extends AppCompatActivity {
    /**
     * The single Launcher instance, so callers start this screen with
     * ComplaintActivity.Companion.launch(...).
     */
    public static final Launcher Companion = new Launcher(null);
    private RadioGroup radioGroup;
    private String videoId;
    private String author;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker argument is unused; this constructor only delegates to the private one and is
         * what the Companion initializer calls with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The extra keys written here must match the ones onCreate reads; the calling activity
         * gets request code 101 back in onActivityResult.
         */
        public final void launch(Activity activity, String videoId, String author) {
            Intent intent = new Intent(activity, ComplaintActivity.class);
            intent.putExtra("extra_video_id", videoId);
            intent.putExtra("extra_author", author);
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * Empty defaults keep videoId and author non-null even when reading the extras in onCreate
     * fails.
     */
    public ComplaintActivity() {
        this.videoId = "";
        this.author = "";
    }

    /**
     * The broadcast reaches only receivers registered with LocalBroadcastManager in this process.
     * Any error is swallowed, so submitComplaint still sets the result and finishes.
     */
    private final void sendComplaintBroadcast(String reason, String videoId) {
        try {
            Intent intent = new Intent("action_complaint");
            intent.putExtra("extra_complaint", reason);
            intent.putExtra("extra_video_id", videoId);

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        } catch (Throwable e) {
        }
    }

    private static final void onCloseButtonClick(ComplaintActivity activity, View view) {
        activity.finish();
    }

    private static final void onBackButtonClick(ComplaintActivity activity, View view) {
        activity.finish();
    }

    private static final void onSubmitButtonClick(ComplaintActivity activity, View view) {
        activity.submitComplaint();
    }

    /**
     * group and checkedId are ignored, so every change of selection sets the submit button text to
     * the same fixed colour.
     */
    private static final void highlightChecked(Button button, RadioGroup group, int checkedId) {
        button.setTextColor(Color.parseColor("#00897B"));
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, which matches no reason id, so
     * reason stays "none". A null radioGroup gives a null n with the same result. For example,
     * checking reason_drug yields "drug".
     */
    private final void submitComplaint() {
        RadioGroup q = this.radioGroup;
        Integer n = q == null ? null : q.getCheckedRadioButtonId();

        String reason = "none";
        int slowId = R.id.reason_slow;
        if (n != null && n.intValue() == slowId) {
            reason = "slow";

        } else {
            int sexId = R.id.reason_sex;
            if (n != null && n.intValue() == sexId) {
                reason = "sex";

            } else {
                int violenceId = R.id.reason_violence;
                if (n != null && n.intValue() == violenceId) {
                    reason = "violence";

                } else {
                    int hateId = R.id.reason_hate;
                    if (n != null && n.intValue() == hateId) {
                        reason = "hate";

                    } else {
                        int drugId = R.id.reason_drug;
                        if (n != null && n.intValue() == drugId) {
                            reason = "drug";

                        } else {
                            int copyId = R.id.reason_copy;
                            if (n != null && n.intValue() == copyId) {
                                reason = "copy";

                            } else {
                                int contentId = R.id.reason_content;
                                if (n != null && n.intValue() == contentId) {
                                    reason = "content";

                                } else {
                                    int userId = R.id.reason_user;
                                    if (n != null && n.intValue() == userId) {
                                        reason = "user";

                                    } else {
                                        int otherId = R.id.reason_other;
                                        if (n != null && n.intValue() == otherId) {
                                            reason = "other";

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The broadcast goes out before setResult and finish, so the report is sent even though
        // the screen closes right after.
        this.sendComplaintBroadcast(reason, this.videoId);
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String authorExtra;
        String buttonText;
        RadioButton radioButton;

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_complaint);
        try {
            // A missing extra becomes an empty string; the catch leaves the constructor defaults
            // in place if reading the intent fails.
            String string = this.getIntent().getStringExtra("extra_video_id");
            this.videoId = string == null ? "" : string;
            authorExtra = this.getIntent().getStringExtra("extra_author");
            this.author = authorExtra == null ? "" : authorExtra;

        } catch (Throwable ignored) {
        }

        this.findViewById(R.id.btn_close).setOnClickListener((v) -> onCloseButtonClick(this, v));
        this.findViewById(R.id.btn_back).setOnClickListener((v) -> onBackButtonClick(this, v));

        TextView appLabel = this.findViewById(R.id.app_name);
        try {
            // On any failure the header falls back to empty text, and the icon below falls back to
            // no image.
            CharSequence label = this.getApplicationInfo().loadLabel(this.getPackageManager());
            appLabel.setText(label);
        } catch (Throwable ignored) {
            appLabel.setText("");
        }

        ImageView icon = this.findViewById(R.id.app_icon);
        try {
            Drawable appIcon = this.getPackageManager().getApplicationIcon(this.getPackageName());
            icon.setImageDrawable(appIcon);

        } catch (Throwable ignored) {
            icon.setImageDrawable(null);

        }

        Button b = this.findViewById(R.id.btn_submit);

        b.setOnClickListener((v) -> onSubmitButtonClick(this, v));

        // Stored so submitComplaint can read the selection later; the null check covers a layout
        // without this id.
        this.radioGroup = this.findViewById(R.id.reason_group);
        RadioGroup q = this.radioGroup;
        if (q != null) {
            q.setOnCheckedChangeListener((group, checkedId) -> highlightChecked(b, group, checkedId));
        }
        // With a non-empty author, a button text "User" and author "abc" become "User (abc)"; an
        // empty author leaves the text unchanged.
        if (!TextUtils.isEmpty(this.author)) {
            radioButton = this.findViewById(R.id.reason_user);
            buttonText = radioButton.getText() + " (" + this.author + ")";
            radioButton.setText(buttonText);
        }
    }
}
