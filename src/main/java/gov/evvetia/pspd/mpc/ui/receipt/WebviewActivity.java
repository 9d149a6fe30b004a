/*
 * Hosts a web form in a WebView and reports whether the user finished it. onCreate sorts the
 * WEBVIEW_ENDPOINT extra into WEBVIEW_TYPE by exact string match, titles the toolbar and loads the
 * page. For the I94 type it also enables DOM storage and a wide viewport and adds an extra path.
 * When a page finishes loading at the type's confirmation URL, formFinished clears the matching
 * receipt flag in the appPrefs preferences and finishes with RESULT_OK. The Up button asks through
 * a yes/no dialog whether the form is done.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.ModalService;

/**
 * WebviewActivity class used to display the web form
 * for both Fincen and I94 form
 *
 */
public class WebviewActivity extends BaseNavigationActivity {
    /**
     * Read from the intent in onCreate. formFinished compares it again to decide which preference
     * flag to clear.
     */
    private String endpoint;
    private WEBVIEW_TYPE webviewType = WEBVIEW_TYPE.OTHER;

    enum WEBVIEW_TYPE {FINCEN, I94, OTHER}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_fin_cen_webview);
        endpoint = getIntent().getStringExtra("WEBVIEW_ENDPOINT");
        // The extra must be present, because a switch on a null String throws
        // NullPointerException. Only exact matches are recognized; any variation, such as a
        // trailing slash, yields OTHER.
        switch (endpoint){
            case "https://fincen105.cbp.dhs.gov/#/":
                webviewType = WEBVIEW_TYPE.FINCEN;
                break;
            case "https://i94.cbp.dhs.gov/payment":
                webviewType = WEBVIEW_TYPE.I94;
                break;
            default:
                webviewType = WEBVIEW_TYPE.OTHER;
                break;
        }
        // Runs after webviewType is set because the toolbar title depends on it.
        setupToolbar();
        WebView mWebview = findViewById(R.id.webview);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("WebViewError", "Error: " + error.toString());
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Default handling cancels the load; the error is only logged here
                super.onReceivedSslError(view, handler, error);
                Log.e("onReceivedSslError","-- "+ error.getUrl()+ " "+error.getCertificate()+" "+view.getUrl());
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The I94 type checks its own confirmation URL, while FINCEN and OTHER both check
                // the same other URL.
                String accessibleURL = webviewType == WEBVIEW_TYPE.I94 ? "https://i94.cbp.dhs.gov/payment/something" : "https://fincen105.cbp.dhs.gov/#/confirm";
                if (url.equals(accessibleURL)) {
                    formFinished();
                }

                super.onPageFinished(webView, url);
            }
        });
        // the I94 form needs DOM storage and a wide viewport
        if (webviewType == WEBVIEW_TYPE.I94){
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // The I94 page opens at the endpoint plus "/document-apply", not at the endpoint
            // itself.
            mWebview.loadUrl(endpoint+"/document-apply");
        }else{
            mWebview.loadUrl(endpoint);
        }
        Log.d("WEBVIEW","onCreate:-"+mWebview.getUrl());
    }

    private void formFinished(){
        SharedPreferences preferences = getSharedPreferences("appPrefs", MODE_PRIVATE);
        // Picks the flag by endpoint string, not by webviewType, so every endpoint except the I94
        // one clears RECEIPT_NEEDS_FINCEN. apply() writes to disk asynchronously.
        if(endpoint.equals("https://i94.cbp.dhs.gov/payment")){
            preferences.edit().putBoolean("RECEIPT_NEEDS_I94",false).apply();
        }else{
            preferences.edit().putBoolean("RECEIPT_NEEDS_FINCEN",false).apply();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handle user pressing the back button.
     *
     * @param item the menu item selected
     * @return true if handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Example: pressing Up and answering yes calls formFinished, which clears a flag
                // and returns RESULT_OK. Answering no finishes with RESULT_CANCELED and leaves the
                // flags unchanged.
                openDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {

        ModalService.displayPositiveNegativeAlert(
                this,
                R.string.webview_dialog_title,
                R.string.webview_dialog_message,
                R.string.yes,
                R.string.no,
                this::formFinished,
                this::formIncomplete);
    }

    private void formIncomplete(){
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setupToolbar() {
        // show the navigation toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enable the Up button.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        // FINCEN and OTHER both get the fincen_form_105 title.
        if(webviewType == WEBVIEW_TYPE.I94){
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.i94_form);
        }else{
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.fincen_form_105);
        }
    }

}
