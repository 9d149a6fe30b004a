/*
 * Works through a queue of deferred API calls one at a time, running each on a background thread
 * and retrying with capped exponential backoff and jitter until it succeeds or runs out of
 * retries. init registers a network callback that tracks usable Wi-Fi or cellular networks,
 * resumes the queue when connectivity returns and, after a three-second grace period with no
 * network, reports offline to the listener. startRetry begins processing, and makeApiCall peeks
 * the head and starts a worker. The worker removes the head on success or hands off to
 * handleFailure, and both paths re-enter makeApiCall through scheduleNext on the main-thread
 * handler. The flags isRetryActive, isNetworkAvailable and isCallInFlight gate each attempt so
 * only one call runs at a time.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import gov.evvetia.pspd.mpc.models.ApiRetry;
import gov.evvetia.pspd.mpc.utilities.ApiStatusListener;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ApiRetryManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * One shared Runnable is kept so removeCallbacks can cancel exactly the posts made by
     * scheduleNext; a fresh method reference would be a different object and would not match.
     */
    private final Runnable apiCallRunnable = this::makeApiCall;

    // Configuration
    private volatile int retryCount = 0;

    // State Flags
    private volatile boolean isNetworkAvailable = false;
    private volatile boolean isRetryActive = false;
    /**
     * Set before a worker thread starts and cleared by scheduleNext or handleFailure, so a second
     * makeApiCall cannot start a parallel request for the same head item.
     */
    private volatile boolean isCallInFlight = false;
    private final boolean isTestingMode = Constants.FEATURE_FLAG_NON_PROD;
    private static ApiRetryManager instance;

    private boolean isInitialized = false;

    private final MpcServiceClient mpcServiceClient;

    private ApiStatusListener listener;

    // Track multiple active network paths
    private final Set<Network> activeNetworks = Collections.synchronizedSet(new HashSet<>());

    /**
     * A concurrent queue because worker threads remove the head while the main thread peeks it and
     * callers add to it.
     */
    private final Queue<ApiRetry> apiRetryQueue = new ConcurrentLinkedQueue<>();

    /**
     * The pending delayed offline notice, replaced on each last-network loss and cancelled
     * whenever a network becomes available.
     */
    private Runnable lostRunnable;

    private Context context;

    /**
     * The head item currently being attempted, read by the worker thread and by handleFailure for
     * its retry settings.
     */
    private volatile ApiRetry activeRelay;

    private ApiRetryManager(Context context) {
        this.mpcServiceClient = MpcServiceClient.getInstance(context);
    }

    public static synchronized ApiRetryManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new ApiRetryManager(mContext);
        }
        return instance;
    }

    public void init(Context context) {
        // Stops a repeated init from registering a second network callback.
        if (isInitialized) return;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With both transport types added, a network on either Wi-Fi or cellular that has internet
        // and is not suspended matches.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                // Every network the callback reports as available is kept in activeNetworks, and
                // the device counts as offline only when that set is empty. Losing one of several
                // networks changes nothing, so a handover between Wi-Fi and cellular does not
                // flash an offline state.
                activeNetworks.remove(network);

                // If we have 0 networks, wait before declaring "OFFLINE"
                if (activeNetworks.isEmpty()) {
                    // Remove any "pending" offline messages
                    handler.removeCallbacks(lostRunnable);

                    // Schedule the message to be sent in 3 seconds
                    lostRunnable = () -> {
                        // Double-check we are STILL empty before notifying
                        if (activeNetworks.isEmpty()) {
                            isNetworkAvailable = false;
                            if (listener != null) {
                                handler.post(() -> listener.onNetworkStatusChanged(false));
                            }
                        }
                    };

                    // 3000ms delay
                    handler.postDelayed(lostRunnable, 3000);
                }
            }

            @Override
            public void onAvailable(@NonNull Network network) {
                // IMPORTANT: Cancel the "OFFLINE" message if we find a backup
                handler.removeCallbacks(lostRunnable);

                activeNetworks.add(network);

                // Only a change from offline notifies the listener and resumes the queue, so
                // further networks appearing while already online are just added to the set.
                if (!isNetworkAvailable) {
                    isNetworkAvailable = true;
                    if (listener != null) {
                        handler.post(() -> listener.onNetworkStatusChanged(true));
                    }
                    if (isRetryActive) {
                        // Resumes a queue that paused at a failure while offline, since
                        // handleFailure schedules nothing when the network is down.
                        handler.post(() -> makeApiCall());
                    }
                }
            }
        });

        // Seeds the flag from the current active network, so startRetry can run right after init
        // without waiting for a callback.
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            isNetworkAvailable = (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        }

        isInitialized = true;
    }

    /**
     * Starts working through the queued API retries.
     */
    public void startRetry() {
        if (isRetryActive) return; // Already running

        // Resetting retryCount gives the head item its full retry allowance again on a restart. If
        // the network is down now, onAvailable makes the first call later.
        isRetryActive = true;
        retryCount = 0; // Reset count on start

        if (isNetworkAvailable) {
            makeApiCall();
        }
    }

    private void makeApiCall() {
        // Any of these conditions makes the call a no-op, which lets it be posted freely from the
        // handler and from the network callback.
        if (!isRetryActive || !isNetworkAvailable || isCallInFlight) return;

        // An empty queue ends the run; items added later are processed only after another
        // startRetry.
        if(apiRetryQueue.isEmpty()) {
            stopRetry();
            return;
        }

        // Nulls cannot be queued, so the head is non-null here.
        activeRelay = apiRetryQueue.peek();
        // The head is only peeked, not removed, so it stays first through every retry and leaves
        // the queue only on success or after its last retry.
        isCallInFlight = true;

        //MobileVersionFeatures
        if(Objects.equals(Objects.requireNonNull(activeRelay).getEndpoint(), "/mobile-version-features")){
            // Background Thread
            new Thread(() -> {
                // Each endpoint branch follows the same pattern: success removes the head, resets
                // the count and waits ten seconds before the next item, and any exception goes to
                // handleFailure.
                try {
                    mpcServiceClient.getFeaturesList();
                    apiRetryQueue.remove();
                    retryCount = 0;
                    scheduleNext(10000L);
                } catch (Exception e) {
                    handleFailure();
                }
            }).start();
        }else if(Objects.equals(Objects.requireNonNull(activeRelay).getEndpoint(), "/ports")) {
            // Background Thread
            new Thread(() -> {
                try {
                    mpcServiceClient.getPorts();
                    apiRetryQueue.remove();
                    retryCount = 0;
                    scheduleNext(10000L);
                } catch (Exception e) {
                    handleFailure();
                }
            }).start();
        }else if(Objects.equals(Objects.requireNonNull(activeRelay).getEndpoint(), "/survey")) {
            // Background Thread
            new Thread(() -> {
                try {
                    // Only the survey call sends data taken from the queued item; the other three
                    // calls take no arguments.
                    mpcServiceClient.sendSurvey(activeRelay.getSurveyData());
                    apiRetryQueue.remove();
                    retryCount = 0;
                    scheduleNext(10000L);
                } catch (Exception e) {
                    handleFailure();
                }
            }).start();
        }
        else if(Objects.equals(Objects.requireNonNull(activeRelay).getEndpoint(), "/countries")) {
            // Background Thread
            new Thread(() -> {
                try {
                    mpcServiceClient.getCountryList();
                    apiRetryQueue.remove();
                    retryCount = 0;
                    scheduleNext(10000L);
                } catch (Exception e) {
                    handleFailure();
                }
            }).start();
        }
    }

    private void handleFailure() {
        // Runs on the worker thread. Clearing the in-flight flag first lets onAvailable restart
        // the same item if this returns early because the network dropped; retryCount is kept, so
        // that item resumes from its current count.
        isCallInFlight = false;
        final ApiRetry relay = activeRelay;
        // Stop immediately if network died
        if (!isNetworkAvailable || relay == null) return;

        // Example with initialInterval 1000 and maxInterval 30000: the first failure makes
        // retryCount 1, so baseDelay is min(1000 × 2, 30000) = 2000, minDelay 1600 and jitter
        // below 400, giving 1600–1999 ms. At retryCount 5 the product 32000 is capped to 30000,
        // giving 24000–29999 ms. The values are milliseconds because the result goes to
        // postDelayed.
        if (retryCount < relay.getMaxRetries()) {
            retryCount++;

            // Exponential backoff, capped at the max interval
            long baseDelay = Math.min(
                    (long) relay.getInitialInterval() * (long) Math.pow(2.0, retryCount),
                    relay.getMaxInterval()
            );

            // Jitter (80-100%)
            long minDelay = (long) (baseDelay * 0.8);
            long jitter = (long) (random.nextDouble() * (baseDelay - minDelay));
            long finalDelay = minDelay + jitter;

            // Called directly on the worker thread, not posted to the main handler as the network
            // status updates are.
            if (isTestingMode && listener != null) {
                listener.onDebugUpdate("Retry " + retryCount + " for " + relay.getEndpoint() + " in " + (finalDelay / 1000) + "s");
            }
            scheduleNext(finalDelay);
        } else {
            // With its retries used up, the item is dropped for good and the next one is tried
            // after two seconds.
            apiRetryQueue.remove();
            retryCount = 0;
            scheduleNext(2000L);
        }
    }

    /**
     * Only pending API calls are cleared. A pending offline runnable and queued listener posts still run.
     */
    public void stopRetry() {
        // The queue is kept, so a later startRetry continues with the same head item. A worker
        // still running may still call scheduleNext, but the posted call returns at once because
        // isRetryActive is false.
        isRetryActive = false;
        activeRelay = null;
        // Kill any pending API calls
        handler.removeCallbacks(apiCallRunnable);
    }

    /**
     * This clears only pending API calls on the handler. A pending offline notice still runs.
     */
    private void scheduleNext(long delay) {
        // Called from worker threads; the post lands on the main looper, so each scheduled attempt
        // starts on the main thread.
        isCallInFlight = false;
        // Clear old tasks to prevent overlap
        handler.removeCallbacks(apiCallRunnable);
        handler.postDelayed(apiCallRunnable, delay);
    }

    public void setListener(ApiStatusListener listener) {
        this.listener = listener;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public void addApiRetry(ApiRetry apiRetry) {
        // Duplicates are found with ApiRetry.equals, so a request equal to one already waiting is
        // not queued twice.
        if(!apiRetryQueue.contains(apiRetry)) {
            apiRetryQueue.add(apiRetry);
        }
    }
}
