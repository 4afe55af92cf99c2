/*
 * Shows the splash screen and starts its progress work once the activity exists. The
 * activity-scoped shared view model is fetched first, and then SplashProgressCoroutine is launched
 * with the fragment itself. The fragment's binding, sharedViewModel and loadingText are public, so
 * that coroutine has access to them.
 */
package com.apps.sevenvpn.ui.splash

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.splash.progress.SplashProgressCoroutine
import app.splash.progress.SplashViewModel
import com.apps.sevenvpn.R
import com.apps.sevenvpn.databinding.SplashFragmentBinding
import com.apps.sevenvpn.extension.viewBinding
import app.ui.base.StatusViewModel as SharedViewModel
import app.vpn.provider.DispatcherHolder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class SplashFragment : Fragment(R.layout.splash_fragment) {

    val binding by viewBinding(SplashFragmentBinding::bind)
    /**
     * This model is scoped to the fragment, unlike sharedViewModel, which comes from the activity.
     */
    private val splashViewModel: SplashViewModel by viewModels()
    lateinit var sharedViewModel: SharedViewModel
    var loadingText = ""


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is assigned before the launch, so reading the lateinit property inside the
        // coroutine does not fail.
        sharedViewModel = ViewModelProvider(requireActivity())
            .get(SharedViewModel::class.java)

        // Tied to the view lifecycle, so the work is cancelled when the view is destroyed. It runs
        // on DispatcherHolder's default dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(
            get<DispatcherHolder>().defaultDispatcher
        ) {
            // The fragment is named as this@SplashFragment because inside the launch block plain
            // this is the CoroutineScope.
            SplashProgressCoroutine(this@SplashFragment).run()
        }
    }

    override fun onStart() {
        super.onStart()
    }

}
