/*
 * Binds the after-sales service layout to typed fields. inflate loads the layout and calls bind,
 * which looks up a submit button, card1 to card8, cardNew1 to cardNew5, a search box, a back icon
 * and a title container, in that fixed order. The first view not found ends the lookup with a
 * NullPointerException naming that view, so a returned binding has every field set. The root view
 * is the layout's ScrollView.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ActivityAfterSalesServiceBinding {
    public final TextView btnSubmitApplication;
    public final FrameLayout card1;
    public final FrameLayout card2;
    public final FrameLayout card3;
    public final FrameLayout card4;
    public final FrameLayout card5;
    public final FrameLayout card6;
    public final FrameLayout card7;
    public final FrameLayout card8;
    public final FrameLayout cardNew1;
    public final FrameLayout cardNew2;
    public final FrameLayout cardNew3;
    public final FrameLayout cardNew4;
    public final FrameLayout cardNew5;
    public final EditText etSearch;
    public final ImageView ivBack;
    /**
     * Private; getRootView and getRoot both return it.
     */
    private final ScrollView rootView;
    public final LinearLayout titleContainer;

    /**
     * With no parent, no layout params are generated for the layout root.
     */
    public static ActivityAfterSalesServiceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static ActivityAfterSalesServiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true the view is added to the parent before
        // bind runs, so it stays in the parent even if bind then throws, and a null parent throws
        // at addView.
        View view = layoutInflater.inflate(2131427357, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    /**
     * Called only by bind, after every lookup has succeeded.
     */
    private ActivityAfterSalesServiceBinding(ScrollView rootView, TextView btnSubmitApplication, FrameLayout card1, FrameLayout card2, FrameLayout card3, FrameLayout card4, FrameLayout card5, FrameLayout card6, FrameLayout card7, FrameLayout card8, FrameLayout cardNew1, FrameLayout cardNew2, FrameLayout cardNew3, FrameLayout cardNew4, FrameLayout cardNew5, EditText etSearch, ImageView ivBack, LinearLayout titleContainer) {
        this.rootView = rootView;
        this.btnSubmitApplication = btnSubmitApplication;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
        this.card7 = card7;
        this.card8 = card8;
        this.cardNew1 = cardNew1;
        this.cardNew2 = cardNew2;
        this.cardNew3 = cardNew3;
        this.cardNew4 = cardNew4;
        this.cardNew5 = cardNew5;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.titleContainer = titleContainer;
    }

    public static ActivityAfterSalesServiceBinding bind(View view) {
        // The starting value covers a missing submit button, because the outermost check has no
        // else branch that sets id.
        int id = 2131230890;
        // ViewBindings.findChildViewById searches the root's descendants and returns null when no
        // view carries the id.
        TextView btnSubmitApplication = (TextView) ViewBindings.findChildViewById(view, 2131230890);
        if (btnSubmitApplication != null) {
            FrameLayout card1 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230903);
            if (card1 != null) {
                FrameLayout card2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230904);
                if (card2 != null) {
                    FrameLayout card3 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230905);
                    if (card3 != null) {
                        FrameLayout card4 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230906);
                        if (card4 != null) {
                            FrameLayout card5 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230907);
                            if (card5 != null) {
                                FrameLayout card6 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230908);
                                if (card6 != null) {
                                    FrameLayout card7 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230909);
                                    if (card7 != null) {
                                        FrameLayout card8 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230910);
                                        if (card8 != null) {
                                            // The cardNew views are looked up after card8, so in a
                                            // layout that lacks several views the error names the
                                            // first one in this order.
                                            FrameLayout cardNew1 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230922);
                                            if (cardNew1 != null) {
                                                FrameLayout cardNew2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230923);
                                                if (cardNew2 != null) {
                                                    FrameLayout cardNew3 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230924);
                                                    if (cardNew3 != null) {
                                                        FrameLayout cardNew4 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230925);
                                                        if (cardNew4 != null) {
                                                            FrameLayout cardNew5 = (FrameLayout) ViewBindings.findChildViewById(view, 2131230926);
                                                            if (cardNew5 != null) {
                                                                EditText etSearch = (EditText) ViewBindings.findChildViewById(view, 2131231067);
                                                                if (etSearch != null) {
                                                                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, 2131231155);
                                                                    if (ivBack != null) {
                                                                        LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231546);
                                                                        if (titleContainer != null) {
                                                                            // The root is cast to ScrollView; a layout with any
                                                                            // other root type throws ClassCastException here.
                                                                            return new ActivityAfterSalesServiceBinding((ScrollView) view, btnSubmitApplication, card1, card2, card3, card4, card5, card6, card7, card8, cardNew1, cardNew2, cardNew3, cardNew4, cardNew5, etSearch, ivBack, titleContainer);
                                                                        }
                                                                        // No else is needed here: the found case has already
                                                                        // returned, so reaching this line means the title
                                                                        // container lookup failed.
                                                                        id = 2131231546;
                                                                    } else {
                                                                        // Each else branch stores the id of the lookup that
                                                                        // just returned null. For example, if card1 and
                                                                        // card2 are found but card3 is not, id becomes
                                                                        // card3's id and the throw below names it.
                                                                        id = 2131231155;
                                                                    }
                                                                } else {
                                                                    id = 2131231067;
                                                                }
                                                            } else {
                                                                id = 2131230926;
                                                            }
                                                        } else {
                                                            id = 2131230925;
                                                        }
                                                    } else {
                                                        id = 2131230924;
                                                    }
                                                } else {
                                                    id = 2131230923;
                                                }
                                            } else {
                                                id = 2131230922;
                                            }
                                        } else {
                                            id = 2131230910;
                                        }
                                    } else {
                                        id = 2131230909;
                                    }
                                } else {
                                    id = 2131230908;
                                }
                            } else {
                                id = 2131230907;
                            }
                        } else {
                            id = 2131230906;
                        }
                    } else {
                        id = 2131230905;
                    }
                } else {
                    id = 2131230904;
                }
            } else {
                id = 2131230903;
            }
        }
        // Reached only after a failed lookup; getResourceName turns the id into its
        // "package:type/entry" name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
