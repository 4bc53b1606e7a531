/*
 * Runs a step-by-step decision tree that an injected engine drives, and shows one fragment in the
 * container for each display or error event the engine listener emits. In onCreate the engine
 * either resumes the session's saved context or starts from the MSN and unit passed in the intent.
 * After a report is displayed, the print button opens a bottom sheet. Its responses pass through
 * Rx streams: a storage-permission request when one is needed, then shareReport, which saves the
 * report and either copies it to Downloads or sends it through a share chooser. The session
 * context is cleared whenever the user leaves for the disclaimer screen and is saved in
 * onSaveInstanceState. All subscriptions live in disposeBag until onDestroy.
 */
package com.briviza.srm4m.android.app.decisiontree

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.fragments.BottomSharePropositionFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.BottomSharePropositionFragment.BottomSheetResponse
import com.briviza.srm4m.android.app.decisiontree.fragments.BottomSharePropositionFragment.BottomSheetSharingDestination
import com.briviza.srm4m.android.app.decisiontree.fragments.BottomSharePropositionFragment.BottomSheetState
import com.briviza.srm4m.android.app.decisiontree.fragments.DecisionTreeFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.ErrorFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.ListInputFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.ReportFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.ResultFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.SummaryFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.TextInputFragment
import com.briviza.srm4m.android.app.decisiontree.fragments.bottomSheetResponse
import com.briviza.srm4m.android.app.decisiontree.fragments.onReportDisplayed
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.briviza.srm4m.android.app.help.HelpActivity
import com.briviza.srm4m.android.app.zoom.ZoomActivity
import com.briviza.srm4m.android.databinding.ActivityDecisionTreeBinding
import com.briviza.srm4m.android.exceptions.UnknownViewModelException
import com.briviza.srm4m.android.models.SerializableMSN
import com.briviza.srm4m.android.services.IReportBuilderHelper
import com.briviza.srm4m.android.services.IReportBuilderHelper.ReportObject
import com.briviza.srm4m.android.services.SRMEngineListenerImp
import com.briviza.srm4m.android.services.UserSession
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.android.viewmodels.onNoteFileLinkClick
import com.briviza.srm4m.android.viewmodels.onNoteSvgClick
import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.SRMEngine
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.internal.viewmodels.ListInputViewModel
import com.briviza.srm4m.core.internal.viewmodels.ReportViewModel
import com.briviza.srm4m.core.internal.viewmodels.ResultViewModel
import com.briviza.srm4m.core.internal.viewmodels.SummaryViewModel
import com.briviza.srm4m.core.internal.viewmodels.TextInputViewModel
import com.github.barteksc.pdfviewer.util.FileUtils
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher

import org.koin.android.ext.android.inject

/**
 * The sharing state sits in the fields at the bottom: reportBuilderHelper, reportObject,
 * filesSharedOrSaved and bottomSheetFragment.
 */
class DecisionTreeActivity : AppCompatActivity()
{

	private val logger : ILogger by inject()

	private val engine : SRMEngine by inject()

	private val engineListener : ISRMEngineListener by inject()

	/**
	 * Holds the engine's execution context. A non-null value when onCreate runs makes the engine
	 * resume instead of starting over.
	 */
	internal val userSession : UserSession by inject()

	/**
	 * Collects every subscription made in onCreate, so that onDestroy can drop them together and
	 * no handler touches this activity's views afterwards.
	 */
	private val disposeBag = CompositeDisposable()

	private val viewModel : DecisionTreeViewModel by inject()

	/**
	 * Carries the result of each request with code 55: true if granted, false if denied or
	 * cancelled.
	 */
	private val checkFilePermission = PublishSubject.create<Boolean>()
	/**
	 * Every bottom-sheet response that may proceed ends up here, either directly or after a grant,
	 * and only its subscriber acts on it.
	 */
	private val shareReport = PublishSubject.create<BottomSheetResponse>()

	/**
	 * Set only on a fresh start, in the else branch of onCreate. After a resume it stays
	 * uninitialised, and reading it throws.
	 */
	lateinit var currentUnit : MeasurementUnit.Distance

