/*
 * Resolves a typeface for a font request and caches every non-null result it returns. Provider
 * requests first try a named system family, then fetch from a font provider either synchronously
 * (blocking, optionally with a timeout) or asynchronously, with concurrent requests for the same
 * provider query sharing one fetch. Other requests load through a provider class chosen once by
 * API level. Results reach the caller's callback through main-thread posts, a dispatcher or direct
 * calls, and each non-null typeface is also stored in a small LRU cache keyed by resource and
 * style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.collection.LruCache;
import androidx.core.provider.FontRequest;

/**
 * Entrypoint class for handling font resource loading.
 */
public final class FontRequester {
    /**
     * Chosen once at class load: API 29 and above use the fallback-based provider, older versions
     * the legacy one.
     */
    public static FontFamilyProvider impl;
    /**
     * Holds up to 16 typefaces returned by requestFont, keyed by createCacheKey.
     */
    public static final LruCache<String, Typeface> typefaceCache;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new FontFamilyFallbackProvider();
        } else {
            impl = new LegacyFontFamilyProvider();
        }
        typefaceCache = new LruCache<>(16);
    }

    public static String createCacheKey(Resources wrapper, int id, String value,
                                        int constraints, int style) {
        // Joins resource package, value, constraints, resource id and style with dashes, so
        // package p, value v, constraints 3, id 2131034113 and style 1 give p-v-3-2131034113-1.
        return wrapper.getResourcePackageName(id) + '-' + value + '-' + constraints + '-' + id + '-' + style;
    }

    /**
     * Requests a font, either from a font provider or from the platform.
     *
     * @param context to run a query on
     * @param request a request for a font resource
     * @return the loaded typeface, or null if it is not available yet
     */
    public static Typeface requestFont(final Context context,
                                       final FontRequest.Base request,
                                       Resources wrapper,
                                       int id,
                                       String value,
                                       int constraints,
                                       int style,
                                       final ResourcesCache.FontResultCallback callback,
                                       boolean z) {
        Typeface typeface;
        if (request instanceof FontRequest.ProviderRequest) {
            FontRequest.ProviderRequest request2 = (FontRequest.ProviderRequest) request;
            // Try system family override if specified
            Typeface system = null;
            String str = request2.systemFamilyName;
            if (str != null && !str.isEmpty()) {
                // A missing family resolves to the default typeface and is ignored
                Typeface custom = Typeface.create(str, Typeface.NORMAL);
                Typeface nullCheck = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                if (custom != null && !custom.equals(nullCheck)) {
                    system = custom;
                }
            }

            // A matching system family skips the provider: the callback is told at once, and the
            // face is returned and cached.
            if (system != null) {
                if (callback != null) {
                    callback.onTypefaceLoaded(system);
                }
                return system;
            } else {
                // Fetch synchronously when requested so, or when there is no callback to notify.
                boolean propagateErrors = false;
                // propagateErrors true selects the synchronous path below: with z set it follows
                // the request's fetch strategy (0 means synchronous), and without z it is
                // synchronous only when there is no callback.
                if (z) {
                    if (request2.fetchStrategy == 0) {
                        propagateErrors = true;
                    } else {
                        propagateErrors = false;
                    }
                } else if (callback == null) {
                    propagateErrors = true;
                }

                // A timeout applies only when z is set; otherwise -1 makes a synchronous fetch
                // block on the calling thread with no limit.
                int propagationTimeout = -1;
                if (z) {
                    propagationTimeout = request2.timeoutMs;
                }

                // Cached results are posted to the callback through this main-looper handler,
                // which the dispatcher also holds for error reports.
                Handler handler = new Handler(Looper.getMainLooper());
                final FontCallbackHolder holder = new FontCallbackHolder(callback);
                FontProviderConfig config = request2.providerConfig;
                final ResultDispatcher dispatcher = new ResultDispatcher(holder, handler);
                if (!propagateErrors) {
                    // asynchronous case
                    LruCache<String, Typeface> cache = FontProvider.fontCache;
                    // The provider cache key is the provider identifier plus style, so identifier
                    // abc with style 1 is looked up as abc-1; this cache is separate from
                    // typefaceCache.
                    String query = config.identifier + "-" + style;
                    Typeface cached = cache.get(query);

                    // A cached face is returned at once and the callback is posted rather than
                    // called directly.
                    if (cached != null) {
                        handler.post(new TypefaceCallbackRunnable(holder, cached));
                        typeface = cached;
                    } else {
                        final PendingRequest pendingRequest = new PendingRequest(dispatcher);

                        ArrayList<Callback2<FontProvider.FontFetchResult>> queue;
                        Object monitorLock = FontProvider.lock;
                        // The lock makes checking and creating the per-query queue atomic, so
                        // concurrent requests for one query join a single list.
                        synchronized (monitorLock) {
                            ArrayMap<String, ArrayList<Callback2<FontProvider.FontFetchResult>>> pending = FontProvider.pendingRequests;
                            queue = pending.getOrDefault(query, null);
                            if (queue != null) {
                                queue.add(pendingRequest);
                            } else {
                                ArrayList<Callback2<FontProvider.FontFetchResult>> newQueue = new ArrayList<>();
                                newQueue.add(pendingRequest);
                                pending.put(query, newQueue);
                            }
                        }

                        // Only the first request for a query starts a fetch; later ones wait for its result
                        if (queue != null) {
                            // A request that joined an existing queue returns null and gets its
                            // result when the first fetch completes.
                            typeface = null;
                        } else {
                            ConfigLoadTask task = new ConfigLoadTask(query, context, config, style);
                            ThreadPoolExecutor executor = FontProvider.executor;
                            ResultCallback4 resultCb = new ResultCallback4(query);
                            // The fetch result is delivered on this thread's looper, or on the
                            // main looper when the calling thread has none.
                            Handler currentHandler = (Looper.myLooper() == null) ? new Handler(Looper.getMainLooper()) : new Handler();
                            // The loader runs on the shared provider executor, and requestFont
                            // returns null without waiting.
                            executor.execute(new AsyncResultTask<>(currentHandler, task, resultCb));
                            typeface = null;
                        }
                    }
                } else {
                    // synchronous case
                    LruCache<String, Typeface> cache = FontProvider.fontCache;
                    String query = config.identifier + "-" + style;
                    Typeface cached = cache.get(query);

                    if (cached != null) {
                        TypefaceCallbackRunnable callbackRunnable = new TypefaceCallbackRunnable(holder, cached);
                        handler.post(callbackRunnable);
                        typeface = cached;
                    } else if (propagationTimeout == -1) {
                        // With no timeout, the fetch runs on the calling thread and its result is
                        // dispatched and returned.
                        FontProvider.FontFetchResult fetchResult = FontProvider.fetchFont(query, context, config, style);
                        dispatcher.dispatch(fetchResult);
                        typeface = fetchResult.typeface;
                    } else {
                        FetchTask fetchTask = new FetchTask(query, context, config, style);
                        ThreadPoolExecutor executor = FontProvider.executor;
                        Future future;
                        typeface = null;
                        try {
                            // With a timeout, the fetch runs on the executor and the caller waits
                            // up to timeoutMs; for 500 the wait ends after half a second.
                            future = executor.submit(fetchTask);
                            try {
                                FontProvider.FontFetchResult fetchResult = (FontProvider.FontFetchResult) future.get(propagationTimeout, TimeUnit.MILLISECONDS);
                                dispatcher.dispatch(fetchResult);
                                typeface = fetchResult.typeface;
                            } catch (ExecutionException e) {
                                // A failure inside the fetch reaches the caller as an unchecked
                                // exception.
                                throw new RuntimeException(e);
                            } catch (InterruptedException e) {
                                throw e;
                            } catch (TimeoutException e) {
                                // A timeout becomes an interruption so that both are handled by
                                // the catch below.
                                throw new InterruptedException("timeout");
                            }
                        } catch (InterruptedException e) {
                            // A timeout or interruption posts error -3 to the callback and leaves
                            // the result null.
                            ErrorRunnable errorRunnable = new ErrorRunnable(dispatcher.holder, -3);
                            dispatcher.handler.post(errorRunnable);
                        }
                    }
                }
            }
        } else {
            // System font or other: load through the platform-specific provider.
            Typeface loaded = impl.loadFont(context, (FontRequest.SystemRequest) request, wrapper, style);
            // Non-provider requests load directly, and any callback is called on the current
            // thread with the face or with error -3.
            if (callback != null) {
                if (loaded != null) {
                    callback.onTypefaceLoaded(loaded);
                } else {
                    callback.onFontFailed(-3);
                }
            }
            typeface = loaded;
        }

        // Only non-null results are cached, so pending asynchronous requests and failures leave
        // typefaceCache unchanged.
        if (typeface != null) {
            typefaceCache.put(createCacheKey(wrapper, id, value, constraints, style), typeface);
        }
        return typeface;
    }

    /**
     * Holds the caller's font callback.
     */
    public static final class FontCallbackHolder extends ViewBinder {
        /**
         * Null when requestFont was called without a callback.
         */
        public final ResourcesCache.FontResultCallback callback;

        public FontCallbackHolder(ResourcesCache.FontResultCallback callback) {
            this.callback = callback;
        }
    }
}
