/*
 * Shows one movie's detail screen: its fields, a paged episode list, suggestions, favorite, share,
 * rating and problem reports, plus a banner and an interstitial ad. onActivityCreated wires every
 * view and observer first and requests the detail, the first episode page and the suggestions
 * last, so every reply finds an observer in place. The episode list is filled only once both the
 * detail and an episode page have arrived and review mode is off. A tap on an episode or on the
 * watch button goes through showServers to the view model, whose server list fills the chooser
 * dialog; a chosen server then starts a player and writes watch history. The companion's private
 * helpers take the fragment as an argument and reach its private fields directly.
 */
package com.obvazo.mainapp.main.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.obvazo.R
import com.obvazo.base.api.model.Movie
import com.obvazo.base.api.model.MovieDetailData
import com.obvazo.base.api.model.Server
import com.obvazo.base.api.model.ServerData
import com.obvazo.mainapp.main.MainActivity
import com.obvazo.mainapp.main.ifameplayer.IfamePlayerActivity
import com.obvazo.mainapp.main.player.PlayerActivity
import kotlinx.android.synthetic.main.fragment_detail.*
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.scope.viewModel
import unnamed.AdSizeUtils
import unnamed.ConfigViewModel
import unnamed.DetailAdapter
import unnamed.MovieDetailViewModel
import unnamed.NO_CONNECTION_CONTENT
import unnamed.ServerAdapter
import unnamed.ServerDialogAdapter

/**
 * The host activity must be a MainActivity, since onActivityCreated casts to it without a check.
 */
class DetailFragment : Fragment() {

    /**
     * Shared with the host activity through Koin, so the review flag and the category list are the
     * same objects other screens use.
     */
    val actionViewModel: ConfigViewModel by sharedViewModel()
    /**
     * Scoped to this fragment's lifecycle, so each pushed DetailFragment keeps its own detail,
     * episodes and servers.
     */
    val movieViewModel: MovieDetailViewModel by lifecycleScope.viewModel(this)
    private var mainActivity: MainActivity? = null
    /**
     * The tag this fragment was pushed under; onHiddenChanged gives it back to the activity when
     * the fragment is shown again.
     */
    private var detailTag: String? = null
    private var ratingDialog: Dialog? = null
    private var reportDialog: Dialog? = null
    private var serverDialog: Dialog? = null
    private var serverAdapter: ServerDialogAdapter? = null
    /**
     * Holds the loaded episodes, the last page number and the start episode (kept in its
     * spanCount); updateEpisodeList and fetchEpisodesFromInput change it.
     */
    private var episodeAdapter: ServerAdapter? = null
    var suggestAdapter: DetailAdapter? = null
    private lateinit var interstitialAd: InterstitialAd
    private var adView: AdView? = null
    private var serverData: ServerData? = null
    /** Zero-based number of the episode whose servers the dialog offers; null for the watch button. */
    private var episodeIndex: Int? = null

    /**
     * Set only when the detail arrives, so the favorite button and load-more do nothing before
     * that.
     */
    private var movieId: Int? = null
    /**
     * Episodes asked for per page; replaced by the page_size resource when it exists.
     */
    var pageSize = 20
    /**
     * Created on the main thread with the fragment, so the ad reload it posts runs there;
     * onDestroyView clears it.
     */
    private val handler = Handler()
    private var lastAdShownTime = 0L
    /**
     * Shared by the rating and report submit buttons, so a tap on either blocks the other for half
     * a second too.
     */
    private var lastClickTime: Long = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity = activity as MainActivity

        // If the resource is missing, the exception is printed and the current value, 20, is kept.
        pageSize = try { resources.getInteger(R.integer.page_size) } catch (e: Resources.NotFoundException)
        { e.printStackTrace(); pageSize }

        // Hides the bottom navigation and keeps the drawer shut while the detail is shown;
        // onDestroyView unlocks the drawer, and onHiddenChanged applies both again.
        mainActivity?.setBottomNavVisible(false)
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        detailTag = arguments?.getString(TAG_DETAIL_TAG)

