/*
 * Gives typed access to the login screen's views. inflate turns the layout into a view tree and
 * hands its root to bind. bind looks up every required child by id, casts it to its widget type
 * and stores it in a final field. A layout that lacks any of these views fails at bind time with a
 * NullPointerException naming the missing id, rather than later where the view is used. The root
 * stays private and is reached through getRoot or getRootView, which return the same FrameLayout.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotix.brainrelax.R;

/**
 * Holds the views of layout activity_login. Instances exist only through bind(), so every field is
 * non-null.
 */
public final class ActivityLoginBinding {
    /**
     * The FrameLayout given to bind; getRoot returns it as View and getRootView returns it as
     * FrameLayout.
     */
    private final FrameLayout rootView;
    public final FrameLayout logoContainer;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final LinearLayout loginCard;
    /**
     * Fields named btn are still bound as TextView; only btnSubmit is cast to Button, so only that
     * field exposes Button methods.
     */
    public final TextView btnBack;
    public final LinearLayout tabGroup;
    /**
     * The four tabs are cast to TextView in bind, so changing one to another widget type in the
     * layout fails with a ClassCastException there.
     */
    public final TextView tabSms;
    public final TextView tabPassword;
    public final TextView tabTrial;
    public final TextView tabExperience;
    public final LinearLayout rowPhone;
    public final EditText etPhone;
    public final LinearLayout rowPassword;
    public final EditText etPassword;
    public final TextView btnTogglePassword;
    public final LinearLayout rowCode;
    public final EditText etCode;
    public final TextView btnSendCode;
    public final LinearLayout rowNewPassword;
    public final EditText etNewPassword;
    public final LinearLayout rowActivation;
    public final EditText etActivationCode;
    public final TextView tvError;
    public final Button btnSubmit;
    public final TextView btnForgotPassword;
    public final TextView btnSwitchMode;
    public final TextView tvTrialHint;
    public final TextView btnGuest;
    public final LinearLayout agreementRow;
    public final TextView tvAgreement;
    public final TextView btnCaptchaClose;

    /**
     * Inflates without a parent, so the root's XML layout parameters are not resolved against any
     * container, and the caller must attach getRoot itself.
     */
    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object as getRootView, only typed as View for callers that need no more
     * than a root view.
     */
    public View getRoot() {
        return getRootView();
    }

    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached and added afterwards, so bind() gets the FrameLayout root. With
        // attachToParent true, viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (attachToParent) {
            // Because viewGroup was passed to inflate, the inflated root already carries layout
            // parameters made for that container, and addView attaches it with them.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * Only bind calls this, with every view already found and cast; the constructor itself does no
     * checking.
     */
    private ActivityLoginBinding(FrameLayout rootView, FrameLayout logoContainer, TextView tvTitle, TextView tvSubtitle, LinearLayout loginCard, TextView btnBack, LinearLayout tabGroup, TextView tabSms, TextView tabPassword, TextView tabTrial, TextView tabExperience, LinearLayout rowPhone, EditText etPhone, LinearLayout rowPassword, EditText etPassword, TextView btnTogglePassword, LinearLayout rowCode, EditText etCode, TextView btnSendCode, LinearLayout rowNewPassword, EditText etNewPassword, LinearLayout rowActivation, EditText etActivationCode, TextView tvError, Button btnSubmit, TextView btnForgotPassword, TextView btnSwitchMode, TextView tvTrialHint, TextView btnGuest, LinearLayout agreementRow, TextView tvAgreement, TextView btnCaptchaClose) {
        this.rootView = rootView;
        this.logoContainer = logoContainer;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.loginCard = loginCard;
        this.btnBack = btnBack;
        this.tabGroup = tabGroup;
        this.tabSms = tabSms;
        this.tabPassword = tabPassword;
        this.tabTrial = tabTrial;
        this.tabExperience = tabExperience;
        this.rowPhone = rowPhone;
        this.etPhone = etPhone;
        this.rowPassword = rowPassword;
        this.etPassword = etPassword;
        this.btnTogglePassword = btnTogglePassword;
        this.rowCode = rowCode;
        this.etCode = etCode;
        this.btnSendCode = btnSendCode;
        this.rowNewPassword = rowNewPassword;
        this.etNewPassword = etNewPassword;
        this.rowActivation = rowActivation;
        this.etActivationCode = etActivationCode;
        this.tvError = tvError;
        this.btnSubmit = btnSubmit;
        this.btnForgotPassword = btnForgotPassword;
        this.btnSwitchMode = btnSwitchMode;
        this.tvTrialHint = tvTrialHint;
        this.btnGuest = btnGuest;
        this.agreementRow = agreementRow;
        this.tvAgreement = tvAgreement;
        this.btnCaptchaClose = btnCaptchaClose;
    }

    /**
     * Views are looked up in order (arguments are evaluated left to right), and the first missing
     * one throws with its resource name. The root must be a FrameLayout or the cast fails.
     */
    public static ActivityLoginBinding bind(View view) {
        // Each lookup searches the tree below view rather than view itself, so children nested
        // inside loginCard or one of the rows are found as well as direct children.
        return new ActivityLoginBinding((FrameLayout) view,
                (FrameLayout) find(R.id.logo_container, view),
                (TextView) find(R.id.tv_title, view),
                (TextView) find(R.id.tv_subtitle, view),
                (LinearLayout) find(R.id.login_card, view),
                (TextView) find(R.id.btn_back, view),
                (LinearLayout) find(R.id.tab_group, view),
                (TextView) find(R.id.tab_sms, view),
                (TextView) find(R.id.tab_password, view),
                (TextView) find(R.id.tab_trial, view),
                (TextView) find(R.id.tab_experience, view),
                (LinearLayout) find(R.id.row_phone, view),
                (EditText) find(R.id.et_phone, view),
                (LinearLayout) find(R.id.row_password, view),
                (EditText) find(R.id.et_password, view),
                (TextView) find(R.id.btn_toggle_password, view),
                (LinearLayout) find(R.id.row_code, view),
                (EditText) find(R.id.et_code, view),
                (TextView) find(R.id.btn_send_code, view),
                (LinearLayout) find(R.id.row_new_password, view),
                (EditText) find(R.id.et_new_password, view),
                (LinearLayout) find(R.id.row_activation, view),
                (EditText) find(R.id.et_activation_code, view),
                (TextView) find(R.id.tv_error, view),
                (Button) find(R.id.btn_submit, view),
                (TextView) find(R.id.btn_forgot_password, view),
                (TextView) find(R.id.btn_switch_mode, view),
                (TextView) find(R.id.tv_trial_hint, view),
                (TextView) find(R.id.btn_guest, view),
                (LinearLayout) find(R.id.agreement_row, view),
                (TextView) find(R.id.tv_agreement, view),
                (TextView) find(R.id.btn_captcha_close, view));
    }

    /**
     * The single lookup used by bind: it returns the view or throws, so bind never receives null
     * and no field can be null.
     */
    private static View find(int id, View rootView) {
        View found = ViewBindings.findChildViewById(rootView, id);
        if (found == null) {
            // getResourceName gives the full name in the form package:id/entry, which tells the
            // reader which layout entry is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return found;
    }
}
