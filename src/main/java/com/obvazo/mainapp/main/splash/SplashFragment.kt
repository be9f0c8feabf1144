package com.obvazo.mainapp.main.splash

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity

class SplashFragment : Fragment() {

    private var activity: MainActivity? = null
    private val handler = Handler()
    private val showHome = Runnable { activity?.showHomeFragment() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A splash left before its time (the activity closed or recreated) opens nothing.
        handler.removeCallbacks(showHome)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be MainActivity; this cast throws if the fragment is attached to any other
        // activity.
        activity = getActivity() as MainActivity

        // After 2000 ms (2 s), the stored activity is asked to show the home fragment.
        handler.postDelayed(showHome, 2000)
    }

    companion object {
        val TAG: String = SplashFragment::class.java.name
    }

}