        btn_back.setOnClickListener { _ ->
            mainActivity?.onBackPressed()
        }

        // Returns without a call until the detail has set movieId.
        btn_favorite.setOnClickListener { _ ->
            movieViewModel.favoriteMovie(movieId ?: return@setOnClickListener)
        }

        // Shares a text store link built from this app's package name, with the app's name as the
        // subject.
        btn_share.setOnClickListener { _ ->
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))

            val shareUrl = "https://play.google.com/store/apps/details?id=${requireContext().packageName}"

            share.putExtra(Intent.EXTRA_TEXT, shareUrl)
            // The chooser title is an empty string.
            startActivity(Intent.createChooser(share, ""))
        }

        btn_rate.setOnClickListener { _ ->
            showRatingDialog(this)
        }

        btn_report.setOnClickListener { _ ->
            showReportDialog(this)
        }

        // Uses the servers of the first loaded episode; with no episodes the servers are null and
        // showServers shows no dialog. A null episode means openServer records no series episode.
        btn_watch.setOnClickListener {
            showServers(movieViewModel.episodes.value?.data?.firstOrNull()?.serverData, null)
        }

        // The button and the keyboard's Done action both restart the list from the typed episode
        // number.
        button_get_episode.setOnClickListener {
            fetchEpisodesFromInput(this)
        }

        input_start_episode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fetchEpisodesFromInput(this)
                true
            } else false
        }

        // A horizontal list; the adapter receives the RecyclerView itself.
        rcv_episode.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        episodeAdapter = ServerAdapter(requireContext(), rcv_episode)
        // Asks for the page after the adapter's current one, with the same start episode. Example:
        // page 2 loaded and start episode 51 gives loadEpisodes(id, pageSize, 3, 51). Nothing is
        // loaded in review mode, or before movieId or the adapter exist.
        episodeAdapter?.listener = object : EpisodeClickListener(this) {
            override fun onLoadMore() {
                if (actionViewModel.inReview.value == true) return
                movieViewModel.loadEpisodes(movieId ?: return, pageSize, (episodeAdapter?.page ?: return) + 1, episodeAdapter?.spanCount)
            }
        }
        rcv_episode.adapter = episodeAdapter

        rcv_movies_suggest.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Nested scrolling is turned off for the suggestions, which share the screen's scrolling.
        rcv_movies_suggest.isNestedScrollingEnabled = false
        suggestAdapter = DetailAdapter(requireContext())
        suggestAdapter?.listener = object : DetailAdapter.OnItemClickListener {
            override fun onItemClick(movie: Movie) {
                // A new DetailFragment for the chosen movie is pushed under its own tag; this one
                // keeps its movie and is pushed as the previous fragment first.
                (activity as? MainActivity)?.let { mainActivity ->
                    val tag = tagFor(movie.id)
                    // The tag holds the movie id and the current time, so opening the same movie
                    // twice gives two different tags.
                    DetailFragment.newInstance(movie.id, tag).also { fragment ->
                        mainActivity.pushPreviousFragment()
                        mainActivity.setCurrentFragment(fragment, tag)
                    }
                }
            }
        }
        rcv_movies_suggest.adapter = suggestAdapter

        // Built once per fragment instance; when the view is recreated the same dialog and adapter
        // are kept.
        if (serverDialog == null) {
            serverDialog = Dialog(requireContext())
            serverDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            serverDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            serverDialog?.setContentView(R.layout.dialog_choose_server)
            serverDialog?.findViewById<TextView>(R.id.tv_title_dialog)?.text = getString(R.string.choose_server)
            serverAdapter = ServerDialogAdapter(requireContext())
            // The chosen server is stored, played and the dialog closed, in that order.
            serverAdapter?.listener = object : ServerDialogAdapter.OnItemClickListener {
                override fun onItemClick(server: ServerData) {
                    serverData = server
                    openServer(server)
                    serverDialog?.cancel()
                }
            }

            serverDialog?.findViewById<RecyclerView>(R.id.rcv_server)?.layoutManager = LinearLayoutManager(context)
            serverDialog?.findViewById<RecyclerView>(R.id.rcv_server)?.adapter = serverAdapter

            serverDialog?.findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
                serverDialog?.cancel()
            }
        }

        // Built in code and added to rl_ads_banner; the container becomes visible only after an ad
        // loads.
        val adView = AdView(context)
        adView.adUnitId = getString(R.string.id_detail_banner1)
        // Takes a size from AdSizeUtils for the activity, or a smart banner when there is no
        // activity.
        adView.adSize = mainActivity?.let { AdSizeUtils.getAdSize(it) } ?: AdSize.SMART_BANNER
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // In review mode the banner stays hidden even after it loads.
                if (actionViewModel.inReview.value != true)
                    rl_ads_banner.visibility = View.VISIBLE
            }
        }
        rl_ads_banner.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        this.adView = adView

        // Loaded right away; this fragment's code never calls show on it.
        interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = getString(R.string.id_interstitial2)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                lastAdShownTime = System.currentTimeMillis()
            }
            override fun onAdClosed() {
                // Five seconds after the ad is closed a new one is requested; onDestroyView
                // removes that pending request.
                handler.postDelayed(reloadAdRunnable, 5000)
            }
        }
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)

        // Only an empty list is filled here, so a page already shown is not appended again.
        actionViewModel.inReview.observe(viewLifecycleOwner) {
            if (episodeAdapter?.servers.isNullOrEmpty()) updateEpisodeList(this)
        }

        // A null detail changes nothing on screen.
        movieViewModel.movieDetail.observe(viewLifecycleOwner) { movie ->
            movie?.let {
                movieId = movie.id
                name_layout.visibility = View.VISIBLE
                // Shows the main name, or the other name when the main name is null.
                tv_movie_name.text = movie.movieName ?: movie.otherName

                // The second name line appears only when the other name is not blank and differs
                // from the main name.
                if (movie.otherName?.isNotBlank() == true && movie.otherName != movie.movieName) {
                    tv_ori_name.visibility = View.VISIBLE
                    tv_ori_name.text = movie.otherName
                }
                else {
                    tv_ori_name.visibility = View.GONE
                }

                parent_movie_type.visibility = View.VISIBLE
                if (movie.movieType != null) {
                    tv_movie_type.text = movie.movieType
                    // Anime, cartoon and TV show types, compared ignoring case, get the TV icon;
                    // any other type gets the play icon.
                    if (movie.movieType.lowercase() == MovieDetailData.Companion.MovieType.ANIME.type
                            .lowercase() || movie.movieType.lowercase() == MovieDetailData.Companion.MovieType.CARTOON.type
                            .lowercase() || movie.movieType.lowercase() == MovieDetailData.Companion.MovieType.TV_SHOW.type
                            .lowercase()) {
                        imv_movie_type.setImageResource(R.drawable.icon_live_tv)
                    }
                    else {
                        imv_movie_type.setImageResource(R.drawable.ic_play_image_white)
                    }
                }
                else parent_movie_type.visibility = View.GONE

                if (movie.movieTime != null) {
                    tv_movie_time.visibility = View.VISIBLE
                    tv_movie_time.text = movie.movieTime
                }
                else {
                    tv_movie_time.visibility = View.GONE
                }
                if (movie.rate != null) {
                    tv_movie_rate.text = movie.rate.toString()
                }
                else {
                    parent_movie_rate.visibility = View.GONE
                }

                // Sets the heart from the current favorite state; the favoriteState observer keeps
                // it in step after that.
                if (movieViewModel.favoriteState.value == true) {
                    btn_favorite.setImageResource(R.drawable.ic_favorite)
                }
                else {
                    btn_favorite.setImageResource(R.drawable.ic_favorite_detail)
                }

                if (movie.startDate?.isNotBlank() == true) {
                    parent_movie_info.visibility = View.VISIBLE
                    tv_release_date.text = movie.startDate
                }
                else {
                    parent_movie_info.visibility = View.GONE
                }

                if (movie.status?.isNotBlank() == true) {
                    parent_movie_status.visibility = View.VISIBLE
                    tv_movie_status.text = movie.status
                }
                else {
                    parent_movie_status.visibility = View.GONE
                }

                if (movie.director?.isNotBlank() == true) {
                    parent_director.visibility = View.VISIBLE
                    tv_director.text = movie.director
                }
                else {
                    parent_director.visibility = View.GONE
                }

                if (movie.country?.isNotBlank() == true) {
                    parent_country.visibility = View.VISIBLE
                    tv_country.text = movie.country
                }
                else {
                    parent_country.visibility = View.GONE
                }

                if (movie.actor?.isNotBlank() == true) {
                    parent_artist.visibility = View.VISIBLE
                    // Puts a space after each comma, so "A,B" becomes "A, B".
                    tv_artist.text = movie.actor.replace("," , ", ")
                }
                else {
                    parent_artist.visibility = View.GONE
                }

                if (movie.yearReleased != null) {
                    parent_year.visibility = View.VISIBLE
                    tv_year.text = movie.yearReleased.toString()
                }
                else {
                    parent_year.visibility = View.GONE
                }

                if (movie.author?.isNotBlank() == true) {
                    parent_product.visibility = View.VISIBLE
                    tv_product.text = movie.author
                }
                else {
                    parent_product.visibility = View.GONE
                }

                if (!movie.categories.isNullOrEmpty()) {
                    parent_category.visibility = View.VISIBLE

                    val cat = StringBuilder()
                    // Ids are compared as strings, so an id with spaces around it matches no
                    // category. Ids with no match are skipped, and if none match the section is
                    // hidden.
                    movie.categories.forEach { id ->
                        actionViewModel.categories.value?.data?.let { datas ->
                            for (element in datas) {
                                if (id == element.id.toString()) {
                                    cat.append(element.title)
                                    cat.append(", ")
                                    break
                                }
                            }
                        }
                    }
                    if (cat.isNotBlank()) {
                        // Removes the last ", ". Example: ids "3" and "7" with titles Action and
                        // Drama build "Action, Drama, ", which becomes "Action, Drama".
                        cat.delete(cat.length - 2, cat.length)
                        tv_category.text = cat
                        parent_category.visibility = View.VISIBLE
                    }
                    else {
                        parent_category.visibility = View.GONE
                    }
                }
                else {
                    parent_category.visibility = View.GONE
                }

                detail_desc.text = movie.plotSummary
                // The episodes may have come first; they wait for the detail's type.
                if (episodeAdapter?.servers.isNullOrEmpty()) updateEpisodeList(this)
            }
        }

        // Every page that arrives hides the loading view; updateEpisodeList decides whether it is
        // appended.
        movieViewModel.episodes.observe(viewLifecycleOwner) {
            rl_loading_episode_view.visibility = View.GONE
            updateEpisodeList(this)
        }

        // In review mode neither the loading view nor the empty view is changed.
        movieViewModel.episodeError.observe(viewLifecycleOwner) { hasResult ->
            if (actionViewModel.inReview.value != true) {
                rl_loading_episode_view.visibility = View.GONE
                // An error shows the empty-episodes view. Both views are left alone while in review.
                rl_empty_episode_view.visibility = if (hasResult != null) View.VISIBLE else View.GONE
            }
        }

        // Fed by selectServer in showServers; a null list leaves the dialog's rows as they are.
        movieViewModel.getServers().observe(viewLifecycleOwner) {
            if (it != null) {
                serverAdapter?.setDatas(it)
            }
        }

        // The section is shown when suggestions arrive and is not hidden again by this observer;
        // an empty or null reply clears the list.
        movieViewModel.movieSuggestions.observe(viewLifecycleOwner) { suggestions ->
            if (suggestions?.data?.isNotEmpty() == true)
                rl_titles_suggest.visibility = View.VISIBLE
            suggestAdapter?.setDatas(suggestions?.data.orEmpty())
        }

        // Switches the heart icon whenever the favorite state changes, also after a tap on
        // btn_favorite.
        movieViewModel.favoriteState.observe(viewLifecycleOwner) {
            if (it == true)
                btn_favorite.setImageResource(R.drawable.ic_favorite)
            else btn_favorite.setImageResource(R.drawable.ic_favorite_detail)
        }

        // Any detail error shows a dialog whose confirm button closes the whole app.
        movieViewModel.movieError.observe(viewLifecycleOwner) {
            (activity as? MainActivity)?.showDialog(
                context?.getString(R.string.error_unknown),
                context?.getString(R.string.close),
                null,
                object : MainActivity.DialogListener {
                    override fun onConfirm() {
                        (activity as? MainActivity)?.exitApp()
                    }
                    override fun onCancel() {}
                }
            )
        }

        // Skipped only when there are no arguments at all; a missing id key gives 0 from
        // Bundle.getInt. The first episode page has no start episode.
        arguments?.getInt(TAG_MOVIE_ID)?.let {
            movieViewModel.loadMovieDetail(it)
            movieViewModel.loadEpisodes(it, pageSize, 1, null)
            movieViewModel.loadMovieSuggestions(it)
        }
    }

    /**
     * With no server type, nothing is played or recorded.
     */
    @SuppressLint("DefaultLocale")
    private fun openServer(serverData: ServerData) {
        serverData.typeServer?.let{
            val intent: Intent

            // An iframe server, matched ignoring case, opens IfamePlayerActivity; every other type
            // opens PlayerActivity.
            if (it.toLowerCase() == MovieDetailData.Companion.ServerType.IFRAME.type.toLowerCase()) {
                intent = Intent(context, IfamePlayerActivity::class.java)
                intent.putExtra("movie_url", serverData.url)
                intent.putExtra("movie_type", movieViewModel.movieDetail.value?.movieType)
            }
            else {
                intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("movie_url", serverData.url)
                intent.putExtra("movie_type", movieViewModel.movieDetail.value?.movieType)
                // The user agent comes from the episodes reply, or this fixed string when that
                // reply or its value is null.
                intent.putExtra("user_agent", movieViewModel.episodes.value?.userAgent
                    ?: "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.102 Safari/537.36")
            }
            startActivity(intent)
            // Every title watched goes to the watch history; a series also records its episode.
            movieViewModel.saveMovieHistory(episodeIndex)
            // A detail with no type is also not equal to the movie type, so its episode is saved
            // too when episodeIndex is set.
            if (!movieViewModel.movieDetail.value?.movieType.equals(MovieDetailData.MOVIE_TYPE_MOVIE, true))
                episodeIndex?.let { movieViewModel.saveSeriesHistory(it) }
        }
    }

    /** Offers the servers of one episode (episode: its zero-based number) in the server dialog. */
    fun showServers(servers: List<ServerData>?, episode: Int?) {
        episodeIndex = episode
        serverAdapter?.setDatas(emptyList())
        // The dialog is emptied first so no rows from the last episode show; a null list returns
        // before the dialog opens.
        movieViewModel.selectServer(servers ?: return)
        serverDialog?.show()
    }

    /**
     * The episode list's listener: ServerAdapter reaches this fragment through context to load
     * further pages, and an episode's tap offers its servers.
     */
    abstract class EpisodeClickListener(val context: DetailFragment) : ServerAdapter.LoadMoreListener {
        /**
         * Turns the list position into the episode's zero-based number by adding the start
         * episode. Example: start episode 51, position 0 gives 0 + 51 - 1 = 50; with no start
         * episode the span count is taken as 1, so position 4 gives 4.
         */
        fun onEpisodeClick(episode: Server, position: Int) =
            context.showServers(episode.serverData, position + (context.episodeAdapter?.spanCount ?: 1) - 1)
    }

    private fun loadInterstitialAd() {
        val adViewRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adViewRequest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail, container, false)

    /**
     * Runs after the view is gone; the fragment, and with it the dialogs, stays alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes what onActivityCreated set up: closes the server dialog, unlocks the drawer and
        // releases the banner.
        serverDialog?.cancel()
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Removes the pending ad reload so it cannot run after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        adView?.destroy()
    }

    /**
     * On being shown again, makes this fragment's tag current and hides the bottom bar and locks
     * the drawer again; without a tag nothing changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            detailTag?.let {
                mainActivity?.currentTag = it
                mainActivity?.setBottomNavVisible(false)
                mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    /**
     * Holds the argument keys and factories, and the helpers that take the fragment as an
     * argument.
     */
    companion object Companion{
        val TAG: String = DetailFragment::class.java.name
        private const val TAG_MOVIE_ID = "movie_id"
        private const val TAG_DETAIL_TAG = "detail_tag"

        fun getTag(): String {
            return TAG
        }

        /**
         * The id and tag travel in the arguments bundle; onActivityCreated reads them back.
         */
        fun newInstance(idMovie: Int, detailTag: String?): DetailFragment {
            val bundle = Bundle()
            bundle.putInt(TAG_MOVIE_ID, idMovie)
            bundle.putString(TAG_DETAIL_TAG, detailTag)
            return DetailFragment().also { detailFragment ->
                detailFragment.arguments = bundle
            }
        }

        /**
         * Joins the class name, the movie id and the current time in milliseconds, separated by
         * spaces.
         */
        fun tagFor(id: Int) = "$TAG $id ${System.currentTimeMillis()}"

        /**
         * Does nothing until the detail has loaded, since a report needs the movie id.
         */
        private fun showReportDialog(fragment: DetailFragment) {
            val movieDetail = fragment.movieViewModel.movieDetail.value
            movieDetail?.id?:return
            // Built once per fragment; later calls only clear two fields and show it again.
            if (fragment.reportDialog == null) {
                fragment.reportDialog = Dialog(fragment.requireContext())
                fragment.reportDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                fragment.reportDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                fragment.reportDialog?.setContentView(R.layout.dialog_report_problem)
                fragment.reportDialog?.findViewById<TextView>(R.id.btn_report_problem)?.setOnClickListener { _ ->
                    // Ignore repeated taps within half a second
                    if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 500){
                        return@setOnClickListener
                    }else{
                        fragment.lastClickTime = SystemClock.elapsedRealtime()
                    }
                    // Sends the checkbox state and the link, episode and server texts; a progress
                    // bar stays up until one of the three callbacks hides it.
                    fragment.mainActivity?.let{activity ->
                        val type = fragment.reportDialog?.findViewById<CheckBox>(R.id.cb_report_type)?.isChecked
                        val link = fragment.reportDialog?.findViewById<EditText>(R.id.edt_link)
                        val episode = fragment.reportDialog?.findViewById<EditText>(R.id.edt_episode_name)
                        val server = fragment.reportDialog?.findViewById<EditText>(R.id.edt_server_name)
                        activity.showProgressBar()
                        // Only a reply whose status is true closes the dialog; a false status or
                        // an error leaves it open so the entry can be sent again.
                        fragment.movieViewModel.reportMovieProblem(movie_id = movieDetail.id,type = type, title = link?.text?.toString(),episode = episode?.text?.toString(),server = server?.text?.toString(), onSuccess = { report ->
                            activity.hideProgressBar()
                            if(report?.status == true) {
                                fragment.reportDialog?.cancel()
                                activity.showDialog(fragment.getString(R.string.report_complete_title),fragment.getString(R.string.close), null,object : MainActivity.DialogListener {
                                    override fun onConfirm() {}
                                    override fun onCancel() {}
                                })
                            }else{
                                activity.showDialog(fragment.getString(R.string.report_failed),fragment.getString(R.string.close), null,object : MainActivity.DialogListener {
                                    override fun onConfirm() {}
                                    override fun onCancel() {}
                                })
                            }
                        },onError = {
                            activity.hideProgressBar()
                            activity.showDialog(fragment.getString(R.string.report_failed),fragment.getString(R.string.close), null,object : MainActivity.DialogListener {
                                override fun onConfirm() {}
                                override fun onCancel() {}
                            })
                        },onNoNetwork = {
                            activity.showDialog(NO_CONNECTION_CONTENT, fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                override fun onConfirm() {}
                                override fun onCancel() {}
                            })
                            activity.hideProgressBar()
                        })

                    }
                }
            }
            // Clears the episode and server fields on each opening; the link and the checkbox keep
            // their last entry.
            fragment.reportDialog?.findViewById<EditText>(R.id.edt_episode_name)?.setText("")
            fragment.reportDialog?.findViewById<EditText>(R.id.edt_server_name)?.setText("")
            fragment.reportDialog?.show()
        }

        /**
         * Does nothing until the detail has loaded, since a rating needs the movie id.
         */
        private fun showRatingDialog(fragment: DetailFragment) {
            val movieDetail = fragment.movieViewModel.movieDetail.value
            movieDetail?.id?:return
            if (fragment.ratingDialog == null) {
                fragment.ratingDialog = Dialog(fragment.requireContext())
                fragment.ratingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                fragment.ratingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                fragment.ratingDialog?.setContentView(R.layout.dialog_rate_anime)
                // Exact values 1 to 4 each get a text; any other value, such as 5 or a half step
                // like 2.5, falls to the last text.
                fragment.ratingDialog?.findViewById<AppCompatRatingBar>(R.id.rating_bar)?.setOnRatingBarChangeListener { _, rating, _ ->
                    when (rating){
                        1.0f -> {
                            "Very bad\nHATE IT".also { fragment.ratingDialog?.findViewById<TextView>(R.id.tv_rate_status)?.text = it }

                        }
                        2.0f -> {
                            "Need Improvement".also { fragment.ratingDialog?.findViewById<TextView>(R.id.tv_rate_status)?.text = it }
                        }
                        3.0f -> {
                            "Good\nAVERAGE".also { fragment.ratingDialog?.findViewById<TextView>(R.id.tv_rate_status)?.text = it }
                        }
                        4.0f -> {
                            "Great".also { fragment.ratingDialog?.findViewById<TextView>(R.id.tv_rate_status)?.text = it }
                        }
                        else -> {
                            "Awesome\nLOVE IT!".also { fragment.ratingDialog?.findViewById<TextView>(R.id.tv_rate_status)?.text = it }
                        }
                    }

                }
                // Sends the rating bar's current value, which may be null if the bar cannot be
                // found.
                fragment.ratingDialog?.findViewById<TextView>(R.id.btn_submit)?.setOnClickListener { _ ->
                    // Ignore repeated taps within half a second
                    if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 500){
                        return@setOnClickListener
                    }else{
                        fragment.lastClickTime = SystemClock.elapsedRealtime()
                    }
                    fragment.mainActivity?.let{ activity ->
                        val ratingBar = fragment.ratingDialog?.findViewById<AppCompatRatingBar>(R.id.rating_bar)
                        activity.showProgressBar()
                        // A true status closes the dialog and confirms; otherwise the server's
                        // message is shown when it is not blank, else a general failure text.
                        fragment.movieViewModel.rateMovie(movie_id = movieDetail.id,score = ratingBar?.rating, onSuccess = { rating ->
                            activity.hideProgressBar()
                            when {
                                rating?.status == true -> {
                                    fragment.ratingDialog?.cancel()
                                    activity.showDialog(fragment.getString(R.string.rating_complete_title), fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                        override fun onConfirm() {}
                                        override fun onCancel() {}
                                    })
                                }
                                rating?.message?.isNotBlank() == true -> {
                                    activity.showDialog(rating.message, fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                        override fun onConfirm() {}
                                        override fun onCancel() {}
                                    })
                                }
                                else -> {
                                    activity.showDialog(fragment.getString(R.string.rating_failed), fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                        override fun onConfirm() {}
                                        override fun onCancel() {}
                                    })
                                }
                            }
                        },
                            onError = {
                                activity.hideProgressBar()
                                activity.showDialog(fragment.getString(R.string.rating_failed), fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                    override fun onConfirm() {}
                                    override fun onCancel() {}
                                })
                            },
                            onNoNetwork = {
                                activity.showDialog(NO_CONNECTION_CONTENT, fragment.getString(R.string.close), null, object : MainActivity.DialogListener {
                                    override fun onConfirm() {}
                                    override fun onCancel() {}
                                })
                                activity.hideProgressBar()
                            })
                    }
                }
            }
            fragment.ratingDialog?.show()
        }

        /**
         * Needs both the detail and an episode page; whichever arrives second brings the list up,
         * and review mode skips it.
         */
        private fun updateEpisodeList(fragment: DetailFragment) {
            if (fragment.actionViewModel.inReview.value == true) return
            // Returns until both replies are present, so the first of the two only waits.
            if (fragment.movieViewModel.movieDetail.value == null || fragment.movieViewModel.episodes.value == null) {
                return
            }

            val movie = fragment.movieViewModel.movieDetail.value
            var totalEpisode = 0
            val episode = fragment.movieViewModel.episodes.value
            episode?.let {
                totalEpisode = episode.totalItems ?: 0
            }
            // A detail with no type leaves the list untouched.
            val movieType = movie?.movieType?.toLowerCase() ?: return
            // A single-episode movie gets a plain watch button instead of the episode list
            if (movieType == "Movie".toLowerCase() && totalEpisode == 1)
                with(fragment.requireView().findViewById<Button>(R.id.btn_watch)) {
                    visibility = View.VISIBLE
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_episode).visibility = View.GONE
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_control_episode).visibility = View.GONE
                }
            else {
                fragment.requireView().findViewById<Button>(R.id.btn_watch).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.rcv_episode).visibility = View.VISIBLE
                val episodes = episode?.data
                if (episodes != null) fragment.episodeAdapter?.let { adapter ->
                    val page = episode.currentPage ?: 0
                    // An empty page after the first sets hasRequested and adds nothing; an empty
                    // first page still resets the adapter and redraws.
                    if (episodes.isEmpty() && adapter.page != 0) {
                        adapter.hasRequested = true
                    } else {
                        // Each accepted page is appended and becomes the adapter's page, and
                        // loading ends, so the next onLoadMore asks for the page after it.
                        adapter.servers.addAll(episodes)
                        adapter.page = page
                        adapter.isLoading = false
                        adapter.hasRequested = false
                        adapter.notifyDataSetChanged()
                    }
                }
                // The jump-to-episode control appears only for 50 or more episodes and shows the
                // total between spaces.
                if (totalEpisode >= 50) {
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_control_episode).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.description_get_episode2).text = " $totalEpisode "
                }
            }
        }

        /**
         * Starts the episode list again from a typed episode number; blank input does nothing.
         */
        private fun fetchEpisodesFromInput(fragment: DetailFragment) {
            if (fragment.requireView().findViewById<EditText>(R.id.input_start_episode).text.toString().isBlank()) return
            try {
                // Non-numeric or too large text throws here; the catch prints it and nothing
                // changes.
                val startEpisode = fragment.requireView().findViewById<EditText>(R.id.input_start_episode).text.toString().toInt()
                val dataId = fragment.movieViewModel.movieDetail.value?.id ?: return
                // The start episode is kept in spanCount; the listed episodes are numbered from it.
                // The first load of a movie passes null.
                fragment.episodeAdapter?.spanCount = startEpisode
                fragment.episodeAdapter?.let { adapter ->
                    adapter.servers.clear()
                    adapter.page = 0
                    adapter.hasRequested = false
                    adapter.notifyDataSetChanged()
                }
                // Example: input 51 empties the list, sets page 0 and start 51, then asks for page
                // 1 starting at episode 51.
                fragment.movieViewModel.loadEpisodes(dataId, fragment.pageSize, 1, startEpisode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests a new interstitial; the ad listener posts it five seconds after an ad is closed.
     */
    private val reloadAdRunnable: Runnable = object: Runnable {
        override fun run() {
            val adRequest = AdRequest.Builder().build()
            interstitialAd.loadAd(adRequest)
        }
    }
}
