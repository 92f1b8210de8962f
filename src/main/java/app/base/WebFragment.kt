/*
 * Builds a bare WebView as its view and loads the "url" argument into it. Without that argument
 * the view stays blank, and with no arguments at all requireArguments throws.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Shows the page whose address is the "url" argument.
 */
class WebFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            requireArguments().getString("url")?.let { loadUrl(it) }
        }
}
