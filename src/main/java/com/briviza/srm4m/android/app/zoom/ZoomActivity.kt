package com.briviza.srm4m.android.app.zoom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.services.FileProvider
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.android.inject

/**
 * This class control the behaviour of ZoomActivity
 */
class ZoomActivity : AppCompatActivity() {

    /**
     * Firebase analytics
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Strings to parse intent and saved state
         */
        const val FIGURE_URI_ITEM = "figureUri"
        const val MARKS_HORIZONTAL = "marks_horizotal"
        const val MARKS_VERTICAL = "marks_vertical"
        const val DRAWING_HORIZONTAL_STATE = "isHorizontalOrNot"
        const val DRAWING_MODE_STATE = "modeActivated"
    }

    /**
     * Variables at the activity level to set the default value of ZoomImageVIew View
     */
    private lateinit var buttonMap: Map<RadioButton, RadioButton>
    private var marksHorizontalActivity: ArrayList<PointF> = ArrayList()
    private var marksVerticalActivity: ArrayList<PointF> = ArrayList()
    private var isHorizontalActivity: Boolean = false
    private var modeActivity: ZoomImageView.Mode = ZoomImageView.Mode.Zoom

    /**
     * The logger.
     */
    private val logger: ILogger by inject()

    /**
     * Ensure closure of the activity.
     */
    fun onBackPressed(view: View) {
        // finish() follows the default back handling so the activity closes even when that
        // handling does not finish it.
        super.onBackPressed()
        finish()
    }

    /**
     * What to do at the creation of the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        /**
         * Get the value from bundle
         */
        if (savedInstanceState != null) {
            // The !! relies on onSaveInstanceState always writing both lists. Any non-null bundle
            // handed back to this activity carries them, and a bundle without them throws here.
            marksHorizontalActivity = savedInstanceState.getParcelableArrayList<PointF>(MARKS_HORIZONTAL)!!
            marksVerticalActivity = savedInstanceState.getParcelableArrayList<PointF>(MARKS_VERTICAL)!!
            isHorizontalActivity = savedInstanceState.getBoolean(DRAWING_HORIZONTAL_STATE)
            // The cast holds because the mode is saved with putSerializable under this same key.
            modeActivity = savedInstanceState.getSerializable(DRAWING_MODE_STATE) as ZoomImageView.Mode
        }
    }

    /**
     * Make changes when user click on a radio button
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked

            val id = view.id
            when (id) {
                com.briviza.srm4m.frontend_android.R.id.radio_horizontal -> {
                    // Only a button that ends up checked changes the view. An unchecked click
                    // returns, and ids outside the three cases do nothing.
                    if (checked) {
                        findViewById<ZoomImageView>(R.id.zoomView).isHorizontal = true
                        findViewById<ZoomImageView>(R.id.zoomView).mode = ZoomImageView.Mode.Drawing
                    }
                    else
                        return
                }
                com.briviza.srm4m.frontend_android.R.id.radio_remove -> {
                    if (checked) {
                        findViewById<ZoomImageView>(R.id.zoomView).mode = ZoomImageView.Mode.Remove
                    }
                    else
                        return
                }
                com.briviza.srm4m.frontend_android.R.id.radio_vertical -> {
                    if (checked) {
                        // Both drawing buttons select Drawing mode, so isHorizontal is what tells
                        // them apart.
                        findViewById<ZoomImageView>(R.id.zoomView).isHorizontal = false
                        findViewById<ZoomImageView>(R.id.zoomView).mode = ZoomImageView.Mode.Drawing
                    }
                    else
                        return
                }
            }
        }
    }

    /**
     * To get value of markPoints, isHorizontal and mode before destroying the activity
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // A null bundle saves nothing, and onCreate then keeps the field defaults: empty lists,
        // not horizontal, Zoom mode.
        if (outState != null){
            outState.putBoolean(DRAWING_HORIZONTAL_STATE, findViewById<ZoomImageView>(R.id.zoomView).isHorizontal)
            outState.putSerializable(DRAWING_MODE_STATE, findViewById<ZoomImageView>(R.id.zoomView).mode)
            outState.putParcelableArrayList(MARKS_HORIZONTAL, findViewById<ZoomImageView>(R.id.zoomView).marksHorizontal)
            outState.putParcelableArrayList(MARKS_VERTICAL, findViewById<ZoomImageView>(R.id.zoomView).marksVertical)
        }
    }
    /**
     * Keeps the tool chosen for the next onStart.
     */
    override fun onStop() {
        super.onStop()
        isHorizontalActivity = findViewById<ZoomImageView>(R.id.zoomView).isHorizontal
        modeActivity = findViewById<ZoomImageView>(R.id.zoomView).mode
    }

    /**
     * Called when the activity becomes visible.
     */
    override fun onStart() {
        // This runs on every start, not only after creation. Each time the activity becomes
        // visible, the view gets what onCreate restored or what onStop kept.
        super.onStart()
        /**
         * Set to the default value
         */
        findViewById<ZoomImageView>(R.id.zoomView).marksHorizontal = marksHorizontalActivity
        findViewById<ZoomImageView>(R.id.zoomView).marksVertical = marksVerticalActivity
        findViewById<ZoomImageView>(R.id.zoomView).isHorizontal = isHorizontalActivity
        findViewById<ZoomImageView>(R.id.zoomView).mode = modeActivity

        /**
         * Get the figureUri inside the intent.
         */
        val figureUri = intent.getSerializableExtra(FIGURE_URI_ITEM).toString()
        /**
         * Get the container element, its context and create a file
         * provider out of them.
         */
        val container =
            findViewById<ConstraintLayout>(R.id.zoom_figure)
        val context = container.context
        val fileProvider = FileProvider(context)

        /**
         * Get the content of the figure.
         */
        val readResult = fileProvider.readFile(figureUri)
        when (readResult) {
            is IFileProvider.Result.Failed -> {
                logger.e("An error occurred while loading the SVG $figureUri. Aborting.", readResult.srmError)
                // finish() does not return from onStart. Nothing else runs on failure only because
                // the image loading and button setup sit in the Success branch.
                finish()
            }
            is IFileProvider.Result.Success -> {
                val svg = SVG.getFromString(readResult.fileContent)
                loadImage(svg)

                buttonMap = mutableMapOf(
                    findViewById<RadioButton>(R.id.radio_remove) to
                            findViewById<RadioButton>(R.id.radio_remove),
                    findViewById<RadioButton>(R.id.radio_horizontal) to
                            findViewById<RadioButton>(R.id.radio_horizontal),
                    findViewById<RadioButton>(R.id.radio_vertical) to
                            findViewById<RadioButton>(R.id.radio_vertical)
                )
            }
        }
    }

    /**
     * Load the image to the view.
     */
    private fun loadImage(svg: SVG) {
        // Only SVGParseException is swallowed here. Any other exception from sizing or rendering
        // propagates.
        try {
            /**
             * When the document has a known width, render it onto a
             * bitmap of the document size.
             */
            if (svg.documentWidth != -1f) {
                // documentWidth is -1 when the document has no usable width. The size is truncated
                // to whole pixels, so 120.7 becomes 120.
                val newBM = Bitmap.createBitmap(
                    svg.documentWidth.toInt(),
                    svg.documentHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val bmCanvas = Canvas(newBM)

                /**
                 * Clear background to white
                 */
                bmCanvas.drawRGB(255, 255, 255)

                /**
                 * Render our document onto our canvas
                 */
                svg.renderToCanvas(bmCanvas)
            }

            // The full image and the small preview each get their own Picture, so the two
            // drawables never share one.
            val drawable = PictureDrawable(svg.renderToPicture())
            val smallDrawable = PictureDrawable(svg.renderToPicture())

            // If the layout has no zoomView, neither drawable nor the radio group is set.
            findViewById<ZoomImageView>(R.id.zoomView)?.let {
                it.setImageDrawable(drawable)
                it.setSmallDrawable(smallDrawable)
                /**
                 * Set the radio group
                 */
                val buttonGroup = findViewById<RadioGroup>(R.id.radio_group)
                it.setRadioGroup(buttonGroup)
            }
        }
        catch (ex: SVGParseException) {}
    }
}
