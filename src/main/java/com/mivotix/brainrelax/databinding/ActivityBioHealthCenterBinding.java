/*
 * Binds the bio health center layout: inflate loads the layout resource and calls bind, which
 * finds card1 to card7, the back icon and the title container in that order. The first view not
 * found stops the lookup and raises a NullPointerException with its resource name. A returned
 * binding therefore holds only non-null views, rooted at a ScrollView.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ActivityBioHealthCenterBinding {
    public final FrameLayout card1;
    public final FrameLayout card2;
    public final FrameLayout card3;
    public final FrameLayout card4;
    public final FrameLayout card5;
    public final FrameLayout card6;
    public final FrameLayout card7;
    public final ImageView ivBack;
    private final ScrollView rootView;
    public final LinearLayout titleContainer;

    public static ActivityBioHealthCenterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static ActivityBioHealthCenterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; with attachToParent true the parent must be non-null, since addView
        // is called on it before bind.
        View view = layoutInflater.inflate(2131427358, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    /**
     * Private; bind is its only caller, after all nine lookups have succeeded.
     */
    private ActivityBioHealthCenterBinding(ScrollView rootView, FrameLayout card1, FrameLayout card2, FrameLayout card3, FrameLayout card4, FrameLayout card5, FrameLayout card6, FrameLayout card7, ImageView ivBack, LinearLayout titleContainer) {
        this.rootView = rootView;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
        this.card7 = card7;
        this.ivBack = ivBack;
        this.titleContainer = titleContainer;
    }

    public static ActivityBioHealthCenterBinding bind(View view) {
        // Here id is updated before each lookup rather than in else branches. When any lookup
        // returns null, control falls out of the nesting with id already naming that view; for
        // example, if card5 is missing, id holds card5's id at the throw.
        int id = 2131230903;
        FrameLayout card1 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230903);
        if (card1 != null) {
            id = 2131230904;
            FrameLayout card2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230904);
            if (card2 != null) {
                id = 2131230905;
                FrameLayout card3 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230905);
                if (card3 != null) {
                    id = 2131230906;
                    FrameLayout card4 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230906);
                    if (card4 != null) {
                        id = 2131230907;
                        FrameLayout card5 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230907);
                        if (card5 != null) {
                            id = 2131230908;
                            FrameLayout card6 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230908);
                            if (card6 != null) {
                                id = 2131230909;
                                FrameLayout card7 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230909);
                                if (card7 != null) {
                                    id = 2131231155;
                                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, 2131231155);
                                    if (ivBack != null) {
                                        id = 2131231546;
                                        LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231546);
                                        if (titleContainer != null) {
                                            // The root is cast to ScrollView; a layout with any
                                            // other root type throws ClassCastException here.
                                            return new ActivityBioHealthCenterBinding((ScrollView) view, card1, card2, card3, card4, card5, card6, card7, ivBack, titleContainer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id set to the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
