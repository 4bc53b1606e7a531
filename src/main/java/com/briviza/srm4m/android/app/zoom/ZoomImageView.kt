package com.briviza.srm4m.android.app.zoom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import android.widget.RadioGroup

/**
 * Shows a figure that pinches, drags and double-taps to zoom, and on which a tap draws a
 * horizontal or vertical mark line (Drawing mode) or removes the nearest one (Remove mode).
 * Marks are kept in image coordinates so that they follow the zoom. While zoomed in, a small
 * preview in the corner frames the part shown.
 */
class ZoomImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    enum class Mode { Zoom, Drawing, Remove }

    companion object {
        private const val MAX_ZOOM = 8f
        private const val PREVIEW_FRACTION = 4f
    }

    var mode = Mode.Zoom
    var isHorizontal = false
    var marksHorizontal: ArrayList<PointF> = ArrayList()
    var marksVertical: ArrayList<PointF> = ArrayList()

    private val zoomMatrix = Matrix()
    private var fitScale = 1f
    private var smallDrawable: PictureDrawable? = null
    private var radioGroup: RadioGroup? = null
    private val markPaint = Paint().apply { color = Color.RED; strokeWidth = 2 * resources.displayMetrics.density }
    private val previewPaint = Paint().apply { color = Color.RED; style = Paint.Style.STROKE }
    private val previewBackground = Paint().apply { color = Color.WHITE }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    // Pinch and drag work in every mode; a double tap zooms only in Zoom mode, where a tap does nothing.
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            imageMatrix = zoomMatrix
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (mode == Mode.Zoom) {
                if (currentScale() > fitScale * 1.01f) fitImage() else zoomBy(2f, e.x, e.y)
            }
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (mode != Mode.Zoom) markAt(e.x, e.y)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    fun setSmallDrawable(drawable: PictureDrawable) {
        smallDrawable = drawable
    }

    /**
     * The group of the Drawing and Remove buttons, cleared when a tap has drawn or removed a mark.
     */
    fun setRadioGroup(group: RadioGroup) {
        radioGroup = group
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * Centres the whole image in the view. The size check comes first: the ImageView constructor
     * may set a drawable before this class's fields exist, while the view has no size yet.
     */
    private fun fitImage() {
        if (width == 0 || height == 0) return
        val image = drawable ?: return
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        zoomMatrix.setRectToRect(RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        fitScale = currentScale()
        imageMatrix = zoomMatrix
    }

    private fun currentScale() = zoomMatrix.mapRadius(1f)

    /**
     * Scales around the focus point, between the whole image and MAX_ZOOM times it.
     */
    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val ratio = (currentScale() * factor).coerceIn(fitScale, fitScale * MAX_ZOOM) / currentScale()
        zoomMatrix.postScale(ratio, ratio, focusX, focusY)
        imageMatrix = zoomMatrix
    }

    private fun toImage(x: Float, y: Float): PointF {
        val inverse = Matrix()
        zoomMatrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return PointF(point[0], point[1])
    }

    /**
     * Adds a mark at the touched point, or removes the nearest one (distance across its line),
     * then returns to Zoom mode with no button checked.
     */
    private fun markAt(x: Float, y: Float) {
        val point = toImage(x, y)
        if (mode == Mode.Drawing) {
            (if (isHorizontal) marksHorizontal else marksVertical).add(point)
        } else {
            val nearestHorizontal = marksHorizontal.minByOrNull { Math.abs(it.y - point.y) }
            val nearestVertical = marksVertical.minByOrNull { Math.abs(it.x - point.x) }
            when {
                nearestHorizontal != null && (nearestVertical == null ||
                        Math.abs(nearestHorizontal.y - point.y) <= Math.abs(nearestVertical.x - point.x)) ->
                    marksHorizontal.remove(nearestHorizontal)
                nearestVertical != null -> marksVertical.remove(nearestVertical)
            }
        }
        mode = Mode.Zoom
        radioGroup?.clearCheck()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val point = FloatArray(2)
        for (mark in marksHorizontal) {
            point[0] = mark.x; point[1] = mark.y
            zoomMatrix.mapPoints(point)
            canvas.drawLine(0f, point[1], width.toFloat(), point[1], markPaint)
        }
        for (mark in marksVertical) {
            point[0] = mark.x; point[1] = mark.y
            zoomMatrix.mapPoints(point)
            canvas.drawLine(point[0], 0f, point[0], height.toFloat(), markPaint)
        }
        val preview = smallDrawable ?: return
        val image = drawable ?: return
        if (currentScale() <= fitScale * 1.01f || image.intrinsicWidth <= 0) return
        // The preview is a quarter of the view wide; the frame is the view mapped back onto the image.
        val previewScale = width / PREVIEW_FRACTION / image.intrinsicWidth
        val shown = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val inverse = Matrix()
        zoomMatrix.invert(inverse)
        inverse.mapRect(shown)
        canvas.save()
        canvas.scale(previewScale, previewScale)
        canvas.drawRect(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat(), previewBackground)
        preview.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
        preview.draw(canvas)
        previewPaint.strokeWidth = 2f / previewScale
        canvas.drawRect(shown, previewPaint)
        canvas.restore()
    }
}
