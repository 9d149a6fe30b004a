/*
 * Builds the JSON request bodies this app sends to its web API and parses the JSON it gets back,
 * using Gson for building and org.json for most parsing. The port list path deserializes kiosks,
 * filters them and replaces the Room kiosk table, then records the lookup time in shared
 * preferences. The photo validation path combines session, port, declaration answers, traveler
 * identity fields and a rotated, resized, size-capped JPEG into one body. The survey path checks
 * the first three answers before any JSON is built, and the response parsers turn any
 * JSONException into a NetworkError of type DECODING.
 */
package gov.evvetia.pspd.mpc.webclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.AssignedLane;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.ServerFault;
import gov.evvetia.pspd.mpc.models.SurveyData;
import gov.evvetia.pspd.mpc.models.SurveyError;
import gov.evvetia.pspd.mpc.models.TravelerPhotoResponse;
import gov.evvetia.pspd.mpc.repositories.KioskRepository;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager class for creating and parsing json for the web api.
 */
public class JSONManager {

    /**
     * Parse the list of kiosk info for their corresponding travel modes and save them all to Room.
     * @param context App context.
     * @param kioskInfoArray Array of kiosks from the PortList query.
     */
    public static void parsePortList(Context context, KioskInfo[] kioskInfoArray) {
        // The repository wraps the same kiosk DAO that is written below, so the in-memory list and
        // the table are updated together.
        AppDatabase appDb = AppDatabase.getInstance(context);
        KioskRepository kioskRepository = KioskRepository.getInstance(appDb.kioskInfoDaoJava());
        // An early return here also skips the LAST_PORT_LOOKUP_TIME write at the end, so that
        // timestamp only moves when a refresh was actually due.
        if (!kioskRepository.isExpired() ) {
            // do nothing to save hitting the db with the same data
            return;
        }
        List<KioskInfo> list = new ArrayList<>();

        for (KioskInfo kiosk : kioskInfoArray){
            // A kiosk is kept only if all four of these strings are non-null and non-empty; any
            // kiosk missing one is dropped without logging.
            if ((kiosk.kioskID != null && !kiosk.kioskID.isEmpty()) &&
                    (kiosk.portCode != null && !kiosk.portCode.isEmpty()) &&
                    (kiosk.portName != null && !kiosk.portName.isEmpty()) &&
                    (kiosk.terminalCode != null && !kiosk.terminalCode.isEmpty()) ) {
                kiosk.portName = UtilityFunctions.capitalizeString(kiosk.portName);
                list.add(kiosk);
                    if (kiosk.isLandPort()) {
                        Log.d("TAG", "parsePortList: Found Land port - " + kiosk.getFriendlyPortName());
                }
            }
        }
        // The table is wiped and refilled only when at least one kiosk passed the filter, so an
        // empty or fully invalid response leaves the stored kiosks and the repository's updated
        // date as they were.
        if (!list.isEmpty()) {
            appDb.kioskInfoDaoJava().deleteAllKiosks();
            appDb.kioskInfoDaoJava().insertAll(list);
            kioskRepository.setUpdatedDate(Calendar.getInstance().getTime());
            kioskRepository.setKioskInfos(list);
        }

        // This timestamp is written even when the list was empty and nothing was saved, so it
        // records the last lookup attempt rather than the last successful save.
        SharedPreferences sharedpreferences = context.getSharedPreferences("appPrefs" , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        if (editor != null) {
            editor.putString("LAST_PORT_LOOKUP_TIME", UtilityFunctions.convertDateToDateString(Calendar.getInstance().getTime(), UtilityFunctions.captureDateFormat));
            editor.apply();
        }
    }

    /**
     * Parse the PortList response and save its kiosks to Room.
     * @param context App context.
     * @param portListJson JSON array of kiosks from the PortList query.
     */
    public static void parsePortList(Context context, String portListJson) {
        // Deserializes the raw JSON array into KioskInfo objects and hands them to the array
        // overload, which does the expiry check, filtering and saving.
        parsePortList(context, new Gson().fromJson(portListJson, KioskInfo[].class));
    }

    /**
     * Gather all of the necessary info and build the TravelerPhotoValidate request body.
     * @param context App context.
     * @param personOnTripInfo Passenger data.
     * @param latestTripInfo Trip info data.
     * @param latestKioskInfo Kiosk info data.
     * @param travelerIndex Traveler index
     * @return String of the json body for the TravelerPhotoValidate request.
     */
    public String buildTravelerPhotoValidateRequestBody(Context context, PersonOnTrip personOnTripInfo, TripInfo latestTripInfo, KioskInfo latestKioskInfo, int travelerIndex) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("osVersion", "Android " + Build.VERSION.RELEASE);
        requestBody.addProperty("appVersion", "4.4.1");
        requestBody.addProperty("deviceId", UtilityFunctions.getDeviceIdentifier(context));
        // The session and port values come from the latest trip and kiosk, so both must be loaded
        // before this is called.
        requestBody.addProperty("sessionId", latestTripInfo.sessionID);
        requestBody.add("port" , buildPortJson(latestKioskInfo));
        // The server expects a 1-based traveler number, so index 0 is sent as "1" and index 2 as
        // "3".
        requestBody.addProperty("travelerId", String.valueOf(travelerIndex + 1));
        requestBody.add("declarationQuestions", buildDeclarationQuestions(latestTripInfo));
        // Hyphens are stripped from the class of admission code, so "B-2" is sent as "B2"; a null
        // or empty code leaves the field out entirely.
        if (personOnTripInfo.personInfo.coaCode != null && !personOnTripInfo.personInfo.coaCode.isEmpty())
            requestBody.addProperty("classOfAdmissionCode", personOnTripInfo.personInfo.coaCode.replace("-", ""));

        requestBody.addProperty("travelerType", UtilityFunctions.getTravelerType(personOnTripInfo.getPrimaryDocument()));

        // The police certificate flag is sent only when the BHS feature is on and the kiosk is an
        // airport; in all other cases the property is absent rather than false.
        if (FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS)) {
            if (latestKioskInfo.isAirport()) {
                requestBody.addProperty("hasPoliceCertificate", hasPoliceCertificate(personOnTripInfo));
            }
        }

