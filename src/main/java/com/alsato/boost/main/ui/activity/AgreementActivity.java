/*
 * Shows the agreement screen, with an Agree button and a sentence in which the bracketed part
 * becomes a tappable privacy policy link. When the text has no usable bracket pair, the sentence
 * is shown as plain text.
 */
package com.alsato.boost.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.file.util.AppUtils;
import app.file.util.ClickableLinkSpan;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.main.ui.activity.AgreeClickListener;
import app.cleaner.core.main.ui.activity.PrivacyLinkListener;
import com.welvelix.common.Logger2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AgreementActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        // Add listener for Agree button
        findViewById(R.id.btn_agree).setOnClickListener(new AgreeClickListener(this));

        // Set content for TextView
        TextView agreeToPrivacyPolicyTextView = (TextView) findViewById(R.id.tv_agree_to_privacy_policy);

        String text = getString(R.string.continue_to_agree_privacy_policy);
        int linkColor = ContextCompat.getColor(this, R.color.half_transparent_white);
        PrivacyLinkListener linkListener = new PrivacyLinkListener(this);
        Logger2 utilsLog = AppUtils.helper;

        // The link part of the text is enclosed in [ and ]
        int linkStart = text.indexOf("[");
        // Subtracting one accounts for the "[" removed before "]": for "Read [Policy] now", "[" is
        // at 5 and "]" at 12, so the span covers 5 to 11, which is "Policy" in "Read Policy now".
        int linkEnd = text.indexOf("]") - 1;
        // Rejects a missing "[" (index -1), a missing "]" (end becomes -2) and an empty pair like
        // "[]", where the end equals the start.
        if (linkStart >= 0 && linkEnd > linkStart) {
            String plainText = text.replace("[", "").replace("]", "");
            SpannableString spannable = new SpannableString(plainText);
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannable.setSpan(new ClickableLinkSpan(linkListener, spannable, linkColor), linkStart, linkEnd, 18);
            // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
            agreeToPrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            agreeToPrivacyPolicyTextView.setText(spannable);
            // A transparent highlight stops the link from flashing a selection color when tapped.
            agreeToPrivacyPolicyTextView.setHighlightColor(0);
        } else {
            agreeToPrivacyPolicyTextView.setText(text);
        }
    }
}
