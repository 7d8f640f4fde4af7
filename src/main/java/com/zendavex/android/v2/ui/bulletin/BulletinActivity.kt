/*
 * Lets the user type a city, fetches that city's bulletins through BulletinViewModel and lists
 * them as PDFs to open in another app. A ViewFlipper holds two pages: the search form at child 0
 * and the result list at child 1. Confirming a search shows a progress bar and calls getBulletins.
 * After that the activity reacts only through two LiveData observers, one for the list and one for
 * a lost connection. The city is kept in a field because the input is cleared right after the
 * request, and showBulletinList later needs it for the title.
 */
package com.zendavex.android.v2.ui.bulletin

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavex.android.R
import com.zendavex.android.v2.ViewIds
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel
import com.zendavex.android.v2.autocomplete.BulletinAdapter
import com.zendavex.android.v2.ui.base.BaseActivity
import com.zendavex.android.v2.util.extensions.makeInvisible
import com.zendavex.android.v2.util.extensions.makeVisible
import com.zendavex.android.v2.util.extensions.restartToSplash
import com.zendavex.android.v2.util.extensions.showConnectionLostSnackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Passes itself to each BulletinAdapter, so the URL of a tapped row comes back through
 * onBulletinClick.
 */
class BulletinActivity : BaseActivity(), BulletinAdapter.OnBulletinClickListener {

    private val viewModel: BulletinViewModel by viewModel()

    /**
     * Built on first use, so the snackbar is created only when the connection observer first
     * receives false, and is then reused for later failures.
     */
    private val snackbar by lazy {
        showConnectionLostSnackbar(
            findViewById<ConstraintLayout>(ViewIds.rootContainer),
            getString(R.string.snackbar_lost_connection),
            this
        )
    }

    /**
     * Text of the last confirmed search, captured before the input is cleared; empty until the
     * first search.
     */
    private var city = ""

    override fun getLayoutResId(): Int = R.layout.activity_bulletin

