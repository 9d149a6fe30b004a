/*
 * Second survey page, collecting an arrival choice, a five-item rating, one or more of five
 * reasons (the last is 'other' with free text) and an optional comment. The submit button is
 * enabled only while isDataValid passes. Answers live in this fragment's fields while the page is
 * shown. setResponses copies them into the activity's shared SurveyData before a submit or a back
 * press, and loadResponses copies them back after each view creation, so returning to the page
 * restores the selections. Most click and text listeners update a field and then call
 * setSubmitState to check validity again.
 */
package gov.evvetia.pspd.mpc.ui.survey;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.SurveyIconItem;
import gov.evvetia.pspd.mpc.ui.misc.SurveyScaleItem;

import java.util.ArrayList;
import java.util.List;

public class SurveyPage2Fragment extends Fragment {

    private ConstraintLayout returning;
    private ConstraintLayout visiting;
    private TextInputEditText question5;

    Button submitResponses;

    /**
     * Answer 1 holds the displayed text of the chosen option, not a code; loadResponses compares
     * it with the same string resources to restore the choice.
     */
    String question1Answer;
    String question5Answer;

    // Question 2
    List<SurveyScaleItem> question2Items = new ArrayList<>();
    /**
     * Tag of the selected rating item, empty until one is chosen; the tag "5" selects a different
     * question 3 description.
     */
    String question2Selected = "";

    // Question 3
    List<String> question3Selected = new ArrayList<>();
    /**
     * Reason items in fixed order: time, staff, clarity, value, other. question3Selected holds
     * their codes "1" to "5", and loadResponses maps those codes to indexes 0 to 4 of this list.
     */
    List<SurveyIconItem> question3Items = new ArrayList<>();
    /**
     * True while 'other' is selected; the page is then valid only if the free-text field is not
     * empty.
     */
    boolean isOtherSelected = false;
    LinearLayout otherLayout;
    TextInputEditText otherBody;
    TextView question3Desc;
    /**
     * Latest 'other' text, set by the text watcher and written to the answer 3 comments; it stays
     * null until the field's text first changes.
     */
    String otherAnswer;

    SurveyActivity surveyActivity;

    private View view;

    /**
     * question1Answer starts empty rather than null; isDataValid treats both the same way through
     * TextUtils.isEmpty.
     */
    public SurveyPage2Fragment() {
        question1Answer = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this page to be hosted by SurveyActivity.
        surveyActivity = ((SurveyActivity) getActivity());

        if (getActivity() != null) {

            // The callback is registered with this fragment as its lifecycle owner, so it handles
            // system back only while this page is at least started, and it goes to page 1 instead
            // of closing the activity.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Keep the responses so they can be restored when this page is shown again
                    setResponses();
                    surveyActivity.backToPage1();
                }
            };

