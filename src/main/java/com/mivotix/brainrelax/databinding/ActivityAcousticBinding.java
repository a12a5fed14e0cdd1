/*
 * Binds the acoustic screen layout: inflate loads the layout resource, and bind looks up the
 * scheme list and the toolbar by id. If either view is missing, bind throws at once, so a returned
 * binding never holds null fields.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityAcousticBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerSchemes;
    public final Toolbar toolbar;

    public static ActivityAcousticBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static ActivityAcousticBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached even when a parent is given, so the parent only supplies layout
        // params and addView below does the attaching. A null parent with attachToParent true
        // throws.
        View view = layoutInflater.inflate(2131427356, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    private ActivityAcousticBinding(ConstraintLayout rootView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerSchemes = recyclerView;
        this.toolbar = toolbar;
    }

    public static ActivityAcousticBinding bind(View view) {
        // Holds the id to report if a lookup fails. It starts at the recycler's id and switches to
        // the toolbar's id once the recycler has been found.
        int id = 2131231398;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231398);
        if (recyclerView != null) {
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131231550);
            if (toolbar != null) {
                return new ActivityAcousticBinding((ConstraintLayout) view, recyclerView, toolbar);
            }
            id = 2131231550;
        }
        // The message names the missing view by its resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
