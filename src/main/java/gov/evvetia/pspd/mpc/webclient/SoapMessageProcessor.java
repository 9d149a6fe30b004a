/*
 * Builds SOAP request envelopes as strings for traveler validation, traveler end and system status
 * calls, and reads values back out of response and fault envelopes. Each build method declares the
 * same namespaces on the root element through a CustomXmlSerializer, then nests body elements with
 * paired start and end calls that must close in reverse order before endDocument returns the text.
 * Each parse method passes the raw response and an XPath to getItemsFromMessage, which parses it
 * into a DOM and returns the matching child elements. The caller then switches on each node's
 * prefixed name to copy its text into a result. The ApisResponse filled by
 * parseTravelerValidateResponse carries the fields that buildTravelerEndRequest reads.
 */
package gov.evvetia.pspd.mpc.webclient;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.Address;
import gov.evvetia.pspd.mpc.models.ApisResponse;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Has only static methods and no fields, so no state is shared between calls: each call makes its
 * own serializer or parser.
 */
public class SoapMessageProcessor {

    /**
     * Returns the full validate envelope, or null when the photo is requested and the content
     * resolver gives a null stream for its URI. The traveler's document fields go inside
     * ks:ManualEntry, followed by device and session data, six declaration answers, the optional
     * photo, and the admission code for non-USA citizens.
     */
    public static String buildTravelerValidateRequest(Context context, TravelerInfo travelerInfo, TripInfo tripInfo, boolean includePhoto) {
        CustomXmlSerializer serializer = new CustomXmlSerializer();
        serializer.startDocument();
        // The namespace attributes come right after the root startTag, so the env, ks and nc
        // prefixes used by every nested element resolve from the root.
        serializer.startTag("env:Envelope");
        serializer.addAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        serializer.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.addAttribute("xmlns:ks", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        serializer.addAttribute("xmlns:env", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.addAttribute("xmlns:nc", "http://niem.gov/niem/niem-core/2.0");
        // The default namespace is the same URI as ks, so an element written without a prefix
        // lands in the same namespace as a ks-prefixed one.
        serializer.addAttribute("xmlns", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        serializer.startTag("env:Body");
        serializer.startTag("ks:TravelerValidateRequest");
        serializer.startTag("ks:ManualEntry");
        // Locale.ROOT keeps the uppercase result independent of the device language; under a
        // Turkish locale, for example, "i" would otherwise become a dotted capital I.
        serializer.addElement( "nc:PersonGivenName", travelerInfo.givenName.toUpperCase(Locale.ROOT));
        serializer.startTag("nc:DocumentExpirationDate");
        // Each date is wrapped in an nc:Date child and formatted with the shared webservice date
        // pattern, not the capture pattern used for the photo.
        serializer.addElement( "nc:Date", UtilityFunctions.convertDateToDateString(travelerInfo.expiryDate, UtilityFunctions.webserviceDateFormat));
        serializer.endTag("nc:DocumentExpirationDate");
        serializer.addElement( "nc:PersonSurName", travelerInfo.surName.toUpperCase(Locale.ROOT));
        serializer.startTag("nc:PersonBirthDate");
        serializer.addElement( "nc:Date", UtilityFunctions.convertDateToDateString(travelerInfo.dateOfBirth, UtilityFunctions.webserviceDateFormat));
        serializer.endTag("nc:PersonBirthDate");
        serializer.addElement( "nc:PersonSexCode", travelerInfo.sex);
        serializer.addElement( "ks:PersonCitizenshipCode", travelerInfo.citizenshipCode);
        serializer.addElement( "ks:DocumentNumber", travelerInfo.documentNumber);
        serializer.addElement( "ks:DocumentIssueCountryCode", travelerInfo.issueCountryCode);
        serializer.addElement( "ks:DocumentType", travelerInfo.documentType);
        serializer.endTag( "ks:ManualEntry");
        serializer.addElement( "ks:ManualEntryInd", "true");
        serializer.addElement( "ks:AppVersion", "1.4.0");
        serializer.addElement( "ks:DeviceId", UtilityFunctions.getDeviceIdentifier(context));
        serializer.addElement( "ks:OsVersion", Build.VERSION.RELEASE);
        serializer.addElement( "ks:KioskID", JsonManager.getKioskId(tripInfo));
        // Reuses the trip's session ID when one exists. Otherwise a random UUID with its four
        // hyphens removed gives a single 32-character hex token.
        if ( tripInfo.sessionID != null)
        {
            serializer.addElement( "ks:SessionID", tripInfo.sessionID);
            Log.d("SESSIONID", "buildTravelerValidateRequest: sessionid set");
        }
        else {
            String sessionId = UUID.randomUUID().toString().replace("-","");
            serializer.addElement( "ks:SessionID", sessionId);
            Log.d("SESSIONID", "buildTravelerValidateRequest: sessionid generated");
        }
        // Sends the index that getTravelerIdIndex derives from the trip and the traveler's ID, not
        // the raw travelerID.
        serializer.addElement("ks:TravelerID", UtilityFunctions.getTravelerIdIndex(tripInfo, travelerInfo.travelerID));
        // Six question blocks follow in fixed order, pairing the spelled-out numbers ONE to SIX
        // with answer1 to answer6, each passed through convertYesNoString.
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "ONE");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator", UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer1));
        serializer.endTag("ks:DeclarationQuestion");
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "TWO");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator", UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer2));
        serializer.endTag("ks:DeclarationQuestion");
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "THREE");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator", UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer3));
        serializer.endTag("ks:DeclarationQuestion");
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "FOUR");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator",  UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer4));
        serializer.endTag("ks:DeclarationQuestion");
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "FIVE");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator",  UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer5));
        serializer.endTag("ks:DeclarationQuestion");
        serializer.startTag("ks:DeclarationQuestion");
        serializer.addElement( "ks:DeclarationQuestionNumber", "SIX");
        serializer.addElement( "ks:DeclarationQuestionSelectedIndicator",  UtilityFunctions.convertYesNoString(tripInfo.declarationInfo.answer6));
        serializer.endTag("ks:DeclarationQuestion");
        // The photo block is written only on request. Its image, height and width elements are
        // always emitted, even when the photo file cannot be found.
        if(includePhoto) {
            serializer.startTag("ks:TravelerPhotoCapture");
            serializer.startTag("ks:TravelerPhotoImage");
            // These defaults stay empty unless the photo is read, or the FileNotFoundException
            // branch below replaces the size values.
            String imageData  = "";
            String imageWidth = "";
            String imageHeight = "";
            try {
                ContentResolver cr = context.getContentResolver();
                InputStream inputStream = cr.openInputStream( Uri.parse(travelerInfo.photoInfo.photoPathUri));
                // A null stream aborts the whole request with null rather than sending a photo
                // block without an image, so callers must handle a null envelope.
                if(inputStream == null)
                    return null;
                Bitmap bitmap;
                // The finally block closes the stream whether decoding succeeds or throws. A
                // failed close is only printed, so it never replaces the decoded bitmap or the
                // original exception.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // Emulator builds skip EXIF handling and send the bitmap as it was decoded.
                if(!UtilityFunctions.isEmulator()) {
                    ExifInterface exif = null;
                    int rotate = 0;
                    try {
                        // rotate the photo according to its EXIF orientation
                        String filePath = travelerInfo.photoInfo.photoPathUri.substring(7);
                        exif = new ExifInterface(filePath);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        // Only the three pure rotations are mapped. NORMAL, the flip values and an
                        // undefined tag leave rotate at 0, so the matrix below is an identity and
                        // the bitmap is copied unchanged.
                        switch(orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                        }

                        // postRotate with a positive angle turns clockwise. For example,
                        // ORIENTATION_ROTATE_90 on a 4000x3000 bitmap yields a 3000x4000 bitmap,
                        // because createBitmap sizes the result to the rotated bounds.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // The width and height are read after resizing, so the reported dimensions match
                // the pixels that are actually JPEG-encoded.
                bitmap = UtilityFunctions.resizeBitmap(bitmap);
                imageWidth = String.valueOf(bitmap.getWidth());
                imageHeight = String.valueOf(bitmap.getHeight());
                // Quality 25 out of 100 favours a small payload over image detail, because the
                // bytes are embedded directly in the XML body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 25, baos);

                byte[] byteArrayImage = baos.toByteArray();

                // NO_WRAP keeps the Base64 text on one line, so the element content has no
                // inserted line breaks. Every 3 input bytes become 4 output characters, so a
                // 30,000-byte JPEG becomes 40,000 characters.
                imageData = Base64.encodeToString(byteArrayImage,  Base64.NO_WRAP );

            } catch (FileNotFoundException e) {
                // When the photo file cannot be opened, the image element is sent empty, alongside
                // these fixed dimensions.
                imageWidth = "760";
                imageHeight = "480";
            }

            serializer.addElement( "ks:Image", imageData);
            serializer.addElement( "ks:ImageHeight", imageHeight);
            serializer.addElement( "ks:ImageWidth", imageWidth);
            // One formatted string fills both CaptureDate and CaptureTime, so both elements carry
            // identical text.
            String captureDateString = UtilityFunctions.convertDateToDateString(travelerInfo.photoCaptureDate, UtilityFunctions.captureDateFormat);

            serializer.addElement( "ks:CaptureDate", captureDateString);
            serializer.addElement( "ks:CaptureTime", captureDateString);
            serializer.endTag("ks:TravelerPhotoImage");
            serializer.endTag("ks:TravelerPhotoCapture");
        }
        // The citizenship code is uppercased before comparing, so "usa" also skips the admission
        // code. A code such as "CAN" adds tripInfo.coa.
        if(!(travelerInfo.citizenshipCode.toUpperCase(Locale.ROOT).equals("USA"))) {
            serializer.addElement("ks:ClassOfAdmissionCode", tripInfo.coa);
        }
        serializer.endTag("ks:TravelerValidateRequest");
        serializer.endTag("env:Body");
        serializer.endTag("env:Envelope");

        return serializer.endDocument();
    }

    /**
     * Builds the end request by echoing the referral code and flight fields from an ApisResponse.
     * When the trip has a session ID, the session value sent comes from apisResponse.sessionId
     * rather than from tripInfo. Otherwise a fresh 32-character token is generated, as in the
     * validate request.
     */
    public static String buildTravelerEndRequest(Context context, TravelerInfo travelerInfo, TripInfo tripInfo, ApisResponse apisResponse) {

        CustomXmlSerializer serializer = new CustomXmlSerializer();
        serializer.startDocument();
        serializer.startTag("env:Envelope");
        serializer.addAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        serializer.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.addAttribute("xmlns:ks", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        serializer.addAttribute("xmlns:env", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.addAttribute("xmlns:nc", "http://niem.gov/niem/niem-core/2.0");
        serializer.addAttribute("xmlns", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        // ns3 is bound to the same URI as nc, so ns3:LocationState below belongs to the same
        // namespace as nc elements.
        serializer.addAttribute("xmlns:ns3", "http://niem.gov/niem/niem-core/2.0");
        serializer.startTag("env:Body");
        serializer.startTag("ks:TravelerEndRequest");
        serializer.addElement( "ks:AppVersion", "1.4.0");
        serializer.addElement( "ks:DeviceId", UtilityFunctions.getDeviceIdentifier(context));
        serializer.addElement( "ks:OsVersion", Build.VERSION.RELEASE);
        serializer.addElement( "ks:KioskID", JsonManager.getKioskId(tripInfo));
        if ( tripInfo.sessionID != null)
        {
            serializer.addElement( "ks:SessionID", apisResponse.sessionId);
        }
        else {
            String sessionId = UUID.randomUUID().toString().replace("-","");
            serializer.addElement( "ks:SessionID", sessionId);
        }
        serializer.addElement("ks:TravelerID", UtilityFunctions.getTravelerIdIndex(tripInfo, travelerInfo.travelerID));
        serializer.addElement( "ks:ReferralCodeResponse", apisResponse.referralCode);
        serializer.startTag("ks:ApisResponse");
        // The indicator is written as the literal "false", whatever flightManualEntryIndicator
        // value the parsed response held.
        serializer.addElement( "ks:FlightManualEntryIndicator", "false");
        serializer.addElement( "ks:AirlineCode", apisResponse.airlineCode);
        serializer.addElement( "ks:FlightNumber", apisResponse.flightNumber);
        serializer.addElement( "ks:DepartureAirportCode", apisResponse.departureAirportCode);
        serializer.addElement( "ks:ArrivalAirportCode", apisResponse.arrivalAirportCode);
        // The address carries no values, only an empty LocationState element typed through
        // xsi:type.
        serializer.startTag("ks:Address");
        serializer.startTag("ns3:LocationState");
        // Redeclaring xmlns:xsi here repeats the root's binding with the same URI, so the xsi:type
        // prefix resolves the same either way.
        serializer.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.addAttribute("xsi:type", "ns3:ProperNameTextType");
        serializer.endTag("ns3:LocationState");
        serializer.endTag("ks:Address");
        serializer.endTag("ks:ApisResponse");
        serializer.endTag("ks:TravelerEndRequest");
        serializer.endTag("env:Body");
        serializer.endTag("env:Envelope");
        return serializer.endDocument();
    }


    /**
     * Takes no input and sends a fixed kiosk ID literal, unlike the other requests, which ask
     * JsonManager for the trip's kiosk ID.
     */
    public static String buildSystemStatusRequest()
    {
        CustomXmlSerializer serializer = new CustomXmlSerializer();
        serializer.startDocument();
        serializer.startTag("env:Envelope");
        serializer.addAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        serializer.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.addAttribute("xmlns:ks", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        serializer.addAttribute("xmlns:env", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.addAttribute("xmlns:nc", "http://niem.gov/niem/niem-core/2.0");
        serializer.addAttribute("xmlns", "http://cbp.dhs.gov/globalentry/kioskservice/extension/2.0");
        serializer.addAttribute("xmlns:ns3", "http://niem.gov/niem/niem-core/2.0");
        serializer.startTag("env:Body");
        serializer.startTag("ks:SystemStatusRequest");
        serializer.addElement("ks:KioskID", "APCTESTMPC");
        serializer.endTag("ks:SystemStatusRequest");
        serializer.endTag("env:Body");
        serializer.endTag("env:Envelope");
        return serializer.endDocument();
    }

    /**
     * The XPath uses local-name() to walk Envelope, Body and TravelerValidateResponse whatever
     * their prefixes, but the switches then compare full prefixed names. So only ns2 children, and
     * ns3 children inside Address, are picked up, and every unmatched field stays null.
     */
    public static ApisResponse parseTravelerValidateResponse(String soapMessage)
    {
        String xPath = "/*[local-name()='Envelope']/*[local-name()='Body']/*[local-name()='TravelerValidateResponse']/*";
        NodeList messageParts = getItemsFromMessage(soapMessage, xPath);
        String referralCode = null, airlineCode = null, flightNumber = null, departureAirportCode = null;
        String arrivalAirportCode = null, flightManualEntryIndicator = null, streetName = null, streetNumber = null;
        String secondLine = null, city = null, state = null, dailySecurityCode = null, sessionId = null;
        // When nothing matches, the loop is skipped, yet an ApisResponse is still returned below.
        // This method never returns null, and its address is never null.
        if( messageParts.getLength() > 0)
        {
            for (int j = 0; j < messageParts.getLength(); j++) {
                Node messagePart = messageParts.item(j);
                switch (messagePart.getNodeName()){
                    case "ns2:ReferralCodeResponse":
                        referralCode = messagePart.getTextContent();
                        break;
                    case "ns2:SessionID":
                        sessionId = messagePart.getTextContent();
                        break;
                    case "ns2:DailySecurityCode":
                        dailySecurityCode = messagePart.getTextContent();
                        break;
                    case "ns2:ApisResponse":
                        // getChildNodes also yields whitespace text nodes named "#text". They
                        // match no case and are ignored. If an element repeats, the last
                        // occurrence wins.
                        for (int k = 0; k < messagePart.getChildNodes().getLength(); k++) {
                            Node nestedMessagePart = messagePart.getChildNodes().item(k);

                            switch (nestedMessagePart.getNodeName()){
                                case "ns2:AirlineCode":
                                    airlineCode = nestedMessagePart.getTextContent();
                                    break;
                                case "ns2:FlightNumber":
                                    flightNumber = nestedMessagePart.getTextContent();
                                    break;
                                case "ns2:DepartureAirportCode":
                                    departureAirportCode = nestedMessagePart.getTextContent();
                                    break;
                                case "ns2:ArrivalAirportCode":
                                    arrivalAirportCode = nestedMessagePart.getTextContent();
                                    break;
                                case "ns2:FlightManualEntryIndicator":
                                    flightManualEntryIndicator = nestedMessagePart.getTextContent();
                                    break;
                                case "ns2:Address":
                                    for (int l = 0; l < nestedMessagePart.getChildNodes().getLength(); l++) {
                                        Node doubleNestedMessagePart = nestedMessagePart.getChildNodes().item(l);

                                        switch (doubleNestedMessagePart.getNodeName()){
                                            case "ns3:StreetName":
                                                streetName =doubleNestedMessagePart.getTextContent();
                                                break;
                                            case "ns3:StreetNumberText":
                                                streetNumber =doubleNestedMessagePart.getTextContent();
                                                break;
                                            case "ns3:AddressSecondaryUnitText":
                                                secondLine =doubleNestedMessagePart.getTextContent();
                                                break;
                                            case "ns3:LocationCityName":
                                                city = doubleNestedMessagePart.getTextContent();
                                                break;
                                            case "ns3:LocationState":
                                                state = doubleNestedMessagePart.getTextContent();
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        // Every field is copied even when null, so callers must check individual values rather
        // than the object itself.
        ApisResponse apisResponse = new ApisResponse();
        apisResponse.referralCode = referralCode;
        apisResponse.airlineCode = airlineCode;
        apisResponse.flightNumber = flightNumber;
        apisResponse.departureAirportCode = departureAirportCode;
        apisResponse.arrivalAirportCode = arrivalAirportCode;
        apisResponse.flightManualEntryIndicator = flightManualEntryIndicator;
        apisResponse.sessionId = sessionId;
        apisResponse.dailySecurityCode = dailySecurityCode;

        apisResponse.address = new Address();
        apisResponse.address.streetNumber = streetNumber;
        apisResponse.address.streetName = streetName;
        apisResponse.address.secondLine = secondLine;
        apisResponse.address.city = city;
        apisResponse.address.state = state;
        return apisResponse;
    }

    /**
     * Returns the text of the last ns2:QrInformation child of TravelerEndResponse, or null when
     * there is none.
     */
    public static String parseTravelerEndResponse(String soapMessage)
    {
        String xPath = "/*[local-name()='Envelope']/*[local-name()='Body']/*[local-name()='TravelerEndResponse']/*";
        NodeList messageParts = getItemsFromMessage(soapMessage, xPath);
        String qrInformation =null;
        if( messageParts.getLength() > 0)
        {
            for (int j = 0; j < messageParts.getLength(); j++) {
                Node messagePart = messageParts.item(j);
                switch (messagePart.getNodeName()){
                    case "ns2:QrInformation":
                        qrInformation =  messagePart.getTextContent();
                        break;
                }
            }
        }
        return qrInformation;
    }

    /**
     * Returns null for null or empty input, or when FaultElem has no child elements. Otherwise it
     * returns a SoapFault with only the matched fields set. The detail step has no local-name()
     * test, so the path matches only an unprefixed detail element.
     */
    public static SoapFault parseSoapFaultMessage(String soapMessage)
    {
        if(soapMessage == null || soapMessage.isEmpty())
        {
            return null;
        }
        String xPath = "/*[local-name()='Envelope']/*[local-name()='Body']/*[local-name()='Fault']/detail/*[local-name()='FaultElem']/*";
        NodeList messageParts = getItemsFromMessage(soapMessage, xPath);
        SoapFault soapFault = null;
        if( messageParts.getLength() > 0)
        {
            soapFault = new SoapFault();
            for (int j = 0; j < messageParts.getLength(); j++) {
                Node messagePart = messageParts.item(j);
                switch (messagePart.getNodeName()){
                    case "ns2:SessionID":
                        soapFault.sessionID = messagePart.getTextContent();
                        break;
                    case "ns2:TravelerID":
                        soapFault.travelerID = messagePart.getTextContent();
                        break;
                    case "ns2:FaultCode":
                        soapFault.faultCode = messagePart.getTextContent();
                        break;
                    case "ns2:FaultCodeDescription":
                        soapFault.faultCodeDescription = messagePart.getTextContent();
                        break;
                    case "ns2:QrInformation":
                        soapFault.qrInformation =  messagePart.getTextContent();
                        break;
                }
            }
        }
        return soapFault;
    }

    /**
     * Null input gives null, while a missing Reason or no soap:Text child gives an empty string.
     * With several soap:Text children, the last one's text is returned. Empty input is not checked
     * here and goes straight to the parser.
     */
    public static String parseSoapErrorReason(String soapMessage)
    {
        if(soapMessage == null)
        {
            return null;
        }
        String xPath = "/*[local-name()='Envelope']/*[local-name()='Body']/*[local-name()='Fault']/*[local-name()='Reason']/*";
        NodeList messageParts = getItemsFromMessage(soapMessage, xPath);
        String reasonText = "";
        if( messageParts.getLength() > 0)
        {
            for (int j = 0; j < messageParts.getLength(); j++) {
                Node messagePart = messageParts.item(j);
                switch (messagePart.getNodeName()){
                    case "soap:Text":
                        reasonText = messagePart.getTextContent();
                        break;
                }
            }
        }
        return reasonText;
    }

    /**
     * Parses the message into a DOM and evaluates the XPath against it as a node set. Parser and
     * XPath errors are printed rather than thrown. Only an invalid XPath expression is turned into
     * an empty list, so callers can call getLength in that case.
     */
    private static NodeList getItemsFromMessage(String message, String xPath)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // reject DOCTYPE declarations to keep external entities out
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Wrapping the string in a StringReader hands the parser characters that are already
        // decoded, so any encoding named in the XML prolog is not used to read bytes.
        InputSource is = new InputSource(new StringReader(message));

        Document doc = null;
        try {
            doc = db.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XPath xpath = XPathFactory.newInstance().newXPath();

        NodeList messageParts  = null;
        try {
            messageParts = (NodeList) xpath.evaluate(xPath, doc, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            // This empty list has zero length, and item returns null for any index. It lets the
            // callers' getLength checks simply skip their loops.
            messageParts = new NodeList() {
                @Override
                public Node item(int index) {
                    return null;
                }

                @Override
                public int getLength() {
                    return 0;
                }
            };
        }

        return messageParts;
    }
}
