/*
 * Turns an ad server response into AdData, choosing the format by its trimmed start: text
 * beginning with <VAST or <?xml is read as VAST XML, anything else as JSON. The JSON path reads
 * the section named by the config's format and builds either a parsed banner, a redirect child
 * AdService for an additionalData entry, or, when that section is absent and mediation is on, a
 * mediation section. The VAST path walks Wrapper and InLine ads with VastParser, then turns its
 * first video banner and first usable companion into a VideoAd. The mraid.js text kept from the
 * last JSON response is reused by parseJsonAdResponse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastAdResponseParser extends AdResponseParser implements MediationParser.Callback {
    /**
     * Set from the mraid.js entry of each JSON response and passed to every BannerParser.parse
     * call; it is null until a JSON response has been parsed, and each later JSON response
     * replaces it.
     */
    @Nullable
    public String mraidJs;

    @Override
    @Nullable
    public AdResponse parseAdResponse(@NonNull String response, @NonNull AdService adService, @Nullable AdResponse section, @NonNull AdConfig adConfig, @NonNull Context context) {
        // An incoming section is reused and filled in; the cast throws for any AdResponse that is
        // not AdData. It may be null and stays null on paths that add nothing, so null comes back
        // when nothing was found and no section was given.
        AdData adData = (AdData) section;
        String strAdResponse = response.trim();
        // Only this prefix test uses the trimmed text; both parsers are given the untrimmed
        // response.
        if (!strAdResponse.startsWith("<VAST") && !strAdResponse.startsWith("<?xml")) {
            JSONObject jsonObject = parseJson(response);
            // When parseJson yields null the incoming section is returned unchanged.
            if (jsonObject != null) {
                if (adData == null) {
                    adData = new AdData();
                }

                this.mraidJs = jsonObject.optString("mraid.js");
                // The section is looked up under the key equal to adConfig.format; mediation is
                // considered only when that key is missing and mediationEnabled is set.
                JSONObject jsonBanner = jsonObject.optJSONObject(adConfig.format);
                if (jsonBanner == null) {
                    if (adConfig.mediationEnabled) {
                        JSONObject mediationJson = jsonObject.optJSONObject("mediation");
                        if (mediationJson != null) {
                            MediationParser parser = new MediationParser(this, adService, adConfig, context);
                            MediationSection mSection = parser.parse(mediationJson);
                            // A null mediation result leaves any mediation already on adData in
                            // place.
                            if (mSection != null) {
                                adData.mediation = mSection;
                            }
                        }
                    }
                } else {
                    AdService banner = null;
                    JSONArray jArrsBanner = jsonBanner.optJSONArray("banners");
                    // Only the first entry of banners is used; an empty array, or a first entry
                    // that is not an object, yields nothing.
                    if (jArrsBanner != null && jArrsBanner.length() > 0) {
                        JSONObject bannerAd = jArrsBanner.optJSONObject(0);
                        if (bannerAd != null) {
                            // An additionalData entry carries no ad itself: it names another URL
                            // to request, which is attached as a child AdService of the current
                            // one instead of being put on adData.
                            if ("additionalData".equals(bannerAd.optString("type", ""))) {
                                StatParser hEntry = new StatParser(adService, adConfig, context);
                                int redirectCount = adService.getRedirectCount();
                                // Redirects are capped: a parent at count 4 yields a child at
                                // count 5, whose own additionalData or Wrapper would then be
                                // ignored. At 5 or above no child is made and nothing is reported.
                                if (redirectCount < 5) {
                                    // The child id falls back to the parent's id when the entry
                                    // has none.
                                    int optInt = bannerAd.optInt("id", adService.getId());
                                    String url = bannerAd.optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        banner = new AdService(url);
                                        banner.setRedirectCount(redirectCount + 1);
                                        banner.id = optInt;
                                        // Each optional field falls back to the child's current
                                        // value, so only keys present in the entry change it.
                                        banner.doAfter = bannerAd.optBoolean("doAfter", banner.doAfter);
                                        banner.doOnEmptyResponseFromId = bannerAd.optInt("doOnEmptyResponseFromId", banner.doOnEmptyResponseFromId);
                                        boolean isMidrollPoint = banner.isMidrollPoint = bannerAd.optBoolean("isMidrollPoint", banner.isMidrollPoint);
                                        banner.setAllowCloseDelay((float) bannerAd.optDouble("allowCloseDelay", banner.allowCloseDelay));
                                        // These flags are set only when the key exists, so an
                                        // absent key leaves the child's setting as it was instead
                                        // of forcing false.
                                        if (bannerAd.has("allowClose")) {
                                            banner.setAllowClose(Boolean.valueOf(bannerAd.optBoolean("allowClose")));
                                        }
                                        if (bannerAd.has("hasPause")) {
                                            banner.setHasPause(Boolean.valueOf(bannerAd.optBoolean("hasPause")));
                                        }
                                        if (bannerAd.has("allowSeek")) {
                                            banner.setAllowSeek(Boolean.valueOf(bannerAd.optBoolean("allowSeek")));
                                        }
                                        if (bannerAd.has("allowSkip")) {
                                            banner.setAllowSkip(Boolean.valueOf(bannerAd.optBoolean("allowSkip")));
                                        }
                                        if (bannerAd.has("allowTrackChange")) {
                                            banner.setAllowTrackChange(Boolean.valueOf(bannerAd.optBoolean("allowTrackChange")));
                                        }
                                        if (bannerAd.has("openInBrowser")) {
                                            banner.setOpenInBrowser(Boolean.valueOf(bannerAd.optBoolean("openInBrowser")));
                                        }
                                        if (bannerAd.has("directLink")) {
                                            banner.setDirectLink(Boolean.valueOf(bannerAd.optBoolean("directLink")));
                                        }
                                        // optDouble yields NaN for a missing or non-numeric key,
                                        // and NaN becomes -1, the value this code treats as no
                                        // position. A negative value that was given is reported as
                                        // a bad value but still kept.
                                        double point = bannerAd.optDouble("point");
                                        if (Double.isNaN(point)) {
                                            point = -1.0;
                                        } else if (point < 0.0) {
                                            String message = "Wrong value " + point
                                                    + " for point in additionalData object";
                                            ErrorReport report = ErrorReport.create("Bad value");
                                            report.message = message;
                                            report.slotId = adConfig.slotId;
                                            report.url = adService.url;
                                            report.send(context);
                                        }
                                        double pointP = bannerAd.optDouble("pointP");
                                        if (Double.isNaN(pointP)) {
                                            pointP = -1.0;
                                        } else if (pointP < 0.0) {
                                            String message = "Wrong value " + pointP
                                                    + " for pointP in additionalData object";
                                            ErrorReport report = ErrorReport.create("Bad value");
                                            report.message = message;
                                            report.slotId = adConfig.slotId;
                                            report.url = adService.url;
                                            report.send(context);
                                        }
                                        // a midroll point without any position falls back to the middle
                                        if (isMidrollPoint && point < 0.0 && pointP < 0.0) {
                                            // For example, a midroll entry with neither key reads
                                            // both as -1 and ends with pointP 50; one with point
                                            // 10 keeps point 10 and pointP -1.
                                            pointP = 50.0;
                                            point = -1.0;
                                        }
                                        banner.point = (float) point;
                                        banner.pointP = (float) pointP;
                                        // Parent statistics are inherited: a child with no list
                                        // takes the parent's list object itself, so both then
                                        // share one list; otherwise the parent's entries are
                                        // appended after the child's.
                                        ArrayList<Stat> statistics = adService.getStatistics();
                                        ArrayList<Stat> bannerStatistics = banner.statistics;
                                        if (bannerStatistics == null) {
                                            banner.statistics = statistics;
                                        } else if (statistics != null) {
                                            bannerStatistics.addAll(statistics);
                                        }
                                        // Each serviceStatistics object that parses to a Stat is
                                        // added; non-object entries and null results are dropped.
                                        JSONArray serviceStatistics = bannerAd.optJSONArray("serviceStatistics");
                                        if (serviceStatistics != null) {
                                            for (int i = 0; i < serviceStatistics.length(); i++) {
                                                JSONObject statJson = serviceStatistics.optJSONObject(i);
                                                if (statJson != null) {
                                                    Stat stat = hEntry.parseStat(statJson, -1.0F);
                                                    if (stat != null) {
                                                        banner.serviceStatistics.add(stat);
                                                    }
                                                }
                                            }
                                        }
                                        // The remaining stats of the entry go into the child's
                                        // statHolder, keyed by the child's id as text.
                                        hEntry.parseStats(banner.statHolder, bannerAd, String.valueOf(banner.getId()), -1.0F);
                                    } else {
                                        // A missing or empty url is reported as a required field
                                        // and no child is attached.
                                        String message = StringUtil.concat("No url in additionalData Id = ", optInt);
                                        ErrorReport report = ErrorReport.create("Required field");
                                        report.message = message;
                                        report.slotId = adConfig.slotId;
                                        report.url = adService.url;
                                        report.send(context);
                                        banner = null;
                                    }
                                }
                            } else {
                                // Any other entry type is a regular banner, parsed with the
                                // current mraidJs; a null result leaves adData.banner as it was.
                                BannerParser bannerParser = BannerParser.create(adService, adConfig, context);
                                Banner aSection = bannerParser.parse(bannerAd, mraidJs);
                                if (aSection != null) {
                                    adData.banner = aSection;
                                }
                            }
                        }
                    }

                    // adData gets no banner for an additionalData entry; only the parent service
                    // gains the child.
                    if (banner != null) {
                        adService.addChild(banner);
                    }
                }
            }
        } else {
            // VastParser gathers state over the whole document (banners, statistics, companions,
            // trackers, shared stats, label and the wrapper flag), which is read after the walk.
            VastParser vastAdFactory = new VastParser(adConfig, adService, context);
            XmlPullParser parser = Xml.newPullParser();
            parsing:
            {
                try {
                    // With namespace processing off, tags are matched by their plain names.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    parser.setInput(new StringReader(response));
                } catch (XmlPullParserException e) {
                    StringUtil.builder("Unable to parse VAST: ").append(e.getMessage()).toString();
                    // If the input cannot be set, the element walk is skipped and processing goes
                    // on with the banner check after the block.
                    break parsing;
                }
                // The parent service's statistics and companions are copied into the parser first,
                // so they reach wrapper children and the creatives finished below.
                ArrayList<Stat> serviceStatistics = vastAdFactory.adService.getStatistics();
                if (serviceStatistics != null) {
                    vastAdFactory.statistics.addAll(serviceStatistics);
                }
                ArrayList<CompanionBanner> serviceCompanions = vastAdFactory.adService.companionBanners;
                if (serviceCompanions != null) {
                    vastAdFactory.companionBanners.addAll(serviceCompanions);
                }
                // 1 is END_DOCUMENT and 2 is START_TAG
                for (int event = VastParser.getEventType(parser); event != 1 && event != Integer.MIN_VALUE; event = VastParser.next(parser)) {
                    if (event == 2 && "VAST".equalsIgnoreCase(parser.getName())) {
                        // Each loop of this form walks the children of the current element and
                        // ends at the first result that is not a start tag, the element's end.
                        while (VastParser.nextTag(parser) == 2) {
                            if (VastParser.getEventType(parser) != 2) {
                                continue;
                            }
                            // Any other element beside the ads (an Error, say) is skipped whole.
                            if (!"Ad".equals(parser.getName())) {
                                VastParser.skip(parser);
                                continue;
                            }
                            while (VastParser.nextTag(parser) == 2) {
                                if (VastParser.getEventType(parser) != 2) {
                                    continue;
                                }
                                // Inside an Ad only Wrapper and InLine are handled; other children
                                // are skipped at the bottom of this loop.
                                String tagName = parser.getName();
                                if ("Wrapper".equals(tagName)) {
                                    // isWrapper holds the kind of the last Wrapper or InLine seen,
                                    // since each sets it.
                                    vastAdFactory.isWrapper = true;
                                    int redirectCount = vastAdFactory.adService.getRedirectCount();
                                    // At a redirect count of 5 or more this block is passed over
                                    // and the whole Wrapper element, children included, is skipped
                                    // below, so no further redirect is followed.
                                    if (redirectCount < 5) {
                                        String adTagUri = null;
                                        while (VastParser.nextTag(parser) == 2) {
                                            if (VastParser.getEventType(parser) != 2) {
                                                continue;
                                            }
                                            String childName = parser.getName();
                                            if ("Impression".equals(childName)) {
                                                vastAdFactory.parseImpression(parser);
                                                continue;
                                            }
                                            if ("Creatives".equals(childName)) {
                                                vastAdFactory.parseCreatives(parser);
                                                continue;
                                            }
                                            if ("Extensions".equals(childName)) {
                                                vastAdFactory.parseExtensions(parser);
                                                continue;
                                            }
                                            if ("VASTAdTagURI".equals(childName)) {
                                                // If a wrapper has several VASTAdTagURI children,
                                                // the last one read wins.
                                                adTagUri = VastParser.readText(parser);
                                                continue;
                                            }
                                            VastParser.skip(parser);
                                        }
                                        // Without an ad tag URI the wrapper's impressions and
                                        // creatives stay in the parser but no child service is
                                        // made.
                                        if (adTagUri != null) {
                                            // The child takes the redirect count plus one (a
                                            // parent at 2 gives 3), the parser's statistics and
                                            // companion lists themselves rather than copies, the
                                            // label, each playback flag and the close delay of the
                                            // parent.
                                            vastAdFactory.wrapperService = new AdService(adTagUri);
                                            AdService wrapperService = vastAdFactory.wrapperService;
                                            redirectCount++;
                                            wrapperService.setRedirectCount(redirectCount);
                                            wrapperService.statistics = vastAdFactory.statistics;
                                            // The label from the VAST document wins; the parent's
                                            // label is used only when the document set none.
                                            String label = vastAdFactory.label;
                                            if (label == null) {
                                                label = vastAdFactory.adService.label;
                                            }
                                            wrapperService.label = label;
                                            wrapperService.companionBanners = vastAdFactory.companionBanners;
                                            wrapperService.setAllowClose(vastAdFactory.adService.getAllowClose());
                                            wrapperService.setHasPause(vastAdFactory.adService.getHasPause());
                                            wrapperService.setAllowSeek(vastAdFactory.adService.allowSeek);
                                            wrapperService.setAllowSkip(vastAdFactory.adService.allowSkip);
                                            wrapperService.setAllowTrackChange(vastAdFactory.adService.allowTrackChange);
                                            wrapperService.setDirectLink(vastAdFactory.adService.getDirectLink());
                                            wrapperService.setOpenInBrowser(vastAdFactory.adService.getOpenInBrowser());
                                            wrapperService.setAllowCloseDelay(vastAdFactory.adService.allowCloseDelay);
                                            // The child's stat holder receives the shared stats,
                                            // then the trackers, then the parent's holder merged
                                            // with -1.
                                            StatHolder statHolder = wrapperService.statHolder;
                                            statHolder.addAll(vastAdFactory.sharedStats);
                                            ArrayList trackers = vastAdFactory.trackers;
                                            statHolder.stats.addAll(trackers);
                                            statHolder.merge(vastAdFactory.adService.statHolder, -1.0F);
                                            // The child is only attached to the parent here;
                                            // nothing in this method requests its URL.
                                            vastAdFactory.adService.addChild(vastAdFactory.wrapperService);
                                        }
                                        continue;
                                    }
                                } else if ("InLine".equals(tagName)) {
                                    vastAdFactory.isWrapper = false;
                                    // For example, after an earlier InLine left 2 creatives,
                                    // firstBanner is 2.
                                    int firstBanner = vastAdFactory.banners.size();
                                    while (VastParser.nextTag(parser) == 2) {
                                        if (VastParser.getEventType(parser) != 2) {
                                            continue;
                                        }
                                        String childName = parser.getName();
                                        if ("Impression".equals(childName)) {
                                            vastAdFactory.parseImpression(parser);
                                            continue;
                                        }
                                        if (childName != null && childName.equals("Creatives")) {
                                            vastAdFactory.parseCreatives(parser);
                                            continue;
                                        }
                                        if (childName != null && childName.equals("Extensions")) {
                                            vastAdFactory.parseExtensions(parser);
                                            continue;
                                        }
                                        VastParser.skip(parser);
                                    }
                                    // Each creative of this InLine merges the parent's stat holder
                                    // using its own duration, and gets the shared trackers, stats
                                    // and companions; those of earlier ads have theirs already.
                                    for (int i = firstBanner; i < vastAdFactory.banners.size(); i++) {
                                        VideoBanner videoBanner = vastAdFactory.banners.get(i);
                                        StatHolder statHolder = videoBanner.statHolder;
                                        statHolder.merge(vastAdFactory.adService.statHolder, videoBanner.duration);
                                        // The document's label, when not empty, is preferred over
                                        // the parent service's; with neither, the creative keeps
                                        // its own.
                                        if (!TextUtils.isEmpty(vastAdFactory.label)) {
                                            videoBanner.label = vastAdFactory.label;
                                        } else if (!TextUtils.isEmpty(vastAdFactory.adService.label)) {
                                            videoBanner.label = vastAdFactory.adService.label;
                                        }
                                        // Each tracker is applied to the creative through
                                        // addTracking by name and value.
                                        for (Iterator trackerIterator = vastAdFactory.trackers.iterator(); trackerIterator.hasNext();) {
                                            TrackingEvent trackingEvent = (TrackingEvent) trackerIterator.next();
                                            vastAdFactory.addTracking(trackingEvent.name, trackingEvent.value, videoBanner);
                                        }
                                        statHolder.addAll(vastAdFactory.sharedStats);
                                        for (Iterator companionIterator = vastAdFactory.companionBanners.iterator(); companionIterator.hasNext();) {
                                            CompanionBanner companion = (CompanionBanner) companionIterator.next();
                                            videoBanner.companionBanners.add(companion);
                                        }
                                        // The index is absolute, so only the very first creative
                                        // of the response gets the accumulated statistics; an
                                        // InLine whose creatives start at index 2 adds none.
                                        if (i == 0) {
                                            statHolder.addAll(vastAdFactory.statistics);
                                        }
                                    }
                                    continue;
                                }
                                // Wrapper elements past the redirect cap and any other Ad child
                                // land here and are skipped with their contents.
                                VastParser.skip(parser);
                            }
                        }
                    }
                }
            }
            // Only the first creative becomes the ad; any further ones are dropped. With none, the
            // section passed in is returned as it came, possibly null.
            ArrayList mediaData = vastAdFactory.getBanners();
            if (!mediaData.isEmpty()) {
                if (adData == null) {
                    adData = new AdData();
                }

                // The VideoAd takes its media data, banner fields and extra data from that first
                // creative.
                VideoBanner callback = (VideoBanner) mediaData.get(0);
                VideoAd promoAuthData = VideoAd.create();
                promoAuthData.mediaData = callback.getMediaData();
                promoAuthData.applyBanner(callback);
                promoAuthData.setType(1);
                promoAuthData.extraData = callback.extraData;
                // The parent's directLink and openInBrowser override the ad's only when the parent
                // has a value; null leaves the ad's own.
                Boolean directLink = adService.getDirectLink();
                if (directLink != null) {
                    promoAuthData.setDirectLink(directLink.booleanValue());
                }
                Boolean openInBrowser = adService.getOpenInBrowser();
                if (openInBrowser != null) {
                    promoAuthData.setOpenInBrowser(openInBrowser.booleanValue());
                }
                Iterator iterator;
                Stat vastTracker;

                // Of the creative's stats only those of type click are copied onto the ad.
                iterator = callback.statHolder.getByType("click").iterator();
                while (iterator.hasNext()) {
                    vastTracker = (Stat) iterator.next();
                    promoAuthData.statHolder.add(vastTracker);
                }

                Banner bannerAd;

                adData.banner = promoAuthData;
                ArrayList imageTrackings = new ArrayList(callback.companionBanners);
                iterator = imageTrackings.iterator();

                // These loops end only by return: the first companion that yields a banner is
                // attached and the scan stops, and when the list runs out without one the ad has
                // no companion; both paths return adData.
                while (true) {
                    while (true) {
                        while (iterator.hasNext()) {
                            CompanionBanner iTracking = (CompanionBanner) iterator.next();
                            // For one companion an HTML resource is preferred over a static one; a
                            // companion with neither is passed over and the next is tried.
                            if (iTracking.getHtmlResource() != null) {
                                HtmlBanner htmlBanner = HtmlBanner.create();
                                bannerAd = htmlBanner;
                                bannerAd.id = iTracking.id;
                                htmlBanner.setHtml(iTracking.getHtmlResource());
                                bannerAd.statHolder.merge(iTracking.statHolder, 0.0F);
                                bannerAd.extraData = iTracking.extraData;
                            } else if (iTracking.getStaticResource() != null) {
                                ImageBanner hEntry1 = ImageBanner.create();
                                bannerAd = hEntry1;
                                bannerAd.id = iTracking.id;
                                String staticResource = iTracking.getStaticResource();
                                if (staticResource != null) {
                                    int width = iTracking.getWidth();
                                    int height = iTracking.getHeight();
                                    // The static image is wrapped together with the companion's
                                    // width and height.
                                    ErrorListener staticResourceTag = new ErrorListener(staticResource, width, height);
                                    hEntry1.setImage(staticResourceTag);
                                    bannerAd.statHolder.merge(iTracking.statHolder, 0.0F);
                                    bannerAd.extraData = iTracking.extraData;
                                }
                            } else {
                                bannerAd = null;
                            }

                            if (bannerAd != null) {
                                promoAuthData.companion = bannerAd;
                                break;
                            }
                        }

                        return adData;
                    }
                }
            }
        }
        return adData;
    }

    @Override
    @Nullable
    public AdResponse parseJsonAdResponse(@NonNull JSONObject json, @NonNull AdService adService, @NonNull AdConfig adConfig, @NonNull Context context) {
        // Builds a banner straight from a JSON object using the mraidJs left by the last JSON
        // response, null if none was parsed; a null banner gives null rather than an empty AdData.
        BannerParser bannerParser = new BannerParser(adService, adConfig, context);
        Banner section = bannerParser.parse(json, mraidJs);
        if (section == null) {
            return null;
        } else {
            AdData adData = new AdData();
            adData.banner = section;
            return adData;
        }
    }
}