	private lateinit var firebaseAnalytics : FirebaseAnalytics

	/**
	 * Closes the keyboard, scrolls back to the top, then replaces the container content and pushes
	 * the change on the back stack. commitAllowingStateLoss lets the swap happen even after
	 * onSaveInstanceState, where commit would throw, at the cost of that state possibly being
	 * lost.
	 */
	private fun setFragment(fragment: Fragment) {
		KeyboardManagement().closeKeyboard(this)
		val fragmentTransaction = this.supportFragmentManager.beginTransaction()
		fragmentTransaction.replace(R.id.fragment_container, fragment)
		val scrollView = this.findViewById<NestedScrollView>(R.id.scroll_view_dt_activity)
		scrollView.scrollTo(0, 0)
		fragmentTransaction.addToBackStack(null)
		fragmentTransaction.commitAllowingStateLoss()
	}

	/**
	 * The saveReport callback gets the saved files and handles each chosen destination in turn.
	 * Only the document branch hides the progress bar and relabels the button here; for e-mail,
	 * onActivityResult does that once the chooser returns.
	 */
	@Throws(IOException::class)
	private fun sharePDFXMLReport(destinations: List<BottomSheetSharingDestination>) {
		// reportObject is only set once a report has been displayed; calling this earlier throws.
		this.reportBuilderHelper.saveReport(this.reportObject) { filesArray ->
			// Convert the saved files to content URIs
			val uris = ArrayList<Uri>()
			for (file in filesArray)
			{
				// getUriForFile throws IllegalArgumentException for a file outside the paths
				// configured for this FileProvider authority.
				uris.add(FileProvider.getUriForFile(this, "com.briviza.srm4m.frontend_android.fileprovider", file))
			}
			// DOCUMENT
			val directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + this.resources.getString(R.string.reports)
			// Downloads plus the reports folder name is created once, and later saves reuse it.
			val directory = File(directoryPath)
			if (!directory.exists()) {
				directory.mkdirs()
			}

			for (destination in destinations) {
				when (destination) {

					// DOCUMENT
					BottomSheetSharingDestination.toDocument -> {
						for (savedFile in filesArray) {
							val file = File(directory, savedFile.name)
							// createNewFile leaves an existing file of the same name in place, and
							// the copy then writes into it.
							file.createNewFile()
							FileUtils.copy(FileInputStream(savedFile), file)
						}

						val text = "Files saved in ${this.resources.getString(R.string.location)}${this.resources.getString(R.string.reports)}"
						Toast.makeText(this, text, Toast.LENGTH_LONG).show()

						val progressBarLoading = this.findViewById<ProgressBar>(R.id.pbLoading)
						progressBarLoading.visibility = View.INVISIBLE

						val printReportButton = this.findViewById<Button>(R.id.print_report_button)
						printReportButton.text = this.resources.getString(R.string.restartDiag)
						// With this flag set, the next press of the print button goes to the
						// disclaimer screen instead of reopening the sheet.
						this.filesSharedOrSaved = true
					}

					// E-MAIL SHARING
					BottomSheetSharingDestination.toEmail -> {
						val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
						// A wildcard type lets any app that accepts several streams appear in the
						// chooser.
						intent.type = "*/*"
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
						// Without this grant, the receiving app cannot read the content URIs.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
						val shareIntent = Intent.createChooser(intent, this.resources.getString(R.string.shareTitle))
						// The request code is how onActivityResult recognises the return from the
						// chooser.
						this.startActivityForResult(shareIntent, PICK_SHARE_REQUEST)
					}
				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The result code is not checked, so backing out of the chooser also counts as shared.
		if (requestCode == PICK_SHARE_REQUEST) {
			this.filesSharedOrSaved = true

			val progressBarLoading = this.findViewById<ProgressBar>(R.id.pbLoading)
			progressBarLoading.visibility = View.INVISIBLE

			val printReportButton = this.findViewById<Button>(R.id.print_report_button)
			printReportButton.text = this.resources.getString(R.string.restartDiag)
		}
	}

	override fun onBackPressed()
	{
		// The view model of the fragment now shown decides what back does.
		when (val viewModel = this.viewModel.fragmentViewModel.value)
		{
			is IErrorViewModel ->
			{
				// An error that cannot go back ends the run: the context is cleared so the
				// disclaimer screen starts fresh. If canGoBack is true or null, back does nothing.
				if (viewModel.canGoBack.value == false)
				{
					this.userSession.executionContext = null
					startActivity(Intent(this, DisclaimerActivity::class.java))
					finish()
				}
			}

			else ->
			{
				// On step 1, leaving loses the run, so the user must confirm first. On any other
				// step, for example step 3, the view model's onBackClick handles back. A null view
				// model does nothing.
				if (viewModel?.step?.value == 1)
				{
					AlertDialog.Builder(this)
						.setTitle("Alert")
						.setMessage("If you go back to registration screen, all memorised data will be lost. Are you sure you want to continue ?")
						.setNegativeButton("No") { _, _ -> this.logger.d("Go back to registration screen : false") }
						.setPositiveButton("Yes") { _, _ ->
							userSession.executionContext = null
							// finish closes the screen, whatever super.onBackPressed did with the
							// fragment back stack.
							super.onBackPressed()
							finish()
						}
						.show()
					return
				}
				viewModel?.onBackClick()
			}
		}
	}

	/**
	 * Takes a View so that it fits a click-handler signature, then acts exactly like the system
	 * back key.
	 */
	fun onBackPressedDecisionTree(@Suppress("UNUSED_PARAMETER") view: View)
	{
		this.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		// Clearing the bundle before super makes the fragment manager restore nothing. Fragments
		// are rebuilt from the engine events that follow a resume.
		savedInstanceState?.clear()
		super.onCreate(savedInstanceState)
		this.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
		val binding = DataBindingUtil.setContentView<ActivityDecisionTreeBinding>(this, R.layout.activity_decision_tree)
		binding.viewModel = this.viewModel
		// Read the intent's unit and log it
		val unit = this.intent.getSerializableExtra(INTENT_PARAM_UNIT) as MeasurementUnit.Distance
		this.logger.d("UNIT DT Actitity : ${unit.label}")

		// DISPLAY EVENT
		this.disposeBag.add((this.engineListener as SRMEngineListenerImp).display.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->

			try
			{
				// Stored first so that onBackPressed and data binding see the current step.
				this.viewModel.fragmentViewModel.value = event.viewModel
				if (event.viewModel.step.value == 1)
				{
					// The first step always allows going back.
					event.viewModel.canGoBack.value = true
				}

				// Each known view model type gets its matching fragment. Any other type throws,
				// and the catch below shows an ErrorFragment that has no view model.
				val fragment : DecisionTreeFragment<*> = when  (val viewModel = event.viewModel)
				{
					is ListInputViewModel -> ListInputFragment().also { it.viewModel = viewModel }
					is TextInputViewModel -> TextInputFragment().also { it.viewModel = viewModel }
					is SummaryViewModel -> SummaryFragment().also { it.viewModel = viewModel }
					is ReportViewModel -> ReportFragment().also { it.viewModel = viewModel }
					is ResultViewModel -> ResultFragment().also { it.viewModel = viewModel }
					else -> throw UnknownViewModelException()
				}
				this.setFragment(fragment)
			}
			catch (e: UnknownViewModelException)
			{
				this.logger.e("[ERROR] The view Model sent is unknown")
				this.setFragment(ErrorFragment())
			}
		})

		// ERROR EVENT
		this.disposeBag.add((this.engineListener as SRMEngineListenerImp).error.observeOn(AndroidSchedulers.mainThread()).subscribe { errorEvent ->
			this.viewModel.fragmentViewModel.value = errorEvent.errorViewModel
			val errorFragment = ErrorFragment()
			errorFragment.viewModel = errorEvent.errorViewModel

			// When the error cannot be undone, the next and back buttons are hidden and the close
			// button becomes a restart button.
			if (errorEvent.errorViewModel.canGoBack.value == false)
			{
				val closeButton = this.findViewById<Button>(R.id.close_button)
				closeButton.visibility = View.VISIBLE
				closeButton.text = this.resources.getString(R.string.restart)
				val nextButton = this.findViewById<Button>(R.id.next_button)
				nextButton.visibility = View.GONE
				val backButton = this.findViewById<Button>(R.id.back_button)
				backButton.visibility = View.GONE
			}

			this.setFragment(errorFragment)
		})

		// Note clicks come from shared streams. File links open the PDF in HelpActivity, and SVG
		// notes open ZoomActivity.
		this.disposeBag.add(onNoteFileLinkClick.subscribe { note ->
			val intent = Intent(this, HelpActivity::class.java)
			intent.putExtra(HelpActivity.PDF_URI_INTENT, note.uri)
			this.startActivity(intent)
		})

		this.disposeBag.add(onNoteSvgClick.subscribe { note ->
			val intent = Intent(this, ZoomActivity::class.java)
			intent.putExtra(ZoomActivity.FIGURE_URI_ITEM, note.uri)
			this.startActivity(intent)
		})

		// Once a report shows, only the print button stays visible. The print click relies on the
		// fresh sheet and the report object set here, because both fields are lateinit.
		this.disposeBag.add(onReportDisplayed.subscribe { report ->
			val closeButton = this.findViewById<Button>(R.id.close_button)
			closeButton.visibility = View.GONE
			val nextButton = this.findViewById<Button>(R.id.next_button)
			nextButton.visibility = View.GONE
			val backButton = this.findViewById<Button>(R.id.back_button)
			backButton.visibility = View.GONE
			val printReportButton = this.findViewById<Button>(R.id.print_report_button)
			printReportButton.visibility = View.VISIBLE
			this.bottomSheetFragment = BottomSharePropositionFragment()
			this.reportObject = report
		})

		val printReportButton = this.findViewById<Button>(R.id.print_report_button)
		printReportButton.setOnClickListener {
			// A press after the files were shared or saved resets the flag and the label, clears
			// the context and returns to the disclaimer screen.
			if (this.filesSharedOrSaved)
			{
				val intent = Intent(this, DisclaimerActivity::class.java)
				this.filesSharedOrSaved = false

				printReportButton.text = this.resources.getString(R.string.saveReport)

				this.userSession.executionContext = null
				this.startActivity(intent)
				finish()
			}
			else
			{
				this.runOnUiThread {
					val progressBar = this.findViewById<ProgressBar>(R.id.pbLoading)
					progressBar.visibility = View.VISIBLE
				}
				// Showing a fragment that is already added throws, so a sheet still attached from
				// an earlier press is removed first.
				if (bottomSheetFragment.isAdded) {
					this.supportFragmentManager.beginTransaction().remove(bottomSheetFragment).commit()
				}
				bottomSheetFragment.show(this.supportFragmentManager, bottomSheetFragment.BOTTOM_SHEET_TAG)
			}
		}

		when
		{
			// A context saved in onSaveInstanceState is resumed. Otherwise a fresh run is built
			// from the MSN and unit extras.
			this.userSession.executionContext != null ->
			{
				this.engine.resume(this.userSession.executionContext!!)
			}

			else ->
			{
				val serializableMsn = this.intent.getSerializableExtra(INTENT_PARAM_MSN) as SerializableMSN
				val msn = serializableMsn.toMSN()
				this.currentUnit = this.intent.getSerializableExtra(INTENT_PARAM_UNIT) as MeasurementUnit.Distance
				val configuration = UnitsConfiguration(this.currentUnit)
				this.engine.start(msn, configuration)
			}
		}

		// 55 is the request code of the storage permission request
		this.disposeBag.add(bottomSheetResponse.filter {
			// This filter and the next one are complementary, so each response either triggers a
			// permission request or goes straight to shareReport, never both. Only a validated
			// response asks: the dismissal that follows it would ask again while the first request
			// is pending, which Android answers at once as denied.
			it.sheetState == BottomSheetState.validate && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
		}.subscribe {
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 55)
		})
		// Dismissals always pass here, and validated responses pass only when storage permission
		// is already granted.
		this.disposeBag.add(bottomSheetResponse.filter {
			it.sheetState == BottomSheetState.dismiss || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
		}.subscribe { shareReport.onNext(it) })
		// Re-emits the most recent validated bottom sheet response once permission is granted (the
		// sheet's dismissal is emitted after it).
		// withLatestFrom drops a grant if no response has been emitted since this subscription was
		// made.
		this.disposeBag.add(checkFilePermission.filter { it }.withLatestFrom(bottomSheetResponse.filter { it.sheetState == BottomSheetState.validate }, BiFunction<Boolean, BottomSheetResponse, BottomSheetResponse> { _, u -> u }).subscribe { shareReport.onNext(it) })
		// Asks again only while Android still lets the user be asked.
		this.disposeBag.add(checkFilePermission.filter { !it && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) }.subscribe {
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 55)
		})
		// A validated response whose destinations are null returns without doing anything. A save
		// or share failure is logged, shown as a toast, and the progress bar is hidden. A
		// dismissal only hides the progress bar.
		this.disposeBag.add(shareReport.subscribe {
			when {
				BottomSheetState.validate == it.sheetState -> try {
					sharePDFXMLReport(it.destinations ?: return@subscribe)
				} catch (e: Throwable) {
					logger.e(e)
					Toast.makeText(applicationContext, resources.getString(R.string.saveFailed), Toast.LENGTH_LONG).show()
					val progressBarLoading = this.findViewById<ProgressBar>(R.id.pbLoading)
					progressBarLoading.visibility = View.INVISIBLE
				}
				BottomSheetState.dismiss == it.sheetState -> {
					val progressBarLoading = this.findViewById<ProgressBar>(R.id.pbLoading)
					progressBarLoading.visibility = View.INVISIBLE
				}
			}
		})

