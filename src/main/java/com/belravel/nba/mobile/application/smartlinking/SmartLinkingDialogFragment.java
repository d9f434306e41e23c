/*
 * A DialogFragment that shows a link as its message and hands it to the app URL resolver when the
 * positive button is pressed; cancel only dismisses. newInstance stores the link in the arguments
 * and onCreateDialog reads it back, so it survives recreation.
 */
package com.belravel.nba.mobile.application.smartlinking;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

/**
 * Shows a shared link that carries no in-app URL and offers to open it.
 */
public class SmartLinkingDialogFragment extends DialogFragment {

    private static final String ARG_LINK = "link";

    public static SmartLinkingDialogFragment newInstance(String link) {
        SmartLinkingDialogFragment fragment = new SmartLinkingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LINK, link);
        // The link goes in the arguments because the framework recreates fragments through the
        // empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        final String link = requireArguments().getString(ARG_LINK);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.smart_linking_title)
                .setMessage(link)
                .setPositiveButton(R.string.smart_linking_open, (dialog, which) -> YCUrlResolver.get().resolveUrl(link, requireActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
