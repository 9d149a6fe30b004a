/*
 * Shows a saved traveler's read-only details inside the hosting PersonFormActivity: name, sex,
 * birth date, computed age, avatar, and two document lists. onViewCreated reads the traveler, the
 * valid documents and the invalid documents straight from the activity's fields and fills the
 * views. Each list is hosted in a child DocumentListFragment that is looked up by tag and created
 * only if absent. refreshDocuments repeats that pass from the activity's current lists, needs the
 * views bound by onViewCreated, and then pushes the new lists into the child fragments. With no
 * valid documents, a tip card opens a chooser that starts either a scanner prompt or a manual
 * document form through the activity.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewTravelerDetailsFragment extends Fragment {
    /**
     * Starts empty and is replaced by the activity's list in onViewCreated and refreshDocuments,
     * or by the reloaded list in onActivityResult.
     */
    List<DocumentInfo> documentInfoList = new ArrayList<>();
    private DocumentListFragment documentListFragment;
    private PersonInfoViewModel personInfoViewModel;
    private PersonInfo personInfo;

    private LinearLayout invalidDocumentsCard;
    private LinearLayout invalidDocumentsHeader;
    private FrameLayout invalidDocumentsList;
    /**
     * Child list for the activity's invalid documents, shown inside the collapsible card and never
     * offering an add action.
     */
    private DocumentListFragment invalidDocumentListFragment;
    private TextView invalidCounter;
    /**
     * Whether the invalid-document list is expanded; it starts collapsed and flips on each header
     * click.
     */
    private boolean showInvalidList = false;

    /**
     * Assigned in onViewCreated and read by every later method, so none of them can run before the
     * view is created.
     */
    PersonFormActivity activity;

    /**
     * Shown in place of the document list when the traveler has no valid documents; its link opens
     * the document chooser.
     */
    TipCardHorizontal noDocumentsCard;
    FrameLayout travelerDocuments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_view_traveler_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        activity = (PersonFormActivity) getActivity();
        // An id of -1 means no traveler has been saved yet
        if (activity.currentPerson.id != -1L) {
            // Plain assignment, so these fields refer to the activity's own objects; changes the
            // activity makes to them later are seen here.
            personInfo = activity.currentPerson;
            documentInfoList = activity.documents;

            ((TextView) view.findViewById(R.id.sex)).setText(UtilityFunctions.getSexDescription(personInfo.sex, getContext()));
            ((TextView) view.findViewById(R.id.dob)).setText(UtilityFunctions.convertDateToDateString(personInfo.dateOfBirth, UtilityFunctions.friendlyDateFormat));
            ((TextView) view.findViewById(R.id.traveler_name)).setText(getString(R.string.traveler_full_name, personInfo.firstName, personInfo.lastName));
            ((TextView) view.findViewById(R.id.age)).setText(getString(R.string.travelers_years_old, calculateAge(personInfo.dateOfBirth)));
            // These views are bound only for a saved traveler, so refreshDocuments would hit null
            // fields if called when the id was -1.
            travelerDocuments = view.findViewById(R.id.traveler_documents);
            invalidDocumentsCard = view.findViewById(R.id.invalid_documents_card);
            invalidDocumentsHeader = view.findViewById(R.id.invalid_documents_header);
            invalidDocumentsList = view.findViewById(R.id.invalid_documents_list);
            invalidCounter = view.findViewById(R.id.invalid_counter);

            TravelerAvatar avatar = view.findViewById(R.id.traveler_avatar);
            avatar.setTraveler(personInfo);
            noDocumentsCard = view.findViewById(R.id.no_documents);
            // The no-modifications notice appears only while the traveler is on a trip.
            view.findViewById(R.id.no_modifications).setVisibility(personInfo.onTrip ? View.VISIBLE : View.GONE);

            if (documentInfoList.isEmpty()) {
                travelerDocuments.setVisibility(View.GONE);
                noDocumentsCard.setVisibility(View.VISIBLE);
                // The chooser is reachable only from this card, i.e. only when the traveler has no
                // valid documents.
                noDocumentsCard.getLinkText().setOnClickListener((clickedView -> {
                    showDocumentInputDialog();
                }));
            }

            else {
                travelerDocuments.setVisibility(View.VISIBLE);
                noDocumentsCard.setVisibility(View.GONE);
                FragmentManager fragmentManager = getChildFragmentManager();
                // Looking the child up by tag first keeps a fragment restored after a
                // configuration change from being added a second time; the commit still runs even
                // when nothing was added.
                documentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("documentListFragment");
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                if (documentListFragment == null) {
                    // The cast requires the activity's list to be an ArrayList, or it throws
                    // ClassCastException.
                    documentListFragment = DocumentListFragment.newInstance(1,(ArrayList<DocumentInfo>) documentInfoList, personInfo.id, TravelerFormMode.VIEW);
                    documentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
                    // A traveler on a trip gets a list without an add action, and the child is
                    // told about the trip state.
                    documentListFragment.setShowAdd(!personInfo.onTrip);
                    documentListFragment.onTrip(personInfo.onTrip);
                    fragmentTransaction.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
                }

                fragmentTransaction.commit();

            }

            // The invalid-document card is hidden entirely when the activity holds none.
            if (activity.invalidDocuments.isEmpty()) {
                invalidDocumentsCard.setVisibility(View.GONE);
            }

            else {
                invalidDocumentsCard.setVisibility(View.VISIBLE);
                // The counter shows the plain size, e.g. three invalid documents display as "3".
                int count = activity.invalidDocuments.size();
                invalidCounter.setText(String.valueOf(count));

                FragmentManager fragmentManager = getChildFragmentManager();
                invalidDocumentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("invalidDocumentListFragment");
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                if (invalidDocumentListFragment == null) {
                    invalidDocumentListFragment = DocumentListFragment.newInstance(1,(ArrayList<DocumentInfo>) activity.invalidDocuments, personInfo.id, TravelerFormMode.VIEW);
                    invalidDocumentListFragment.setShowAdd(false);
                    invalidDocumentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
                    fragmentTransaction.add(R.id.invalid_documents_list, invalidDocumentListFragment, "invalidDocumentListFragment");
                }

                fragmentTransaction.commit();

                // The header toggles the list; the chevron on the counter points right when
                // collapsed and down when expanded.
                invalidDocumentsHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showInvalidList) {
                            invalidDocumentsList.setVisibility(View.GONE);
                            invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
                            showInvalidList = false;
                        }

                        else {
                            invalidDocumentsList.setVisibility(View.VISIBLE);
                            invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
                            showInvalidList = true;
                            // Posting defers the scroll until after the next layout pass, so the
                            // newly visible list's height is counted when scrolling to the bottom.
                            activity.scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    }
                });

            }


        }


    }

    /**
     * Returns -1 when no birth date is known; a birth date in the future yields a negative result,
     * and both calendars use the device's default time zone.
     */
    public static int calculateAge(Date dob) {
        if (dob == null) return -1;

        // Put the date of birth into a Calendar
        Calendar dobCalendar = Calendar.getInstance();
        dobCalendar.setTime(dob);

        // Get the current date
        Calendar currentDate = Calendar.getInstance();

        // Calculate the difference in years
        int age = currentDate.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);

        // Adjust if the current month and day have not yet passed the birth month and day in the current year
        if (currentDate.get(Calendar.MONTH) < dobCalendar.get(Calendar.MONTH) ||
                (currentDate.get(Calendar.MONTH) == dobCalendar.get(Calendar.MONTH) &&
                        currentDate.get(Calendar.DAY_OF_MONTH) < dobCalendar.get(Calendar.DAY_OF_MONTH))) {
            // For example, born 15 Aug 2000 and checked on 10 Mar 2025: 2025 - 2000 = 25, March is
            // before August, so 24. On 15 Aug 2025 the day matches, no decrement happens, and 25
            // stands.
            age--;
        }

        return age;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful add or edit results are handled; any other code or a cancelled result
        // leaves the list untouched.
        if ((requestCode == Constants.REQ_CODE_ADD_DOCUMENT || requestCode == Constants.REQ_CODE_EDIT_DOCUMENT) && resultCode == Activity.RESULT_OK) {
            // Reloads the traveler's documents from the activity's view model by id. Only the
            // field is replaced here; the visible lists change when refreshDocuments runs.
            List<PersonWithDocuments> personWithDocuments = activity.personInfoViewModel.getPersonWithDocuments(personInfo.id);

            // An empty result means no row matched the id, and the current list is kept.
            if (personWithDocuments.size() > 0) {
                this.documentInfoList = personWithDocuments.get(0).documentInfoList;
            }
        }

    }

    /**
     * Re-reads the activity's lists and rebuilds visibility, the child fragments and the invalid
     * counter, so the caller must update the activity's fields before calling.
     */
    public void refreshDocuments() {
        documentInfoList = activity.documents;

        if (documentInfoList.isEmpty()) {
            travelerDocuments.setVisibility(View.GONE);
            noDocumentsCard.setVisibility(View.VISIBLE);
            // The link listener is set again each time the list becomes empty, replacing any
            // earlier one.
            noDocumentsCard.getLinkText().setOnClickListener((view -> {
                showDocumentInputDialog();
            }));
        }

        else {
            travelerDocuments.setVisibility(View.VISIBLE);
            noDocumentsCard.setVisibility(View.GONE);
            FragmentManager fragmentManager = getChildFragmentManager();
            documentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("documentListFragment");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (documentListFragment == null) {
                documentListFragment = DocumentListFragment.newInstance(1,(ArrayList<DocumentInfo>) documentInfoList, personInfo.id, TravelerFormMode.VIEW);
                documentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
                documentListFragment.setShowAdd(!personInfo.onTrip);
                fragmentTransaction.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
            }

            fragmentTransaction.commit();

        }

        // Whether the child was just created or found by tag, it receives the current list; a
        // restored child would otherwise keep showing its older list.
        if (documentListFragment != null) {
            documentListFragment.refreshDocuments(documentInfoList);
        }

        if (activity.invalidDocuments.isEmpty()) {
            invalidDocumentsCard.setVisibility(View.GONE);
        }

        else {
            invalidDocumentsCard.setVisibility(View.VISIBLE);
            int count = activity.invalidDocuments.size();
            invalidCounter.setText(String.valueOf(count));

            FragmentManager fragmentManager = getChildFragmentManager();
            invalidDocumentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("invalidDocumentListFragment");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (invalidDocumentListFragment == null) {
                invalidDocumentListFragment = DocumentListFragment.newInstance(1,(ArrayList<DocumentInfo>) activity.invalidDocuments, personInfo.id, TravelerFormMode.VIEW);
                invalidDocumentListFragment.setFromSubmissionFlow(activity.fromSubmissionFlow);
                invalidDocumentListFragment.setShowAdd(false);
                fragmentTransaction.add(R.id.invalid_documents_list, invalidDocumentListFragment, "invalidDocumentListFragment");
            }

            fragmentTransaction.commit();

            // Each refresh installs a fresh toggle listener; showInvalidList is a field, so the
            // expanded state carries over across refreshes.
            invalidDocumentsHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showInvalidList) {
                        invalidDocumentsList.setVisibility(View.GONE);
                        invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
                        showInvalidList = false;
                    }

                    else {
                        invalidDocumentsList.setVisibility(View.VISIBLE);
                        invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
                        showInvalidList = true;
                        activity.scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }
            });

        }

        // The invalid list is pushed to its child even when it is now empty, since the fragment
        // found or made earlier stays set.
        if (invalidDocumentListFragment != null) {
            invalidDocumentListFragment.refreshDocuments(activity.invalidDocuments);
        }


    }

    /**
     * Offers the document input choices with nothing preselected (-1). Both branches send the same
     * extras: view mode, create mode, the submission-flow flag, the trip state as CANNOT_MODIFY,
     * and the traveler id.
     */
    private void showDocumentInputDialog() {
        String[] documentInputs = getResources().getStringArray(R.array.document_inputs);
        AlertDialog.Builder inputBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        inputBuilder.setSingleChoiceItems(documentInputs, -1, (dialog, which) -> {
            dialog.dismiss();
            // The choice is matched by comparing the item's text with the scan string, so any
            // other item opens the manual document form.
            if (documentInputs[which].equals(getString(R.string.scan_document))) {
                Intent intent = new Intent(getContext(), DocumentScannerPrompt.class);
                intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.VIEW);
                intent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
                intent.putExtra("FROM_SUBMISSION_FLOW", activity.fromSubmissionFlow);
                intent.putExtra("CANNOT_MODIFY", activity.currentPerson.onTrip);
                intent.putExtra("TRAVELER_ID", activity.currentPerson.id);
                // Started from the activity rather than the fragment, so the add-document result
                // is delivered to the activity.
                activity.startActivityForResult(intent, Constants.REQ_CODE_ADD_DOCUMENT);
            }

            else {
                Intent intent = new Intent(getContext(), DocumentActivity.class);
                intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.VIEW);
                intent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
                intent.putExtra("FROM_SUBMISSION_FLOW", activity.fromSubmissionFlow);
                intent.putExtra("CANNOT_MODIFY", activity.currentPerson.onTrip);
                intent.putExtra("TRAVELER_ID", activity.currentPerson.id);
                activity.startActivityForResult(intent, Constants.REQ_CODE_ADD_DOCUMENT);
            }
        });
        // Cancelling only closes the dialog; nothing is started.
        inputBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = inputBuilder.create();
        alert.show();
    }

}
