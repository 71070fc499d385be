/*
 * Drives the settings page: four scale labels for the speedometer maximum, a language chooser, a
 * link to the chart screen, a premium purchase row, and share and bug-report actions. The scale is
 * stored as the "maxSpeed" int pref and the language as the "language" string pref through
 * AppUtils. updateScaleButtons greys all four labels and pushes the stored maximum to the
 * speedometer in MainActivity's speedFragment, after which the caller highlights one label.
 * ButterKnife binds the views in onCreateView, which runs before onActivityCreated reads them.
 * Applying a language starts MainActivity and finishes the host.
 */
package com.tt.newspeed.screen.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;
import com.tt.newspeed.screen.main.MainActivity;

import app.utils.AppUtils;
import f.g.a.billing.BillingManager;
import app.dialog.ColorPalette;
import app.dialog.DialogDismissListener;
import app.speedtest.core.share.ShareEmailListener;
import app.dialog.ShareFacebookListener;
import app.dialog.ShareInstagramListener;
import app.dialog.ShareMessengerListener;
import app.dialog.ShareMoreListener;
import app.dialog.ShareTwitterListener;
import app.dialog.ShareWechatListener;
import app.dialog.ShareWhatsappListener;
import app.chart.SettingsListener;
import app.country.CountryAdapter;
import app.speedtest.SpeedTestFragment;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class SettingsFragment extends Fragment {

    /**
     * The language code picked in the dialog; showLanguageDialog seeds it from the saved pref,
     * onLanguageSelected changes it, and the Apply button writes it back.
     */
    public String languageCode = "";

    @BindView(R.id.tvScale50)
    public TextView tvScale50;

    @BindView(R.id.tvScale100)
    public TextView tvScale100;

    @BindView(R.id.tvScale500)
    public TextView tvScale500;

    @BindView(R.id.tvScale1000)
    public TextView tvScale1000;

    @BindView(R.id.layout_language)
    public View llLanguage;


    @BindView(R.id.layout_char_view)
    public View llChartType;

    @BindView(R.id.rlIap)
    public View rlIap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment is not attached; with no saved value the scale counts as 100.
        int selectedScale = AppUtils.getIntPref(Objects.requireNonNull(getContext()), "maxSpeed", 100); // default 100

        // Only 50, 100, 500 and 1000 match a case; any other stored value leaves all labels as
        // they are and skips the speedometer update.
        switch (selectedScale) {
            case 50:
                // The reset has to come first, because updateScaleButtons greys every label and
                // would otherwise wipe the highlight set next.
                updateScaleButtons();
                tvScale50.setTextColor(getResources().getColor(R.color.color_blue));
                // setPaintFlags replaces all paint flags, so the label gets only the underline
                // until updateScaleButtons sets ANTI_ALIAS_FLAG again.
                tvScale50.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case 100:
                updateScaleButtons();
                tvScale100.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale100.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case 500:
                updateScaleButtons();
                tvScale500.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale500.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case 1000:
                updateScaleButtons();
                tvScale1000.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale1000.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);

        // open chart screen
        llChartType.setOnClickListener(view1 -> openChartActivity());

        // select language
        llLanguage.setOnClickListener(view1 -> showLanguageDialog());

        // premium - iap
        rlIap.setOnClickListener(this::onPremiumClick);

        // check premium
        boolean isPremium = AppUtils.getBooleanPref(getContext(), "premium", false);
        // The "premium" pref is read once, when the view is created; buying premium while the page
        // is open does not hide the row until the view is rebuilt.
        if (isPremium) {
            rlIap.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Opens the activity that hosts the chart settings fragment.
     */
    public final void openChartActivity() {
        startActivity(new Intent(getActivity(), ChartActivity.class));
    }

    /**
     * Each click builds a fresh BillingManager and hands its result to a SettingsListener that
     * holds this fragment; the product id matches the one used by PremiumActivity.
     */
    public void onPremiumClick(View view){

        BillingManager iapHelper = new BillingManager();
        iapHelper.initialize(getActivity());
        iapHelper.callback = new SettingsListener(this);

        iapHelper.startPurchase("speedtest.premium");

    }


    /**
     * The binding class routes clicks on these six ids here; an id added to this list also needs a
     * case in the switch.
     */
    @OnClick({R.id.tvScale50, R.id.tvScale100, R.id.tvScale500, R.id.tvScale1000, R.id.layout_share_app, R.id.layout_report_bug})
    public void onClick(View view) {
        // For each scale case the pref is written before updateScaleButtons, which reads it back
        // for the speedometer; for example, tapping 500 stores 500, the speedometer gets
        // setMaxSpeed(500), then the 500 label turns blue and underlined.
        switch (view.getId()) {
            case R.id.tvScale50:
                AppUtils.setIntPref(getContext(), "maxSpeed", 50);

                updateScaleButtons();
                tvScale50.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale50.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case R.id.tvScale100:
                AppUtils.setIntPref(getContext(), "maxSpeed", 100);

                updateScaleButtons();
                tvScale100.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale100.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case R.id.tvScale500:
                AppUtils.setIntPref(getContext(), "maxSpeed", 500);

                updateScaleButtons();
                tvScale500.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale500.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            case R.id.tvScale1000:
                AppUtils.setIntPref(getContext(), "maxSpeed", 1000);

                updateScaleButtons();
                tvScale1000.setTextColor(getResources().getColor(R.color.color_blue));
                tvScale1000.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;

            // report bug by e-mail
            case R.id.layout_report_bug:
                // Runs 100 ms later on the main thread, and only if the fragment is still attached
                // then, since getString and startActivity need its context.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isAdded()) return;
                    String subject = getString(R.string.mail_subject);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // "message/rfc822" is the MIME type that mail apps accept for messages, and
                    // setPackage below limits the intent to one mail app package.
                    i.setType("message/rfc822");
                    i.setPackage("com.google.android.gm");
                    i.putExtra(Intent.EXTRA_EMAIL, ColorPalette.SUPPORT_EMAILS);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    String greeting = getString(R.string.sorry_experience) + "\n\n";
                    String bugMsg = getString(R.string.write_problem) + "\n\n";
                    String myBug = getString(R.string.my_problem);
                    // The body is the apology, a blank line, the prompt, a blank line and the
                    // problem line, all read from string resources.
                    i.putExtra(Intent.EXTRA_TEXT, greeting + bugMsg + myBug);
                    startActivity(Intent.createChooser(i, subject + ":"));
                }, 100);
                break;

            case R.id.layout_share_app:
                FragmentActivity activity = getActivity();

                // Stores the analytics instance in the static AppUtils.analytics field before the
                // share listeners are created.
                AppUtils.analytics = FirebaseAnalytics.getInstance(activity);

                final Dialog dialogShare = new Dialog(activity);
                dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window, so only the layout's own background shows.
                dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The content must be set before the findViewById calls below, which search the
                // dialog's layout.
                dialogShare.setContentView(R.layout.dialog_share_app_friends);
                dialogShare.setCancelable(true);

                ImageView imgClose = dialogShare.findViewById(R.id.img_close);
                LinearLayout lnShareFacebook = dialogShare.findViewById(R.id.ln_save_share_facebook);
                LinearLayout lnShareTwitter = dialogShare.findViewById(R.id.ln_save_share_twitter);
                LinearLayout lnSaveShareWechat = dialogShare.findViewById(R.id.ln_save_share_wechat);
                LinearLayout ln_save_share_ins = dialogShare.findViewById(R.id.ln_save_share_instagram);
                LinearLayout lnSaveShareMessenger = dialogShare.findViewById(R.id.ln_save_share_messenger);
                LinearLayout lnSaveShareWhatApp = dialogShare.findViewById(R.id.ln_save_share_whatsapp);
                LinearLayout lnSaveShareEmail = dialogShare.findViewById(R.id.ln_save_share_email);
                LinearLayout lnSaveShareMore = dialogShare.findViewById(R.id.ln_save_share_more);

                // Each share row gets its own listener built with the host activity; none of them
                // closes the dialog in this code.
                lnShareFacebook.setOnClickListener(new ShareFacebookListener(activity));
                lnShareTwitter.setOnClickListener(new ShareTwitterListener(activity));
                lnSaveShareWechat.setOnClickListener(new ShareWechatListener(activity));
                ln_save_share_ins.setOnClickListener(new ShareInstagramListener(activity));
                lnSaveShareMessenger.setOnClickListener(new ShareMessengerListener(activity));
                lnSaveShareWhatApp.setOnClickListener(new ShareWhatsappListener(activity));
                lnSaveShareEmail.setOnClickListener(new ShareEmailListener(activity));
                lnSaveShareMore.setOnClickListener(new ShareMoreListener(activity));

                // The close icon dismisses through DialogDismissListener, and setCancelable(true)
                // also lets the back key close the dialog.
                imgClose.setOnClickListener(new DialogDismissListener(dialogShare));
                dialogShare.show();
                break;
        }
    }


    /**
     * Builds and shows the language picker. Rows come from a fixed list, the saved or device
     * language is preselected, and Apply saves the choice and restarts MainActivity.
     */
    public final void showLanguageDialog() {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent because the AlertDialog supplies the window it sits in.
        View dialogView = inflater.inflate(R.layout.dialog_langage, null);

        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // getWindow is available once create() has run, so the transparent background is set
        // between create and show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();


        // Each entry is "display name,code"; split(",")[1] takes the code, so "日本語,ja" gives "ja".
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("English,en");
        itemList.add("Deutsche,de");
        itemList.add("español,es");
        itemList.add("Français,fr");
        itemList.add("Indonesia,in");
        itemList.add("Italiano,it");
        itemList.add("Malaysia,ms");
        itemList.add("português,pt");
        itemList.add("Tiếng Việt,vi");
        itemList.add("বাংলা,bn");
        itemList.add("日本語,ja");
        itemList.add("한국어,ko");
        itemList.add("ภาษาไทย,th");

        RecyclerView reLanguage = dialogView.findViewById(R.id.reLanguage);

        CountryAdapter mAdapter = new CountryAdapter(R.layout.item_language);

        // Row taps go to onLanguageSelected with this adapter, so the highlight and languageCode
        // stay in step.
        mAdapter.listener = (data, value, selectedPos) -> onLanguageSelected(mAdapter, data, value, selectedPos);

        mAdapter.items = itemList;
        mAdapter.notifyDataSetChanged();

        reLanguage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        reLanguage.setAdapter(mAdapter);

        String currentLanguage = Locale.getDefault().getLanguage();

        // With no saved pref, the device locale's language code is the starting choice.
        String saveLang = AppUtils.getStringPref(getContext(), "language", currentLanguage);

        // Selects the first row whose code equals the saved one, ignoring case; a saved "de"
        // selects index 1 and sets languageCode to "de", and no match leaves languageCode with
        // whatever it held before.
        for (int i = 0; i < itemList.size(); i++) {
            String lcode = itemList.get(i).split(",")[1];
            if (saveLang.equalsIgnoreCase(lcode)) {
                languageCode = lcode;
                mAdapter.setSelectedPosition(i);
                break;
            }
        }


        // Saves the code, closes the dialog, starts MainActivity and finishes the current activity.
        dialogView.findViewById(R.id.tvApply).setOnClickListener(view -> {
            // Dismissing first keeps the dialog from outliving the activity that is finished
            // below.
            dialog.dismiss();
            // update language
            AppUtils.setStringPref(getContext(), "language", languageCode);


            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();

        });

        // Cancel only closes the dialog; the pref stays unchanged even if a row was tapped, though
        // languageCode keeps that tap's value.
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Moves the highlight: the old position is kept, the new one set, and both rows are redrawn;
     * going from row 0 to row 3 rebinds rows 0 and 3 only. The value passed in becomes the pending
     * languageCode.
     */
    public void onLanguageSelected(CountryAdapter adapter, String data, String value, int selectedPos) {
        adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = selectedPos;
        adapter.notifyItemChanged(adapter.previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        languageCode = value;
    }


    /**
     * Greys all four scale labels and pushes the saved maximum to the speedometer; callers must
     * write the pref first and highlight their label afterwards.
     */
    public final void updateScaleButtons() {

        tvScale50.setTextColor(getResources().getColor(R.color.un_select_scale_text));
        tvScale100.setTextColor(getResources().getColor(R.color.un_select_scale_text));
        tvScale500.setTextColor(getResources().getColor(R.color.un_select_scale_text));
        tvScale1000.setTextColor(getResources().getColor(R.color.un_select_scale_text));

        // ANTI_ALIAS_FLAG replaces the underline that a selected label carries.
        tvScale50.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        tvScale100.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        tvScale500.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        tvScale1000.setPaintFlags(Paint.ANTI_ALIAS_FLAG);

        // The cast assumes the host is MainActivity and fails if the fragment sits in any other
        // activity.
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            SpeedTestFragment speedTestFragment = activity.speedFragment;

            // The speedometer is updated only when the speed fragment exists and is attached,
            // since the pref lookup needs its context.
            if (speedTestFragment != null) {
                if (speedTestFragment.getContext() != null) {
                    int maxSpeed = AppUtils.getIntPref(Objects.requireNonNull(speedTestFragment.getContext()), "maxSpeed", 100);
                    speedTestFragment.speedometer.setMaxSpeed(maxSpeed);
                }
            }
        }
    }
}
