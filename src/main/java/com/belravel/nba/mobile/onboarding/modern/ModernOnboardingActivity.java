/*
 * Waits for the shared onboarding manager, then walks its page list with mPageIndex. showPage
 * skips pages whose action the settings checker reports as opted in, fills the title, text and
 * button from the current page, and completes onboarding after the last page. The button runs the
 * page's action with nextPage as its callback, which advances the index and shows the next page. A
 * push permission result that arrives with the PUSH_PERMISSION_REQUEST code also moves on once it
 * is handled.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.OnboardingSettingsChecker;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.nba.mobile.application.GBOnboardingPageActionFactory;
import com.belravel.nba.mobile.application.GBOnboardingSettingsChecker;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobileapp.R;

import java.util.List;

/**
 * Shows the onboarding pages one after another, skipping those the user already opted into. A
 * page's button runs its action, which moves on when done; after the last page onboarding is
 * complete.
 */
public class ModernOnboardingActivity extends YinzActivity {

    /**
     * The push permission request must use this request code for onRequestPermissionsResult to
     * handle its result.
     */
    public static final int PUSH_PERMISSION_REQUEST = 6;

    private final GBOnboardingPageActionFactory mActionFactory = new GBOnboardingPageActionFactory();
    private OnboardingSettingsChecker mSettingsChecker;
    private ModernOnboardingManager mManager;
    private int mPageIndex;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModernOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modern_onboarding_activity);
        mSettingsChecker = new GBOnboardingSettingsChecker(this);
        // Only the first manager delivered is used; later deliveries would otherwise restart the
        // flow partway through.
        ModernOnboardingManager.getInstance().observe(this, manager -> {
            if (mManager == null) {
                mManager = manager;
                showPage();
            }
        });
    }

    private void showPage() {
        List<OnboardingPage> pages = mManager.getPages();
        // For example, with three pages where the first is already opted into, the loop stops at
        // index 1 and that page is shown.
        while (mPageIndex < pages.size() && mSettingsChecker.hasOptedIn(pages.get(mPageIndex).action)) {
            mPageIndex++;
        }
        // Reached when every remaining page was skipped or the last page was passed, and also for
        // an empty page list.
        if (mPageIndex >= pages.size()) {
            mManager.setOnboardingCompleted();
            finish();
            return;
        }
        final OnboardingPage page = pages.get(mPageIndex);
        ((TextView) findViewById(R.id.onboarding_title)).setText(page.title);
        ((TextView) findViewById(R.id.onboarding_text)).setText(page.text);
        Button button = findViewById(R.id.onboarding_button);
        button.setText(page.buttonText);
        // The action is built on each click and calls nextPage when it is done, so the index moves
        // only after the action finishes.
        button.setOnClickListener(v -> mActionFactory.create(page, this).call(this::nextPage));
    }

    private void nextPage() {
        mPageIndex++;
        showPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PUSH_PERMISSION_REQUEST) {
            return;
        }
        // An empty result, as when the request is cancelled, is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BetterC2DMManager.optIn(true, new BetterC2DMManager.RegistrationListener() {
                @Override
                public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
                    // nextPage updates views, so it is posted to the UI thread; registration
                    // success and registration error both move on.
                    runOnUiThread(ModernOnboardingActivity.this::nextPage);
                }

                @Override
                public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
                    runOnUiThread(ModernOnboardingActivity.this::nextPage);
                }

                // Only the registration outcomes advance the page; settings-update callbacks do
                // nothing.
                @Override
                public void onSettingsUpdateSuccess() {
                }

                @Override
                public void onSettingsUpdateError() {
                }
            });
        } else {
            // A denied permission moves on without opting in.
            nextPage();
        }
    }
}
