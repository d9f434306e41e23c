/*
 * Fills CardMediaA1Binding's fields from a view tree. The data binding runtime collects the views
 * listed in the table below into an array, and the constructor reads each field from its slot in
 * that array. No variables or observable fields are tracked, so the dirty-flag cycle still runs
 * but executeBindings only clears the flag. Construction marks the binding dirty and requests a
 * rebind; once that rebind has run, hasPendingBindings reports false.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

public class CardMediaA1BindingImpl extends CardMediaA1Binding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
        // these slots run from 1 to 17 and mapBindings is told 18 slots. The slots must match the
        // indices read in the private constructor: barrier1 is stored at 4 and read from
        // bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_parent_container, 1);
        sViewsWithIds.put(R.id.card_media_date, 2);
        sViewsWithIds.put(R.id.card_media_sponsor_logo, 3);
        sViewsWithIds.put(R.id.barrier1, 4);
        sViewsWithIds.put(R.id.card_media_space_holder, 5);
        sViewsWithIds.put(R.id.card_media_image, 6);
        sViewsWithIds.put(R.id.card_media_live_indicator, 7);
        sViewsWithIds.put(R.id.card_media_inline_video_player_container, 8);
        sViewsWithIds.put(R.id.video_spinner_frame, 9);
        sViewsWithIds.put(R.id.video_spinner, 10);
        sViewsWithIds.put(R.id.card_media_full_screen_toggle, 11);
        sViewsWithIds.put(R.id.card_media_read_overlay, 12);
        sViewsWithIds.put(R.id.card_media_video_progress_bar, 13);
        sViewsWithIds.put(R.id.barrier2, 14);
        sViewsWithIds.put(R.id.card_media_label, 15);
        sViewsWithIds.put(R.id.card_media_title, 16);
        sViewsWithIds.put(R.id.card_media_share_button, 17);
    }
    /**
     * The root view from slot 0, kept here because the parent class has no field for it.
     */
    @NonNull
    private final com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView mboundView0;

    public CardMediaA1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 18 with the views whose ids appear in
        // sViewsWithIds, plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CardMediaA1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked; each bindings slot
        // is cast to the type the parent constructor expects in that position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (com.belravel.common.android.ui.fonts.FontTextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.belravel.common.android.ui.fonts.FontTextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[12]
            , (com.belravel.nba.mobile.ui.YCShareButtonView) bindings[17]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.belravel.common.android.ui.fonts.AutoResizeFontTextView) bindings[16]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.belravel.common.android.ui.ProgressSpinner) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            );
        this.mboundView0 = (com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on root, so a later bind on
        // the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules executeBindings, so the initial pass runs even though
        // nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the single 0x1 bit is used, because there are no variables to mark
                // individually.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized like the writers of mDirtyFlags, so a flag set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; after it, hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