            requireActivity().getOnBackPressedDispatcher()
                    .addCallback(this, callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_page2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        otherLayout = view.findViewById(R.id.other_layout);
        question3Desc = view.findViewById(R.id.question3_desc);
        otherBody = view.findViewById(R.id.other_body);

        this.view = view;

        // Validity is checked on every edit, because with 'other' selected the page is valid only
        // when this field has text.
        otherBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitState();
                otherAnswer = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitResponses = view.findViewById(R.id.submit_responses);
        // Validity is checked again at click time. Answers are copied into SurveyData first,
        // because submitSurvey sends that object.
        submitResponses.setOnClickListener((v) -> {
            if (isDataValid()) {
                setResponses();
                surveyActivity.submitSurvey();
            }
        });

        Button discardResponses = view.findViewById(R.id.discard_responses);
        discardResponses.setOnClickListener((v) -> showDiscardDialog());

        returning = view.findViewById(R.id.returning);
        visiting = view.findViewById(R.id.visiting);

        returning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing one option stores its display text, highlights it and clears the other,
                // so only one option looks selected.
                question1Answer = getString(R.string.i_am_returning_to_the_united_states);
                setSelected(true, view.findViewById(R.id.icon_returning), view.findViewById(R.id.radio_returning));
                setSelected(false, view.findViewById(R.id.icon_visiting), view.findViewById(R.id.radio_visiting));
            }
        });

        visiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                question1Answer = getString(R.string.i_am_visiting_the_united_states);
                setSelected(false, view.findViewById(R.id.icon_returning), view.findViewById(R.id.radio_returning));
                setSelected(true, view.findViewById(R.id.icon_visiting), view.findViewById(R.id.radio_visiting));
            }
        });

        question5 = view.findViewById(R.id.question5_body);
        question5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The final comment is optional, so edits only store the text and leave the submit
                // state unchanged.
                question5Answer = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView question1 = view.findViewById(R.id.question1);
        // Labels read "n of 4". The fourth label belongs to the question5 widgets, so the
        // displayed numbers and the field names differ from question 4 onward.
        question1.setText(getString(R.string.question_count,1,4));

        TextView question2 = view.findViewById(R.id.question2);
        question2.setText(getString(R.string.question_count,2,4));

        TextView question3 = view.findViewById(R.id.question3);
        question3.setText(getString(R.string.question_count,3,4));

        TextView question5 = view.findViewById(R.id.question5);
        question5.setText(getString(R.string.question_count,4,4));

        // Both setup methods must run before loadResponses, which indexes the item lists they
        // fill.
        setUpQuestion2(view);
        setUpQuestion3(view);

        setSubmitState();

        loadResponses();
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the text fields can stay in
        // view; it applies to the whole activity window, not only to this page.
        surveyActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setUpQuestion2(View view) {
        // The fragment instance is reused and this runs on every view creation, so clearing drops
        // the items of the previous view.
        question2Items.clear();

        SurveyScaleItem question2_5 = view.findViewById(R.id.question2_5);
        // Each item reports its own view tag as the chosen value, so the rating values come from
        // the layout.
        question2_5.setOnClickListener(v -> {
            question2Selected(v.getTag().toString());
        });

        SurveyScaleItem question2_4 = view.findViewById(R.id.question2_4);
        question2_4.setOnClickListener(v -> {
            question2Selected(v.getTag().toString());
        });

        SurveyScaleItem question2_3 = view.findViewById(R.id.question2_3);
        question2_3.setOnClickListener(v -> {
            question2Selected(v.getTag().toString());
        });

        SurveyScaleItem question2_2 = view.findViewById(R.id.question2_2);
        question2_2.setOnClickListener(v -> {
            question2Selected(v.getTag().toString());
        });

        SurveyScaleItem question2_1 = view.findViewById(R.id.question2_1);
        question2_1.setOnClickListener(v -> {
            question2Selected(v.getTag().toString());
        });

        question2Items.add(question2_5);
        question2Items.add(question2_4);
        question2Items.add(question2_3);
        question2Items.add(question2_2);
        question2Items.add(question2_1);
    }

    private void question2Selected(String selectedTag) {

        // The tag is passed to every rating item, not only to the clicked one, so each item can
        // update for the new choice.
        for (SurveyScaleItem item : question2Items) {
            item.setSelected(selectedTag);
        }

        question2Selected = selectedTag;

        // A rating of "5" shows the plain question 3 text, and any other rating shows the version
        // asking what to improve; for example, tag "3" shows the improve text.
        if (selectedTag.equals("5")) {
            question3Desc.setText(R.string.survey_question_3);
        } else {
            question3Desc.setText(R.string.survey_question_3_improve);
        }
        setSubmitState();
    }

    private void setUpQuestion3(View view) {
        question3Items.clear();

        SurveyIconItem time = view.findViewById(R.id.time);
        // The item is toggled first and its new state is then read. A selected item adds its code
        // and a deselected one removes one occurrence of it, so the list mirrors the selection.
        // The items below follow the same pattern with codes "2" to "5".
        time.setOnClickListener(v -> {
            time.setSelected();
            if (time.isSelected()) {
                question3Selected.add("1");
            } else {
                question3Selected.remove("1");
            }
            setSubmitState();
        });

        SurveyIconItem staff = view.findViewById(R.id.staff);
        staff.setOnClickListener(v -> {
            staff.setSelected();
            if (staff.isSelected()) {
                question3Selected.add("2");
            } else {
                question3Selected.remove("2");
            }
            setSubmitState();
        });

        SurveyIconItem clarity = view.findViewById(R.id.clarity);
        clarity.setOnClickListener(v -> {
            clarity.setSelected();
            if (clarity.isSelected()) {
                question3Selected.add("3");
            } else {
                question3Selected.remove("3");
            }
            setSubmitState();
        });

        SurveyIconItem value = view.findViewById(R.id.value);
        value.setOnClickListener(v -> {
            value.setSelected();
            if (value.isSelected()) {
                question3Selected.add("4");
            } else {
                question3Selected.remove("4");
            }
            setSubmitState();
        });

        SurveyIconItem other = view.findViewById(R.id.other);
        // For 'other', the flag is updated before showOther so the free-text field appears or
        // hides together with the selection.
        other.setOnClickListener(v -> {
            other.setSelected();
            isOtherSelected = other.isSelected();
            showOther();
            if (other.isSelected()) {
                question3Selected.add("5");
            } else {
                question3Selected.remove("5");
            }
            setSubmitState();
        });

        question3Items.add(time);
        question3Items.add(staff);
        question3Items.add(clarity);
        question3Items.add(value);
        question3Items.add(other);
    }

    private void showOther() {
        otherLayout.setVisibility(isOtherSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the page's fields into the shared SurveyData. Both the back callback and the submit
     * button call it, so the answers survive leaving the page.
     */
    public void setResponses() {
        surveyActivity.surveyData.setAnswer1(question1Answer);
        surveyActivity.surveyData.setAnswer2(question2Selected);
        surveyActivity.surveyData.setAnswer3(question3Selected);
        surveyActivity.surveyData.setAnswer5(question5Answer);
        surveyActivity.surveyData.setAnswer3Comments(otherAnswer);
    }

    private void loadResponses() {
        // Reads back whatever setResponses last stored; on the first visit these are the initial
        // values of SurveyData.
        question1Answer = surveyActivity.surveyData.getAnswer1();
        question2Selected = surveyActivity.surveyData.getAnswer2();
        question5Answer = surveyActivity.surveyData.getAnswer5();
        question3Selected = surveyActivity.surveyData.getAnswer3();

        // A choice is restored only if the stored text matches a display string; any other value,
        // such as an empty answer, leaves both options unselected.
        if (surveyActivity.surveyData.getAnswer1().equals(getString(R.string.i_am_visiting_the_united_states))) {
            setSelected(true, view.findViewById(R.id.icon_visiting), view.findViewById(R.id.radio_visiting));
        } else if (surveyActivity.surveyData.getAnswer1().equals(getString(R.string.i_am_returning_to_the_united_states))) {
            setSelected(true, view.findViewById(R.id.icon_returning), view.findViewById(R.id.radio_returning));
        }

        for (SurveyScaleItem item : question2Items) {
            Log.d("this", "loadResponses: item -" + item.getNumber().getText().toString() + ", selected - " + question2Selected);
            item.setSelected(question2Selected);
        }
        // Calling question2Selected again also restores the question 3 description that depends on
        // the rating.
        if (!TextUtils.isEmpty(question2Selected)) {
            question2Selected(question2Selected);
        }

        // Restores the question 3 highlights on freshly inflated items, using the same no-argument
        // setSelected that the click handlers call; code "5" also reopens the 'other' text field.
        for (String item : question3Selected) {

            switch (item) {
                case "1":
                    question3Items.get(0).setSelected();
                    break;
                case "2":
                    question3Items.get(1).setSelected();
                    break;
                case "3":
                    question3Items.get(2).setSelected();
                    break;
                case "4":
                    question3Items.get(3).setSelected();
                    break;
                case "5":
                    question3Items.get(4).setSelected();
                    isOtherSelected = true;
                    otherLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Setting these texts fires their watchers, which refresh question5Answer and otherAnswer,
        // and the 'other' watcher also refreshes the submit state.
        question5.setText(question5Answer);
        otherBody.setText(surveyActivity.surveyData.getAnswer3Comments());
        setSubmitState();
    }

    private void showDiscardDialog() {

        // The dialog cannot be cancelled, so the user must choose discard or cancel; discard
        // closes the whole activity without saving.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.are_you_sure_you_want_to_discard_responses)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_discard, (dialog, id) -> closeSurvey())
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(R.string.cancel_submission);
        alertDialog.show();
        // The button exists only once the dialog is shown, so the red colour is applied after
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed));

    }

    public void closeSurvey() {
        surveyActivity.finish();
    }

    /**
     * The page is valid when question 1 has text, a rating is chosen, at least one question 3 code
     * is selected, and the 'other' text is not empty if 'other' is selected; the last comment is
     * never required.
     */
    private boolean isDataValid() {
        if (TextUtils.isEmpty(question1Answer)) {
            return false;
        } else if (question2Selected == null || question2Selected.isEmpty()) {
            return false;
        } else if (question3Selected.isEmpty()) {
            return false;
        } else return !isOtherSelected || (otherBody.getText() != null && !otherBody.getText().toString().isEmpty());
    }

    private void setSubmitState() {
        submitResponses.setEnabled(isDataValid());
    }

    /**
     * Keeps the radio button and the icon in step: a selected icon takes the primary tint and an
     * unselected one takes dark grey.
     */
    private void setSelected(boolean isSelected, ImageButton imageButton, RadioButton radioButton) {
        radioButton.setChecked(isSelected);
        if (isSelected) {
            imageButton.setSelected(true);
            imageButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        } else {
            imageButton.setSelected(false);
            imageButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), android.R.color.darker_gray)));
        }
    }
}
