/*
 * Shows either a purchase screen or a short splash, depending on whether the launching Intent
 * carries a "pay" string extra. With the extra, it builds a text from the product price held in
 * the application's shared SkuDetails, enlarges the opening of that text, makes an embedded help
 * address clickable, loops a bundled video and starts the billing flow when the button is tapped.
 * Without the extra, a timer waits three seconds and then replaces this activity with wall.
 */
package mod.mc.pe.doors.ui.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingFlowParams;

import java.util.Timer;
import java.util.TimerTask;

import mod.mc.pe.doors.ModificationsApplication;
import mod.mc.pe.doors.R;
import mod.mc.pe.doors.ui.start.wall;

@SuppressWarnings("FieldCanBeLocal")
public class mint extends AppCompatActivity {

    ConstraintLayout constraintLayout;

    /**
     * Consumes the Back key without calling super, so pressing Back never leaves this screen.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok);

        constraintLayout = findViewById(R.id.constStart);

        // Only the presence of the extra matters; its value is never read.
        if (getIntent().getStringExtra("pay") != null) {

            // Hides the splash layout so that only the purchase views remain visible.
            constraintLayout.setVisibility(View.INVISIBLE);

            TextView textView = findViewById(R.id.top);

            // When no SkuDetails is loaded, the text keeps its layout default and shows no price.
            if (ModificationsApplication.Companion.getSkuDetails() != null) {
                textView.setText(getString(R.string.kir11) + " "
                        + ModificationsApplication.Companion.getSkuDetails().getPrice() + " "
                        + getString(R.string.kir21) + " "
                        + ModificationsApplication.Companion.getSkuDetails().getPrice() + " "
                        + getString(R.string.kir31) + " "
                        + ModificationsApplication.Companion.getSkuDetails().getPrice() + " "
                        + getString(R.string.kir41));
            }

            Spannable spannable = new SpannableString(textView.getText());

            // Enlarges the text from its start to 26 characters past where kir21 begins. For
            // example, if kir21 starts at index 40, characters 0 to 65 are scaled by 1.5. The
            // inclusive flags make text inserted at either edge grow as well.
            spannable.setSpan(new RelativeSizeSpan(1.5f), 0,
                    26 + textView.getText().toString().indexOf(getString(R.string.kir21)),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // make the support link inside the text clickable
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the help address in a viewing app. The span around it starts where
                    // that address is found in the text and runs 89 characters, which is exactly
                    // the address's length.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US")));
                }
            }, textView.getText().toString().indexOf("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US"),
                    89 + textView.getText().toString().indexOf("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            textView.setMovementMethod(new LinkMovementMethod());

            // Replaces the plain text with the styled copy whose span offsets were computed from
            // it.
            textView.setText(spannable);

            VideoView videoView = findViewById(R.id.videos);

            // Plays a raw resource from this package, addressed by its numeric id.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131623936"));
            // Looping is set here because the MediaPlayer is only handed over once the video is
            // prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    videoView.start();
                }
            });

            TextView textButton = findViewById(R.id.textButton);

            // Reads SkuDetails again at tap time, so details loaded after onCreate are still used.
            textButton.setOnClickListener(v -> {
                if (ModificationsApplication.Companion.getSkuDetails() != null) {
                    ModificationsApplication.billingClient.launchBillingFlow(mint.this,
                            BillingFlowParams.newBuilder().setSkuDetails(ModificationsApplication.Companion.getSkuDetails()).build());
                } else {
                    // Without SkuDetails no billing flow can be built, so only a short message is
                    // shown.
                    Toast.makeText(mint.this, "Error", Toast.LENGTH_SHORT).show();
                }
            });

            TextView t = findViewById(R.id.t);
            TextView p = findViewById(R.id.p);

            // Each view opens its own document address in a viewing app.
            t.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/document/t"))));
            p.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/document/p"))));

        } else {
            // TimerTask runs on a background thread, so starting the next activity is posted to
            // the UI thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mint.this, wall.class));
                            // Finishing removes this screen from the back stack, so Back from wall
                            // does not return here.
                            finish();
                        }
                    });
                }
            }, 3000);
        }
    }
}
