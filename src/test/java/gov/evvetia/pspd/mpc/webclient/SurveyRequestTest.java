/*
 * Builds the survey request JSON with JSONManager.buildSurveyRequest, parses it back with Gson and
 * checks the answer text of entries in its questions array. One SurveyData object is changed step
 * by step, so each assertion shows the effect of a single changed choice.
 */
package gov.evvetia.pspd.mpc.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.SurveyData;
import gov.evvetia.pspd.mpc.models.SurveyError;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the survey request sends for the choices made: the liked-most list, its "other" comment, missing answers. */
@RunWith(RobolectricTestRunner.class)
public class SurveyRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void answersForChoices() throws Exception {
        SurveyData survey = new SurveyData();
        survey.setAnswer1("I am returning to the United States");
        survey.setAnswer2("5");
        survey.setAnswer3(Arrays.asList("4", "1", "5"));
        survey.setAnswer3Comments("Signs");
        // The choices 4, 1 and 5 come out in the order given, not sorted, joined by a comma and a
        // space; choice 5 adds "Other: " followed by the comment text.
        assertEquals("Value of the service, Time saved, Other: Signs", answers(survey).get(2).getAsJsonObject().get("answer").getAsString());
        // the comment goes only with "other"; an unanswered last question is sent as null
        survey.setAnswer3(Collections.singletonList("2"));
        JsonArray answers = answers(survey);
        assertEquals("Helpful staff", answers.get(2).getAsJsonObject().get("answer").getAsString());
        assertTrue(answers.get(3).getAsJsonObject().get("answer").isJsonNull());
        survey.setAnswer3(Collections.emptyList());
        // An empty choice list gives an empty string, not a null like the unanswered last
        // question.
        assertEquals("", answers(survey).get(2).getAsJsonObject().get("answer").getAsString());

        // A missing answer 2 stops the build with a SurveyError of type ENCODING, whose message
        // names the answer by its number.
        survey.setAnswer2(null);
        try {
            answers(survey);
            fail();
        } catch (SurveyError e) {
            assertEquals(ErrorType.ENCODING, e.getErrorType());
            assertEquals("Answer 2 is missing", e.getMessage());
        }
    }

    private JsonArray answers(SurveyData survey) throws SurveyError {
        // Entry 2 of the questions array holds the third question's answer, and entry 3 holds the
        // last one.
        return JsonParser.parseString(new JSONManager().buildSurveyRequest(context, survey)).getAsJsonObject()
                .getAsJsonArray("questions");
    }
}
