/*
 * Controls a native ad shown in app views. It binds a container, sets up helper child views, sends
 * show, render and click statistics, and passes clicks and video events to the config listener.
 * The constructor gives the ViewBinder a NativeAdEventListener that points back here, so view
 * callbacks route through that nested class to startTracking, registerView or sendStatistics.
 * shownAds and renderedAds remember which items have been reported, so show and render stats go
 * out at most once per item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.ge;
import com.my.target.gx;
import com.my.target.nativeads.views.MediaAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NativeAdController implements AdEngine {

    @NonNull
    public final ViewBinder viewBinder;
    /**
     * startTracking returns at once while this is false, so no show stats are sent.
     */
    public boolean enabled;
    @NonNull
    public final AdConfig config;
    @NonNull
    public final AdBundle adBundle;
    /**
     * Holds items whose playbackStarted and show stats have been sent. contains uses equals and
     * runs in linear time.
     */
    @NonNull
    public final ArrayList<QueueItem> shownAds = new ArrayList<>();
    @NonNull
    public final ArrayList<QueueItem> renderedAds = new ArrayList<>();
    @NonNull
    public final ClickHandler statsSender = new ClickHandler();
    @Nullable
    public final AdHelper adHelper;

    public NativeAdController(@NonNull AdConfig config, @NonNull AdBundle adBundle) {
        this.config = config;
        this.adBundle = adBundle;
        this.adHelper = new AdHelper(adBundle);
        // The listener is created first because the ViewBinder constructor takes it, along with
        // the bundle and config.binderOption.
        NativeAdEventListener listener = new NativeAdEventListener(this);
        this.viewBinder = new ViewBinder(adBundle, listener, config.binderOption);
    }

    /**
     * For each visible index that maps to an item not yet in shownAds, sends playbackStarted stats
     * and then show stats, and records the item at once. Example: with three items, indices {1, 5,
     * 1} send stats for item 1 only once and skip 5.
     */
    public void startTracking(@NonNull int[] visibleIndices, @NonNull Context context) {
        if (!enabled) {
            return;
        }
        List<QueueItem> ads = adBundle.getItems();

        for (int index : visibleIndices) {
            QueueItem ad = null;
            if (index >= 0 && index < ads.size()) {
                ad = ads.get(index);
            }

            if (ad != null && !shownAds.contains(ad)) {
                final ArrayList<Stat> playbackStartedStats = ad.statHolder.getStats("playbackStarted");
                StatSender.instance.send(playbackStartedStats, context);

                final ArrayList<Stat> videoStats = ad.statHolder.getStats("show");
                StatSender.instance.send(videoStats, context);

                shownAds.add(ad);
            }
        }
    }

    /**
     * Binds the ad to a container. It records clickable views, finds or adds the ge and gx
     * children when the container is a ViewGroup, and lets the binder bind child views. It then
     * reports the components found and starts impression tracking last.
     */
    @Override
    public void bindView(@NonNull View container, @Nullable List<View> clickableViews,  int adChoicesPlacement) {
        this.unbindView();
        ViewBinder viewBinder = this.viewBinder;
        boolean viewabilityViewShown = false;
        // Both flags are cleared before bindChildViews and read after it, so they describe this
        // binding only.
        viewBinder.hasIconView = false;
        viewBinder.hasMediaView = false;
        // With a null list, no clickable views are recorded or given listeners here; null entries
        // in a list are skipped.
        if (clickableViews != null) {
            viewBinder.clickableViews = new HashSet<>();
            for (View clickableView : clickableViews) {
                if (clickableView == null) {
                    continue;
                }
                viewBinder.clickableViews.add(new WeakReference<>(clickableView));
                // A MediaAdView gets no listener here, only the mediaViewClickable flag.
                // onVideoComplete reads that flag later to decide whether to attach the click
                // listener.
                if (clickableView instanceof MediaAdView) {
                    viewBinder.mediaViewClickable = true;
                    continue;
                }
                clickableView.setOnClickListener(viewBinder.clickListener);
            }
        }
        viewBinder.adViewRef = new WeakReference<>(container);
        viewBinder.impressionTracker.callback = new ImpressionCallback(viewBinder);
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            int childCount = group.getChildCount();
            gx viewabilityView = null;
            ge adChoicesView = null;
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ge) {
                    adChoicesView = (ge) child;
                } else if (child instanceof gx) {
                    viewabilityView = (gx) child;
                }
            }
            // The labelled block lets a failed addView skip the listener and reference setup while
            // the rest of bindView still runs.
            addViewabilityView: {
                // A gx child from an earlier binding is reused; a new one is created and added
                // only when none exists.
                if (viewabilityView == null) {
                    viewabilityView = new gx(group.getContext());
                    viewabilityView.setId(ViewUtils.generateViewId());
                    ViewUtils.setTestId(viewabilityView, "viewability_view");
                    try {
                        group.addView(viewabilityView);
                    } catch (Exception e) {
                        StringHelper.builder("Unable to add Viewability View: ").append(e.getMessage()).toString();
                        // This flag later lets impression tracking start without the gx check.
                        viewBinder.viewabilityUnavailable = true;
                        break addViewabilityView;
                    }
                }
                viewabilityView.setViewabilityListener(new ViewabilityListener(viewBinder));
                viewBinder.viewabilityViewRef = new WeakReference<>(viewabilityView);
            }
            AdChoicesHelper adChoicesHelper = viewBinder.adChoicesHelper;
            adChoicesHelper.placement = adChoicesPlacement;
            // With AdChoices data, an existing ge child is reused, or a new one is made with a
            // 20dp fixed height and 2dp padding. Without data, an existing one is cleared and
            // hidden but left in the group.
            if (adChoicesHelper.adChoices != null) {
                if (adChoicesView == null) {
                    Context context = group.getContext();
                    adChoicesView = new ge(context);
                    adChoicesView.setId(ViewUtils.generateViewId());
                    ViewUtils.setTestId(adChoicesView, "ad_choices");
                    adChoicesView.setFixedHeight(ViewUtils.dpToPx(20, context));
                    int padding = ViewUtils.dpToPx(2, context);
                    adChoicesView.setPadding(padding, padding, padding, padding);
                }
                adChoicesHelper.viewRef = new WeakReference<>(adChoicesView);
                AdChoices adChoices = adChoicesHelper.adChoices;
                adChoicesView.setVisibility(View.VISIBLE);
                adChoicesView.setOnClickListener(adChoicesHelper.clickListener);
                group.addOnLayoutChangeListener(adChoicesHelper.layoutListener);
                // Only a newly made ge has no parent; a reused one is already a child of this
                // group.
                if (adChoicesView.getParent() == null) {
                    try {
                        group.addView(adChoicesView);
                    } catch (Exception e) {
                        StringHelper.builder("Unable to add AdChoices View: ").append(e.getMessage()).toString();
                    }
                }
                ImageData icon = adChoices.icon;
                // A cached bitmap is shown directly; otherwise ImageLoader loads the icon into the
                // view.
                Bitmap bitmap = icon.getBitmap();
                if (icon.getBitmap() != null) {
                    adChoicesView.setImageBitmap(bitmap);
                } else {
                    ImageLoader.load(icon, adChoicesView);
                }
            } else if (adChoicesView != null) {
                adChoicesView.setImageBitmap(null);
                adChoicesView.setVisibility(View.GONE);
            }
        }
        viewBinder.bindChildViews(container);
        if (viewBinder.hasIconView) {
            // Found components are added to the shared ComponentUsage flags before the report: 8
            // for the icon and 4 for media.
            ComponentUsage.flags |= 8;
        }
        if (viewBinder.hasMediaView) {
            ComponentUsage.flags |= 4;
        }
        ComponentUsage.report(container.getContext());
        if (!viewBinder.hasIconView) {
            StringHelper.builder("IconAdView component not found in ad view ").append(container.getClass().getName())
                    .append(". It will be required in future versions of sdk.").toString();
        }
        if (!viewBinder.hasMediaView) {
            StringHelper.builder("MediaAdView component not found in ad view ").append(container.getClass().getName())
                    .append(". It will be required in future versions of sdk.").toString();
        }
        // The reference may be unset or its view collected, so both are null-checked before
        // calling a().
        WeakReference<gx> viewabilityViewRef = viewBinder.viewabilityViewRef;
        if (viewabilityViewRef != null) {
            gx viewabilityView = viewabilityViewRef.get();
            if (viewabilityView != null) {
                viewabilityViewShown = viewabilityView.a();
            }
        }
        // Without a working viewability view the impression tracking starts right away
        if (viewabilityViewShown || viewBinder.viewabilityUnavailable) {
            viewBinder.impressionTracker.start(container);
        }
    }

    @Override
    @Nullable
    public AdHelper getAdHelper() {
        return adHelper;
    }

    @Override
    public void unbindView() {
        this.viewBinder.unbind();
    }

    /**
     * Sends click stats for promoAd, with formattedData when it is present, then notifies the
     * config listener. The listener is notified even when promoAd is null.
     */
    public final void sendStatisticsWithText(@Nullable AdData promoAd, @Nullable String formattedData, @NonNull Context context) {
        if (promoAd != null) {
            if (formattedData != null) {
                statsSender.handleClick(promoAd, formattedData, context);
            } else {
                statsSender.handleClick(promoAd, context);
            }
        }
        final AdConfig.Listener listener = config.listener;
        if (listener != null) {
            listener.onClick(config);
        }
    }

    public final void sendStatistics(@Nullable AdData promoAd, @NonNull Context context) {
        sendStatisticsWithText(promoAd, null, context);
    }

    /**
     * Reports a click on the whole bundle using the view's context; a null view sends nothing and
     * skips the listener.
     */
    public void registerView(@Nullable View view) {
        if (view == null) {
            return;
        }
        sendStatisticsWithText(adBundle, null, view.getContext());
    }


    public static class NativeAdEventListener implements ViewBinder.Listener {
        @NonNull
        public final NativeAdController owner;

        public NativeAdEventListener(@NonNull NativeAdController owner) {
            this.owner = owner;
        }

        public void onCardsVisible(@NonNull int[] visibleSectionsIndices, @NonNull Context context) {
            owner.startTracking(visibleSectionsIndices, context);
        }

        @Override
        public void onClick(@Nullable View view) {
            owner.registerView(view);
        }

        public void onVideoPause() {
            // Without a config listener the event is dropped; onVideoPlay follows the same rule.
            final AdConfig.Listener listener = owner.config.listener;
            if (listener != null) {
                listener.onVideoPause(owner.config);
            }
        }

        public void onVideoPlay() {
            final AdConfig.Listener listener = owner.config.listener;
            if (listener != null) {
                listener.onVideoPlay(owner.config);
            }
        }

        /**
         * Marks playback stopped at progress 0 and stops any player. If the media view is still
         * alive, its player is disposed and hidden and the bundle's main image is shown instead.
         */
        public void onVideoComplete() {
            ViewBinder viewBinder = owner.viewBinder;
            viewBinder.videoPlaying = false;
            viewBinder.videoProgress = 0;

            VideoPlayer videoPlayer = viewBinder.videoPlayer;
            if (videoPlayer != null) {
                videoPlayer.stop();
            }

            WeakReference<MediaAdView> mediaRef = viewBinder.mediaViewRef;
            if (mediaRef == null) {
                return;
            }

            MediaAdView mediaAdView = mediaRef.get();
            if (mediaAdView == null) {
                return;
            }
            final ImageData mainImage = viewBinder.adBundle.image;
            mediaAdView.setBackgroundColor(0xffeeeeee);

            final PlayerView player = viewBinder.findPlayerView(mediaAdView);
            if (player != null) {
                viewBinder.playerState = player.getState();
                player.dispose();
                ((View) player).setVisibility(View.GONE);
            }

            viewBinder.setMediaImage(mediaAdView, mainImage);
            mediaAdView.getImageView().setVisibility(View.VISIBLE);

            // If a clickable list was given, the media view gets the click listener only when it
            // was in that list; with no list, it always gets it.
            if (viewBinder.clickableViews != null && !viewBinder.mediaViewClickable) {
                return;
            }
            mediaAdView.setOnClickListener(viewBinder.clickListener);
        }

        /**
         * Sends render stats once per item and ignores out-of-range positions. Example: with two
         * items, position 1 reports on its first render only and position 2 never reports.
         */
        public void onCardRender(int sectionPosition, @NonNull Context context) {
            NativeAdController owner = this.owner;
            final List<QueueItem> sections = owner.adBundle.getItems();
            QueueItem section;
            if (sectionPosition >= 0 && sectionPosition < sections.size()) {
                section = sections.get(sectionPosition);
            } else {
                section = null;
            }
            if (section != null && !owner.renderedAds.contains(section)) {
                final ArrayList<Stat> renderStats = section.statHolder.getStats("render");
                StatSender.instance.send(renderStats, context);
                owner.renderedAds.add(section);
            }
        }

        /**
         * For a valid position, sends the item's click stats and notifies the config listener. It
         * then sends the bundle's own click stats whenever the view has a context. Clicks are not
         * de-duplicated.
         */
        public void onCardClick(@NonNull View view, int sectionPosition) {
            final List<QueueItem> sections = owner.adBundle.getItems();
            if (sectionPosition >= 0 && sectionPosition < sections.size()) {
                owner.sendStatistics(sections.get(sectionPosition), view.getContext());
            }

            StatHolder statHolder = owner.adBundle.statHolder;
            Context context = view.getContext();
            if (context != null) {
                final ArrayList<Stat> clickStats = statHolder.getStats("click");
                StatSender.instance.send(clickStats, context);
            }
        }
    }
}