        // Identity and document fields are added only for land ports. Nationality is filled from
        // the primary document's issue country, the same value as docIssueCountry.
        if (latestKioskInfo.isLandPort()) {
            requestBody.addProperty("firstName", personOnTripInfo.personInfo.firstName);
            requestBody.addProperty("lastName", personOnTripInfo.personInfo.lastName);
            requestBody.addProperty("dob", UtilityFunctions.convertDateStringToNewFormat(personOnTripInfo.personInfo.dobString, UtilityFunctions.inputDateFormat, UtilityFunctions.noSymbolFormat));
            requestBody.addProperty("docType", personOnTripInfo.getPrimaryDocument().documentType);
            requestBody.addProperty("docNumber", personOnTripInfo.getPrimaryDocument().documentNumber);
            requestBody.addProperty("docIssueCountry", personOnTripInfo.getPrimaryDocument().issueCountry);
            requestBody.addProperty("gender", personOnTripInfo.personInfo.sex);
            requestBody.addProperty("nationality", personOnTripInfo.getPrimaryDocument().issueCountry);
            // passId is included only when the traveler can use their membership, so a stored
            // membershipId is otherwise never sent.
            if (personOnTripInfo.canUseTTPMembership()) {
                requestBody.addProperty("passId", personOnTripInfo.personInfo.membershipId);
            }
        }
        // buildPhotoObject returns null when the content resolver gives no stream. Gson stores a
        // null added value as JSON null, so the body is still produced with a null photo.
        requestBody.add("travelerPhotoCapture", buildPhotoObject(context, personOnTripInfo.personInfo));
        return requestBody.toString();
    }

    /**
     * Gather all the photo info and build the photo object to be used within the TravelerPhotoValidate request body.
     * @param personInfo Object containing info of the traveler.
     * @return Json object for the photo portion of the request body.
     */
    private JsonObject buildPhotoObject(Context context, PersonInfo personInfo) {
        // If the photo file cannot be found, the object still goes out with an empty image string
        // and the default 480 by 760 size.
        JsonObject photoObj = new JsonObject();
        String encodedString = "";
        String height = "480", width = "760";
        try {
            InputStream fis = null;
            // The stored photo path is parsed as a content or file URI here, but it is also used
            // below as a plain file path for EXIF.
            fis = context.getContentResolver().openInputStream(Uri.parse(personInfo.photoInfo.photoPathUri));
            if (fis == null) {
                return null;
            } else {
                // The stream is closed right after decoding because the whole image is now held in
                // the bitmap. A failure to close is only printed and does not stop encoding.
                Bitmap b = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // EXIF rotation is skipped on emulators, so the bitmap is used exactly as decoded
                // there.
                if (!UtilityFunctions.isEmulator()) {
                    try {
                        ExifInterface exif = new ExifInterface(personInfo.photoInfo.photoPathUri.substring(7));
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Orientations other than the three rotations, including mirrored ones,
                        // leave the angle at 0, and createBitmap then makes an unrotated copy.
                        int rotationAngle = 0;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationAngle);
                        // Because the matrix is applied over the full source size, a 90 or 270
                        // degree turn swaps width and height, and that is reflected in the
                        // dimensions sent later.
                        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    } catch (IOException e) {
                        // If EXIF cannot be read, the photo is sent in its decoded orientation
                        // rather than failing the request.
                        e.printStackTrace();
                    }
                }

                // The first pass compresses the resized bitmap at quality 100, and this output is
                // the baseline the loop below checks.
                b = UtilityFunctions.resizeBitmap(b);
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                double size = out.size()/1024.0;
                Log.d("PHOTO SIZE", "encodePhoto: " + size);
                int quality = 100;
                int maxKBSize = 150;
                // Lower the JPEG quality step by step until the photo fits the size limit
                while (out.size() / 1024 > maxKBSize && quality > 5) {
                    // The buffer must be reset before each retry, or every pass would append a new
                    // JPEG to the old bytes. The size check uses integer kilobytes, so 154,000
                    // bytes gives 150 and passes, while 155,000 gives 151 and triggers another
                    // pass. The loop also stops at quality 5 even if the photo is still over 150
                    // KB.
                    out.reset();
                    quality = quality - 1;
                    b.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    size = out.size()/1024.0;
                    Log.d("PHOTO SIZE", "while encodePhoto: " + size);
                }

                // Width and height are read after resizing and rotation, so they describe the
                // encoded JPEG, not the original capture.
                width = String.valueOf(b.getWidth());
                height = String.valueOf(b.getHeight());

                // NO_WRAP keeps the Base64 text on one line, without the line breaks the default
                // flags insert every 76 characters.
                encodedString = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
        } catch (FileNotFoundException e) {
            // do nothing
        }


        photoObj.addProperty("image", encodedString);
        photoObj.addProperty("imageHeight", height);
        photoObj.addProperty("imageWidth", width);
        // The capture date comes from PersonInfo, not from the file, so it is the time the app
        // stored for the capture.
        photoObj.addProperty("captureDateTime", UtilityFunctions.convertDateToDateString(personInfo.photoCaptureDate, UtilityFunctions.captureDateFormat));
        return photoObj;
    }

    /**
     * Gather all the declaration info for the traveler and create an json array of declaration questions.
     * @param latestTripInfo Trip info data.
     * @return Json array of declaration questions.
     */
    private JsonArray buildDeclarationQuestions(TripInfo latestTripInfo) {
        JsonArray declarationQuestionArray = new JsonArray();

        // Answers one to six map in order to answer1 through answer6, and each Y/N value is sent
        // as a boolean under its question name.
        DeclarationInfo declarationInfo = latestTripInfo.declarationInfo;

        JsonObject q1Obj = new JsonObject();
        q1Obj.addProperty("declarationQuestionNumber", "ONE");
        q1Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer1));
        declarationQuestionArray.add(q1Obj);

        JsonObject q2Obj = new JsonObject();
        q2Obj.addProperty("declarationQuestionNumber", "TWO");
        q2Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer2));
        declarationQuestionArray.add(q2Obj);

        JsonObject q3Obj = new JsonObject();
        q3Obj.addProperty("declarationQuestionNumber", "THREE");
        q3Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer3));
        declarationQuestionArray.add(q3Obj);

        JsonObject q4Obj = new JsonObject();
        q4Obj.addProperty("declarationQuestionNumber", "FOUR");
        q4Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer4));
        declarationQuestionArray.add(q4Obj);

        JsonObject q5Obj = new JsonObject();
        q5Obj.addProperty("declarationQuestionNumber", "FIVE");
        q5Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer5));
        declarationQuestionArray.add(q5Obj);

        JsonObject q6Obj = new JsonObject();
        q6Obj.addProperty("declarationQuestionNumber", "SIX");
        q6Obj.addProperty("declarationQuestionSelectedIndicator", UtilityFunctions.convertYNToBoolean(declarationInfo.answer6));
        declarationQuestionArray.add(q6Obj);

        return declarationQuestionArray;
    }

    /**
     * Reports a police certificate only for travelers aged 14 or over whose primary document is a
     * BHS document. A traveler under 14 is always false, whatever the document.
     */
    private boolean hasPoliceCertificate(PersonOnTrip personOnTripInfo) {
        return !personOnTripInfo.personInfo.isUnder14() && personOnTripInfo.getPrimaryDocument().isBHSDocument();
    }

    /**
     * Creates json object for request port object.
     * @param kioskInfo Kiosk info data.
     * @return Json object for the port portion of the request body.
     */
    private JsonObject buildPortJson(KioskInfo kioskInfo) {
        JsonObject portObj = new JsonObject();
        // The portType and kioskID fields are sent as stored, with no null check, unlike the
        // filtering done in parsePortList.
        portObj.addProperty("code", kioskInfo.portCode);
        portObj.addProperty("type", kioskInfo.portType);
        portObj.addProperty("kiosk", kioskInfo.kioskID);
        return portObj;
    }

    /**
     * Creates json body for the FeatureFlag query.
     * @return Json string of the request body.
     */
    public  String buildFeatureFlagRequest() {
        // Carries the same app version literal as the photo validation body, so both must change
        // together when the version changes.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("osType", "Android");
        requestBody.addProperty("appVersion", "4.4.1");
        return requestBody.toString();
    }


    /**
     * Parses a photo validation response. kioskId, sessionId and travelerId are required, and a
     * missing one throws.
     */
    public TravelerPhotoResponse parseTravelerPhotoResponse(String response) throws NetworkError {
        TravelerPhotoResponse travelerPhotoResponse = new TravelerPhotoResponse();
        try {
            JSONObject responseJson = new JSONObject(response);
            travelerPhotoResponse.setKioskId(responseJson.getString("kioskId"));
            travelerPhotoResponse.setSessionId(responseJson.getString("sessionId"));
            travelerPhotoResponse.setTravelerId(responseJson.getString("travelerId"));

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the optional field unset.
            if (! responseJson.isNull("referralCodeResponse")) {
                travelerPhotoResponse.setReferralCodeResponse(responseJson.getString("referralCodeResponse"));
            }

            // qrExpiration is read only when qrData is present and is then required, so qrData
            // without qrExpiration fails the whole parse.
            if (! responseJson.isNull("qrData")) {
                travelerPhotoResponse.setQrData(responseJson.getString("qrData"));
                travelerPhotoResponse.setQrExpiration(responseJson.getString("qrExpiration"));
            }

            if (! responseJson.isNull("fault")) {
                JSONObject faultJson = responseJson.getJSONObject("fault");
                // A fault object must contain code, description and message. If any is missing,
                // the whole response is rejected, not just the fault.
                ServerFault fault = new ServerFault(faultJson.getString("code"), faultJson.getString("description"), faultJson.getString("message"));
                travelerPhotoResponse.setFault(fault);
            }

            if (! responseJson.isNull("assignedLane")) {
                JSONObject laneJson = responseJson.getJSONObject("assignedLane");
                // ranking is read as an int, so a ranking that is not numeric causes a decoding
                // error.
                AssignedLane assignedLane = new AssignedLane(laneJson.getString("name"), laneJson.getInt("ranking"));
                travelerPhotoResponse.setAssignedLane(assignedLane);
            }

            if (! responseJson.isNull("photoMatched")) {
                travelerPhotoResponse.setPhotoMatched(responseJson.getBoolean("photoMatched"));
            }

        } catch (JSONException exc){
            // HTTP_OK is passed because the request itself succeeded and only the body could not
            // be read. The DECODING type separates this from transport errors.
            throw new NetworkError(HttpURLConnection.HTTP_OK, exc.getMessage(), ErrorType.DECODING);
        }

        return travelerPhotoResponse;
    }

    public TravelerPhotoResponse parseTravelerPhotoResponseOnSnapshot(String response) throws NetworkError {
        TravelerPhotoResponse travelerPhotoResponse = new TravelerPhotoResponse();
        try {
            String responseStr = response;
            // Snapshot payloads may carry a "TravelerPhotoResponse" marker. When the marker
            // appears anywhere, the first 21 characters (its length) are cut, so
            // "TravelerPhotoResponse{...}" becomes "{...}".
            if (response.contains("TravelerPhotoResponse")){
                responseStr = response.substring("TravelerPhotoResponse".length());
            }
            // From here the parsing matches parseTravelerPhotoResponse field for field, so a
            // change to the response format must be made in both methods.
            JSONObject responseJson = new JSONObject(responseStr);
            travelerPhotoResponse.setKioskId(responseJson.getString("kioskId"));
            travelerPhotoResponse.setSessionId(responseJson.getString("sessionId"));
            travelerPhotoResponse.setTravelerId(responseJson.getString("travelerId"));

            if (! responseJson.isNull("referralCodeResponse")) {
                travelerPhotoResponse.setReferralCodeResponse(responseJson.getString("referralCodeResponse"));
            }

            if (! responseJson.isNull("qrData")) {
                travelerPhotoResponse.setQrData(responseJson.getString("qrData"));
                travelerPhotoResponse.setQrExpiration(responseJson.getString("qrExpiration"));
            }

            if (! responseJson.isNull("fault")) {
                JSONObject faultJson = responseJson.getJSONObject("fault");
                ServerFault fault = new ServerFault(faultJson.getString("code"), faultJson.getString("description"), faultJson.getString("message"));
                travelerPhotoResponse.setFault(fault);
            }

            if (! responseJson.isNull("assignedLane")) {
                JSONObject laneJson = responseJson.getJSONObject("assignedLane");
                AssignedLane assignedLane = new AssignedLane(laneJson.getString("name"), laneJson.getInt("ranking"));
                travelerPhotoResponse.setAssignedLane(assignedLane);
            }

            if (! responseJson.isNull("photoMatched")) {
                travelerPhotoResponse.setPhotoMatched(responseJson.getBoolean("photoMatched"));
            }

        } catch (JSONException exc){
            throw new NetworkError(HttpURLConnection.HTTP_OK, exc.getMessage(), ErrorType.DECODING);
        }

        return travelerPhotoResponse;
    }

    public static List<Country> parseCountryList(String countryListStr) {
        Gson gson = new Gson();
        // Gson returns null for empty input, and that case, like an empty array, yields a new
        // empty list rather than null.
        Country[] countries = gson.fromJson(countryListStr, Country[].class);
        if (countries == null || countries.length == 0) return new ArrayList<>();
        // The array is copied into an ArrayList because the list from Arrays.asList cannot change
        // size. Sorting is by name and assumes no country has a null name.
        List<Country> countryList = new ArrayList<>(Arrays.asList(countries));
        countryList.sort(Comparator.comparing(Country::getName));
        return countryList;
    }

    public static List<String> parseFeatureList(String response) throws NetworkError {
        try {
            JSONObject root = new JSONObject(response);
            // featureList is required; a body without it, or with a non-string element, ends in a
            // DECODING NetworkError.
            JSONArray featureArray = root.getJSONArray("featureList");
            List<String> featureList = new ArrayList<>();
            for (int i = 0; i < featureArray.length(); i++) {
                featureList.add(featureArray.getString(i));
            }
            return featureList;
        } catch (JSONException exc) {
            throw new NetworkError(HttpURLConnection.HTTP_OK, exc.getMessage(), ErrorType.DECODING);
        }
    }

    /**
     * Answer codes for question 3 are 1-based indexes into this array, so "1" selects the time
     * text and "5" selects other. The order must match the codes the survey screen stores.
     */
    private final int[] question3AnswerIds = {
            R.string.survey_question_3_time,
            R.string.survey_question_3_staff,
            R.string.survey_question_3_clarity,
            R.string.survey_question_3_value,
            R.string.other
    };

    public String buildSurveyRequest(Context context, SurveyData surveyData) throws SurveyError {
        // Only answers 1 to 3 are required. The first missing one decides the error, so with both
        // 1 and 2 missing the error names answer 1. Non-production builds give a specific message,
        // while production gives the localized generic one, and both use the same title.
        if (surveyData.getAnswer1() == null) {
            if (Constants.FEATURE_FLAG_NON_PROD) {
                throw new SurveyError("Answer 1 is missing", ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            } else {
                throw new SurveyError(context.getString(R.string.survey_missing_information_message), ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            }
        } else if (surveyData.getAnswer2() == null) {
            if (Constants.FEATURE_FLAG_NON_PROD) {
                throw new SurveyError("Answer 2 is missing", ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            } else {
                throw new SurveyError(context.getString(R.string.survey_missing_information_message), ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            }
        } else if (surveyData.getAnswer3() == null) {
            if (Constants.FEATURE_FLAG_NON_PROD) {
                throw new SurveyError("Answer 3 is missing", ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            } else {
                throw new SurveyError(context.getString(R.string.survey_missing_information_message), ErrorType.ENCODING, context.getString(R.string.survey_missing_information));
            }
        }

        // versionNumber and portCode are taken from SurveyData unchecked, so null values are
        // simply left out of the JSON.
        JsonObject json = new JsonObject();
        json.addProperty("sessionId", surveyData.getSessionId());
        json.addProperty("versionNumber", surveyData.getVersion());
        json.addProperty("portCode", surveyData.getPortCode());
        json.add("questions", buildQuestionArray(surveyData, context));
        return json.toString();
    }

    private JsonArray buildQuestionArray(SurveyData surveyData, Context context) {
        JsonArray questions = new JsonArray();

        JsonObject question1 = new JsonObject();
        // Question texts are resolved in English whatever the device locale, so the server always
        // receives the same wording.
        question1.addProperty("question", UtilityFunctions.getStringByLocal(context, R.string.survey_question_1, Locale.ENGLISH));
        question1.addProperty("answer", surveyData.getAnswer1());
        questions.add(question1);

        JsonObject question2 = new JsonObject();
        question2.addProperty("question", UtilityFunctions.getStringByLocal(context, R.string.survey_question_2, Locale.ENGLISH));
        question2.addProperty("answer", surveyData.getAnswer2());
        questions.add(question2);

        JsonObject question3 = new JsonObject();
        question3.addProperty("question", UtilityFunctions.getStringByLocal(context, R.string.survey_question_3, Locale.ENGLISH));
        question3.addProperty("answer", buildQuestion3Object(surveyData.getAnswer3(), surveyData.getAnswer3Comments(), context));
        questions.add(question3);

        // The array holds questions 1, 2, 3 and 5, in that order, with no entry for a fourth
        // question. Answer 5 is sent as is, even when null.
        JsonObject question5 = new JsonObject();
        question5.addProperty("question", UtilityFunctions.getStringByLocal(context, R.string.survey_question_5, Locale.ENGLISH));
        question5.addProperty("answer", surveyData.getAnswer5());
        questions.add(question5);

        return questions;
    }

    /**
     * Answers are always built in English, regardless of the device locale.
     *
     */
    private String buildQuestion3Object(List<String> selectedAnswers, String question3desc, Context context) {
        // Null or empty selections produce an empty answer string rather than an error, even
        // though buildSurveyRequest has already checked for null.
        if (selectedAnswers == null || selectedAnswers.isEmpty()) return "";

        StringBuilder answersBuilder = new StringBuilder();

        for (int i = 0; i < selectedAnswers.size(); i++) {
            // Each selection must be a numeric string from 1 to 5. Other values throw
            // NumberFormatException or ArrayIndexOutOfBoundsException out of buildSurveyRequest.
            int answerIndex = Integer.parseInt(selectedAnswers.get(i)) ;
            int textResourceId = question3AnswerIds[answerIndex - 1];
            answersBuilder.append(UtilityFunctions.getStringByLocal(context, textResourceId, Locale.ENGLISH));

            // The free-text comment is attached only after the other choice. For selections
            // ["2","5"] and comment "parking", the result is the staff text, a comma, then the
            // other text followed by ": parking".
            if (textResourceId == R.string.other && question3desc != null) {
                answersBuilder.append(": ").append(question3desc);
            }

            // A separator is added after every entry except the last, so a single selection gives
            // just its text with no trailing comma.
            if (i < selectedAnswers.size() - 1) {
                answersBuilder.append(", ");
            }
        }
        return answersBuilder.toString();
    }
}