		val rootLayout = this.findViewById<ConstraintLayout>(R.id.layout_dt_activity)
		// The listener's return value is closeKeyboard's result, which decides whether the touch
		// is consumed.
		rootLayout.setOnTouchListener { _, _ ->
			KeyboardManagement().closeKeyboard(this)
		}
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		super.onSaveInstanceState(outState)
		// Android may recreate the screen (rotation): the new one resumes this running context.
		this.userSession.executionContext = this.engine.getSerializedContext()
	}

	override fun onDestroy()
	{
		super.onDestroy()
		// Disposes every subscription, so engine and note events no longer reach this finished
		// screen.
		this.disposeBag.clear()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// 55 is the same code passed to both requestPermissions calls in onCreate.
		if (requestCode == 55) {
			// Publish the permission result from a coroutine on the main thread, where the report is
			// saved and the views are changed
			GlobalScope.launch(AndroidSchedulers.mainThread().asCoroutineDispatcher()) {
				// An empty grantResults, as on a cancelled request, counts as denied. A false
				// value makes the subscription below request the permission again, unless the user
				// chose never to be asked again.
				checkFilePermission.onNext(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			}
		}
	}
	/**
	 * Saves the report files that sharePDFXMLReport then copies or shares.
	 */
	private val reportBuilderHelper: IReportBuilderHelper by inject()
	private lateinit var reportObject: ReportObject
	/**
	 * True once files are saved to Downloads or the share chooser has returned. It switches the
	 * print button from opening the sheet to restarting.
	 */
	internal var filesSharedOrSaved = false
	/**
	 * Created again on every report display, so each report gets a fresh sheet.
	 */
	internal lateinit var bottomSheetFragment: BottomSharePropositionFragment
	companion object {
		/**
		 * Intent keys. Callers put a SerializableMSN under "msn" and a MeasurementUnit.Distance
		 * under "unit".
		 */
		const val INTENT_PARAM_MSN = "msn"
		const val INTENT_PARAM_UNIT = "unit"
		const val PICK_SHARE_REQUEST = 1
	}
}
