/*
 * Builds and shows Material alert dialogs from static helpers; each call creates a fresh dialog
 * and keeps no shared state. The two problem-report helpers inflate one report layout and fill its
 * title, hint and description from the report type. They can load the kiosk list from the kiosk
 * view model into a port picker, then show the dialog and rewire its submit button so it acts only
 * on non-empty text. Submitting hands a prefilled mailto intent to an email app, with an English
 * subject from getStringByLocal, and falls back to showNoEmailFoundDialog when no app takes it.
 * The remaining helpers show confirm, info, outage and OS-deprecation alerts that drive optional
 * callbacks.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.settings.guides.COAGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.LocationGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ProcessGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.TravelerGuideActivity;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.List;
import java.util.Locale;

/**
 * Displays modal dialogs for the application. Uses Material Components.
 */
public class ModalService {
    /**
     * Display a dialog allowing the user to send an email reporting a particular problem.
     * @param activity
     * @param type The type of problem being reported.
     */
    public static void displayProblemReport(Activity activity, SupportEmailType type) {
        // Inflated with a null parent because the dialog, not an existing view group, will host
        // this layout.
        LayoutInflater linf = activity.getLayoutInflater();
        View reportDialogLayout = linf.inflate(R.layout.fragment_problem_report, null);
        TextInputEditText reportBody = reportDialogLayout.findViewById(R.id.report_body);
        TextInputLayout problemReportInput = reportDialogLayout.findViewById(R.id.problem_report_input);

        String title = activity.getString(type.stringValue);

        TextView problemReportTitle = reportDialogLayout.findViewById(R.id.problem_report_title);
        problemReportTitle.setText(title);
        // The hint embeds the lowercased title, e.g. a title of "Login Issue" passes "login issue"
        // into the describe-your-issue format.
        problemReportInput.setHint(activity.getString(R.string.describe_your_issue, title.toLowerCase()));

        TextView problemReportDescription = reportDialogLayout.findViewById(R.id.problem_report_description);
        problemReportDescription.setText(activity.getString(type.descriptionValue));

        // Only port issues show the port picker; for every other type its row is hidden entirely.
        if (type == SupportEmailType.PORT_ISSUE) {
            reportDialogLayout.findViewById(R.id.port_spinner_layout).setVisibility(View.VISIBLE);

            AutoCompleteTextView portSpinner = reportDialogLayout.findViewById(R.id.port_spinner);

            KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(activity.getApplication());
            // The cast requires the activity to be a ViewModelStoreOwner, otherwise it throws
            // ClassCastException; the view model is scoped to that activity, so repeated calls
            // reuse the same instance.
            KioskViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activity, factory).get(KioskViewModel.class);

            // ArrayAdapter shows each kiosk using its toString text, so that text is also what
            // ends up in the field when one is picked.
            portSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.item_problem_report_port, viewModel.getAllKioskInfoSanitized()));
        } else {
            reportDialogLayout.findViewById(R.id.port_spinner_layout).setVisibility(View.GONE);
        }


        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setView(reportDialogLayout);
        // Empty listeners still create the buttons so getButton can find them after show; the real
        // submit handling is attached below.
        dialogBuilder.setPositiveButton(R.string.submit, (dialog, which) -> {});
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {});

        // show must come first, because the dialog's buttons only exist once it has been created,
        // and getButton would return null before that.
        AlertDialog currentDialog = dialogBuilder.show();
        Button currentDialogSubmit = currentDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Submit starts disabled and is enabled by the text watcher once the report body has any
        // text.
        currentDialogSubmit.setEnabled(false);

        reportBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: typing the first character enables submit, and
                // deleting back to zero length disables it again.
                currentDialogSubmit.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting the button's own click listener after show replaces the dialog's auto-dismiss,
        // so with empty text the dialog stays open and the input is marked as in error instead.
        currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String reportBodyText = UtilityFunctions.getInputString(reportBody);

            if (reportBodyText.isEmpty()) {
                problemReportInput.setError("");
            } else {
                // Dismissed before the mail launch so the dialog is gone whether the intent starts
                // or falls through to the no-email dialog.
                currentDialog.dismiss();

                // The subject is always resolved in English, whatever the device locale, so
                // support receives a consistent subject line.
                String emailSubject = getStringByLocal(activity,type.stringValue,Locale.ENGLISH);
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"helpdesk@support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_header, emailSubject));
                    // Every type except the user-guide one uses the plain body format; user-guide
                    // reports also pass the guide name derived from the calling activity's class.
                    // The OS release and device model fill the other placeholders.
                    if (type != SupportEmailType.USER_GUIDE) {
                        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.customer_support_email_text, reportBodyText, Build.VERSION.RELEASE, Build.MODEL, "4.4.1"));
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.customer_support_email_user_guide_text, reportBodyText, Build.VERSION.RELEASE, Build.MODEL, "4.4.1", getGuideType(activity)));
                    }

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Thrown when no installed app handles a mailto intent, so the user is offered
                    // the support address to copy instead.
                    showNoEmailFoundDialog(activity);
                }
            }
        });
    }

    /**
     * Returns the string for an id as it reads in the given locale, without changing the
     * activity's own locale.
     */
    public static String getStringByLocal(Activity context, int id, Locale locale){
        Resources res = context.getResources();
        // Copies the configuration so that setting the locale does not touch the activity's live
        // resources.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);
        // Resources from this derived context resolve for the given locale, e.g. on a device set
        // to French, passing Locale.ENGLISH returns the English text for the same id.
        Context newContext = context.createConfigurationContext(conf);
        return newContext.getResources().getString(id);
    }

    /**
     * Display a dialog allowing the user to send an email reporting a particular problem.
     * Pre-sets the port.
     * @param activity
     * @param type The type of problem being reported.
     */
    public static void displayProblemReportPort(Activity activity, SupportEmailType type, KioskInfo currentPort) {
        LayoutInflater linf = activity.getLayoutInflater();
        View reportDialogLayout = linf.inflate(R.layout.fragment_problem_report, null);
        TextInputEditText reportBody = reportDialogLayout.findViewById(R.id.report_body);
        TextInputLayout problemReportInput = reportDialogLayout.findViewById(R.id.problem_report_input);

        String title = activity.getString(type.stringValue);

        TextView problemReportTitle = reportDialogLayout.findViewById(R.id.problem_report_title);
        problemReportTitle.setText(title);
        problemReportInput.setHint(activity.getString(R.string.describe_your_issue, title.toLowerCase()));

        TextView problemReportDescription = reportDialogLayout.findViewById(R.id.problem_report_description);
        problemReportDescription.setText(activity.getString(type.descriptionValue));

        // Unlike displayProblemReport, the port picker is always shown here, whatever the type.
        reportDialogLayout.findViewById(R.id.port_spinner_layout).setVisibility(View.VISIBLE);

        AutoCompleteTextView portSpinner = reportDialogLayout.findViewById(R.id.port_spinner);

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(activity.getApplication());
        KioskViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activity, factory).get(KioskViewModel.class);

        // This one list feeds both the picker adapter and the preselection lookup below, so both
        // see the same sorted order.
        List<KioskInfo> kiosks = viewModel.getAllKioskInfoSanitized();
        // Kiosks with a city name come first, ordered by city name; the rest are ordered by port name
        kiosks.sort((k1, k2) -> {
            if (k1.cityName != null && k2.cityName != null) {
                // Kiosks sharing a city name compare equal and keep their relative order, because
                // List.sort is stable.
                return k1.cityName.compareTo(k2.cityName);
            }
            // E.g. k1 without a city and k2 in "Austin" returns 1, so k1 sorts after k2.
            if (k1.cityName != null || k2.cityName != null) {
                return k1.cityName == null ? 1 : -1;
            }
            return k1.portName.compareTo(k2.portName);
        });
        portSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.item_problem_report_port, kiosks));

        // indexOf finds currentPort through KioskInfo.equals, and its toString text is placed in
        // the field; passing false sets the text without running the filter or opening the
        // drop-down.
        portSpinner.setText(
                kiosks.get(kiosks.indexOf(currentPort)).toString(),
                false
        );

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setView(reportDialogLayout);
        dialogBuilder.setPositiveButton(R.string.submit, (dialog, which) -> {});
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {});

        AlertDialog currentDialog = dialogBuilder.show();
        Button currentDialogSubmit = currentDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Same gating as in displayProblemReport: submit stays disabled until the body has text.
        currentDialogSubmit.setEnabled(false);

        reportBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentDialogSubmit.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Behaves like the other report dialog's submit, but it also reports the port text
        // currently in the picker.
        currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String reportBodyText = UtilityFunctions.getInputString(reportBody);
            String emailSubject = getStringByLocal(activity,type.stringValue,Locale.ENGLISH);
            if (reportBodyText.isEmpty()) {
                problemReportInput.setError("");
            } else {
                currentDialog.dismiss();

                try {
                    // Falls back to the empty-value string when the picker text is null or
                    // cleared, so the port slot in the email is always filled.
                    String portValue = activity.getString(R.string.empty_value);
                    if (portSpinner.getText() != null && !portSpinner.getText().toString().isEmpty()) {
                        portValue = portSpinner.getText().toString();
                    }

                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"helpdesk@support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_header, emailSubject));

                    // The port-specific body format receives the typed text, OS release, device
                    // model, a fixed app version string and the chosen port text.
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.customer_support_email_port_text, reportBodyText, Build.VERSION.RELEASE, Build.MODEL, "4.4.1", portValue));

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    showNoEmailFoundDialog(activity);
                }
            }
        });
    }

    /**
     * Display a dialog with a single yes button and a single no button.
     * @param context
     * @param title A title to display. If 0, a title is not used.
     * @param message A message to display.
     * @param yesButtonText The display message of the positive button.
     * @param noButtonText The display message of the negative button.
     * @param pos A callback called when the positive button is clicked.
     * @param neg A callback called when the negative button is clicked.
     */
    public static void displayPositiveNegativeAlert(Context context, int title, int message, int yesButtonText, int noButtonText, Callback pos, Callback neg) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
        // Not cancelable, so only the two buttons close it; pos is called without a null check and
        // must be supplied, while neg may be null.
        alert.setCancelable(false)
                .setMessage(context.getString(message))
                .setPositiveButton(context.getString(yesButtonText), (dialog, which) -> {
                    pos.call();
                    dialog.dismiss();
                })
                .setNegativeButton(context.getString(noButtonText), (dialog, which) -> {
                    if (neg != null) neg.call();
                    dialog.dismiss();
                });
        if (title != 0) {
            alert.setTitle(context.getString(title));
        }

        alert.show();
    }

    /**
     * Display a dialog when the no email app is found
     * @param activity calling activity
     */
    public static void showNoEmailFoundDialog(Activity activity) {
        // Offers the support address for manual use when no email app could take the report.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.failed_to_open_mail_app);
        builder.setMessage(activity.getString(R.string.no_mail_app_prompt, "helpdesk@support.example"));
        // Puts the support address on the clipboard; the dialog then closes, as builder buttons do
        // after their listener runs.
        builder.setPositiveButton(R.string.copy_support_email,(dialog,which) -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(activity.getString(R.string.copy_support_email), "helpdesk@support.example");
            clipboard.setPrimaryClip(clip);
        });
        // Cancel closes the dialog without copying anything.
        builder.setNeutralButton(R.string.cancel, (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();

    }

    /**
     * get the name Of the guide
     * @param activity the guide activity
     * @return the Guide Name
     */
    private static String getGuideType(Activity activity) {
        // Checked in order against the guide screens; the first match decides the label placed in
        // user-guide reports.
        if (activity instanceof ProcessGuideActivity) {
            return "Process Guide";
        } else if (activity instanceof TravelerGuideActivity) {
            return "Traveler Guide";
        } else if (activity instanceof COAGuideActivity) {
            return "COA Guide";
        } else if (activity instanceof LocationGuideActivity) {
            return "Location Guide";
        } else if (activity instanceof ConnectivityGuideActivity) {
            return "Connectivity Guide";
        } else {
            // Any activity not matched above, including ones unrelated to guides, gets this label.
            return "Eligibility Guide";
        }
    }

    /**
     * Shows a non-cancelable outage notice. With canProcced true, the user can continue through
     * proceed or back out; otherwise a single OK button only closes it.
     */
    public static void showOutageAlertDialog(Context context, boolean canProcced, Callback proceed) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
        alert.setMessage(R.string.outage_alert_message);
        alert.setTitle(R.string.outage_alert_title);
        alert.setCancelable(false);
        if (canProcced) {
            alert.setPositiveButton(R.string.proceed, (dialog, which) -> {
                // With a null proceed callback the Proceed button just closes the dialog, the same
                // as Cancel.
                if (proceed != null) {
                    proceed.call();
                } else {
                    dialog.dismiss();
                }
            });
            alert.setNeutralButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
        }
        else {
            alert.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
        }
        // Creating the dialog explicitly and then showing it has the same effect as calling show
        // on the builder.
        alert.create()
                .show();
    }


    /**
     * Display a dialog with a single button.
     * @param context
     * @param title A title to display.
     * @param message A message to display.
     * @param buttonText The display message of the positive button.
     */
    public static void displayBasicAlert(Context context, int title, String message, int buttonText) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
        // Not cancelable, so the user must tap the button; the title is always set, unlike
        // displayPositiveNegativeAlert, where 0 skips it.
        alert.setCancelable(false)
                .setTitle(context.getString(title))
                .setMessage(message)
                .setPositiveButton(context.getString(buttonText), (dialog, which) -> {
                    dialog.dismiss();
                });
        alert.show();
    }

    /**
     * Display a cancelable dialog without a title and with a single button.
     * @param context
     * @param message A message to display.
     * @param buttonText The display message of the positive button.
     */
    public static void displayBasicAlertNoTitle(Context context, String message, int buttonText) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
        // Cancelable, so a back press or a tap outside closes it as well, with no callback in
        // either case.
        alert.setCancelable(true)
                .setMessage(message)
                .setPositiveButton(context.getString(buttonText), (dialog, which) -> {
                    dialog.dismiss();
                });
        alert.show();
    }


    /**
     * Displays an alert to the user telling them the current OS version would no
     * longer have updates and how to get them up to the new OS version.
     */
    public static void displayDeprecationWarning(Activity activity, Callback proceed) {
        // The builder keeps its default cancelable setting, so closing it with back dismisses it
        // without calling proceed.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);

        builder.setMessage(activity.getString(R.string.update_os_version_msg, activity.getString(R.string.app_name)));
        builder.setTitle(activity.getString(R.string.version_warning));

        builder.setNeutralButton(R.string.need_help, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //  Open the help page.
                //  This is where users are directed if they aren't able to update their OS
                String webpage = "https://support.google.com/android/answer/7680439";
                // ACTION_VIEW with a web URI hands the help page to whichever app handles links,
                // usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webpage));
                activity.startActivity(intent);
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * notify the user that they need to upgrade their operating
                 * system. But if they decide to proceed any way, let them in
                 */
                if (proceed != null) proceed.call();

                // Closing after the callback means proceed runs while the dialog is still up.
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