    override fun onContentViewSet() {
        setupToolbar()
        showPage(0)
        setupClickListeners()
        setupSearchInput()
        observeViewModel()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.bulletin_board_title)
    }

    private fun setupClickListeners() {
        findViewById<FloatingActionButton>(ViewIds.fabHome).setOnClickListener {
            restartToSplash(this)
        }

        findViewById<View>(ViewIds.btnBackToSearch).setOnClickListener {
            showPage(0)
        }

        // The text is read for both the city and the request before it is cleared; clearing first
        // would send an empty city and leave the title on its fallback. The clear also fires
        // onTextChanged, which dims and disables this button and hides the close icon until the
        // user types again.
        findViewById<View>(ViewIds.btnConfirmSearch).setOnClickListener {
            findViewById<ProgressBar>(ViewIds.pbBulletin).makeVisible()
            city = findViewById<EditText>(ViewIds.svBulletinCitySearch).text.toString()
            viewModel.getBulletins(findViewById<EditText>(ViewIds.svBulletinCitySearch).text.toString())
            findViewById<EditText>(ViewIds.svBulletinCitySearch).text.clear()
            hideKeyboard(this, findViewById<EditText>(ViewIds.svBulletinCitySearch))
        }

        // Clearing the text also triggers onTextChanged with length 0, which hides this icon as
        // well and disables the confirm button.
        findViewById<ImageView>(ViewIds.imageBulletinClose).setOnClickListener {
            findViewById<EditText>(ViewIds.svBulletinCitySearch).text.clear()
            it.makeInvisible()
        }

        // Undoes the empty-result state set by the observer: the no-PDF placeholder goes away and
        // the search card, description and confirm button come back.
        findViewById<View>(ViewIds.btnSearchAgain).setOnClickListener {
            findViewById<LinearLayout>(ViewIds.llNoPdfPlaceholder).makeInvisible()
            findViewById<CardView>(ViewIds.cvBulletinCitySearch).makeVisible()
            findViewById<TextView>(ViewIds.tvBulletinCitySearchDescr).makeVisible()
            findViewById<TextView>(ViewIds.btnConfirmSearch).makeVisible()
        }
    }

    private fun observeViewModel() {
        // Every delivery hides the progress bar first. A null value comes from a failed request
        // and restores the search form. An empty list means the city has no bulletins, so the form
        // is swapped for the placeholder. Any other list moves to page 1 and fills the
        // RecyclerView.
        viewModel.getBulletinList().observe(this) {
            findViewById<ProgressBar>(ViewIds.pbBulletin).makeInvisible()
            if (it == null) {
                findViewById<LinearLayout>(ViewIds.llNoPdfPlaceholder).makeInvisible()
                findViewById<CardView>(ViewIds.cvBulletinCitySearch).makeVisible()
                findViewById<TextView>(ViewIds.tvBulletinCitySearchDescr).makeVisible()
                findViewById<TextView>(ViewIds.btnConfirmSearch).makeVisible()
            } else if (it.isEmpty()) {
                findViewById<CardView>(ViewIds.cvBulletinCitySearch).makeInvisible()
                findViewById<TextView>(ViewIds.tvBulletinCitySearchDescr).makeInvisible()
                findViewById<TextView>(ViewIds.btnConfirmSearch).makeInvisible()
                findViewById<LinearLayout>(ViewIds.llNoPdfPlaceholder).makeVisible()
            } else {
                showPage(1)
                showBulletinList(it)
            }
        }
        // Only false is acted on; the view model posts false for a failed request, just before it
        // posts null to the list.
        viewModel.getConnectionStatus().observe(this) {
            if (!it) {
                snackbar.show()
            }
        }
    }

    private fun showBulletinList(list: List<BulletinResponseModel>) {
        // Uses the stored search text for the header, e.g. "paris" becomes "Paris"; an empty city
        // falls back to the generic list title.
        findViewById<TextView>(ViewIds.tvBulletinCity).text = if (city.isNotEmpty()) city.capitalize() else getString(R.string.bulletin_list)
        findViewById<RecyclerView>(ViewIds.rvBulletinList).layoutManager = LinearLayoutManager(this)
        // A new layout manager and adapter are set on every non-empty result, replacing any
        // earlier list.
        findViewById<RecyclerView>(ViewIds.rvBulletinList).adapter = BulletinAdapter(this, list)
    }

    /**
     * Asks for any app that can view the URL as application/pdf. When no app is registered, the
     * chooser is skipped and a toast is shown instead.
     */
    override fun onBulletinClick(url: String) {
        val pdfIntent = Intent(Intent.ACTION_VIEW)
        pdfIntent.setDataAndType(Uri.parse(url), "application/pdf")

        if (isIntentHandled(pdfIntent)) {
            val intent = Intent.createChooser(pdfIntent, "Choose an app to open PDF")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            Toast.makeText(this, getString(R.string.no_pdf_app), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * True when at least one activity matches under MATCH_DEFAULT_ONLY, meaning one that accepts
     * the default category and so can be started by this implicit intent.
     */
    private fun isIntentHandled(pdfIntent: Intent): Boolean {
        return packageManager
            .queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupSearchInput() {
        // Enter or the keyboard's done action submits a non-empty search
        findViewById<EditText>(ViewIds.svBulletinCitySearch).setOnEditorActionListener { _, actionId, event ->
            when (if (event?.action == KeyEvent.ACTION_DOWN) event.keyCode else actionId) {
                KeyEvent.KEYCODE_ENTER, EditorInfo.IME_ACTION_DONE -> {
                    if (findViewById<EditText>(ViewIds.svBulletinCitySearch).text.toString().isNotEmpty()) {
                        findViewById<TextView>(ViewIds.btnConfirmSearch).performClick()
                        return@setOnEditorActionListener true
                    }
                }
            }
            return@setOnEditorActionListener false
        }
        findViewById<EditText>(ViewIds.svBulletinCitySearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Drives the confirm button from the text length. Empty text gives alpha 0.3 and a
            // hidden close icon, while typing one character gives alpha 1.0 and a visible icon.
            // isEnabled is then derived from that alpha, so the button is enabled exactly when the
            // text is non-empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.length ?: 0
                findViewById<TextView>(ViewIds.btnConfirmSearch).alpha = if (length == 0) 0.3f else 1.0f
                if (length == 0) {
                    findViewById<ImageView>(ViewIds.imageBulletinClose).makeInvisible()
                } else {
                    findViewById<ImageView>(ViewIds.imageBulletinClose).makeVisible()
                }
                findViewById<TextView>(ViewIds.btnConfirmSearch).isEnabled =
                    findViewById<TextView>(ViewIds.btnConfirmSearch).alpha == 1.0f
            }
        })
    }

    /**
     * On the result page, Back returns to the search page instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (findViewById<ViewFlipper>(ViewIds.vfBulletin).displayedChild == 1) {
            findViewById<ViewFlipper>(ViewIds.vfBulletin).displayedChild = 0
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Child 0 is the search form and child 1 is the result list; the displayed child changes only
     * when a different one is requested.
     */
    private fun showPage(page: Int) {
        if (findViewById<ViewFlipper>(ViewIds.vfBulletin).displayedChild != page) {
            findViewById<ViewFlipper>(ViewIds.vfBulletin).displayedChild = page
        }
    }
}
