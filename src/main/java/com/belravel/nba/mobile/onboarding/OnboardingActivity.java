package com.belravel.nba.mobile.onboarding;

import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

/**
 * The onboarding screen under the name other apps use; this app shows the modern onboarding, and
 * {@code OnboardingActivity.createIntent} opens it.
 */
public class OnboardingActivity extends ModernOnboardingActivity {
}
