package com.briviza.srm4m.android.app.synchronisation

import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

/**
 * Paints the background of every second row in the given colour, as in a striped table.
 */
// parity: the rows whose adapter position modulo 2 equals it are painted (0: the first, third, ... rows)
class BackgroundItemDecoration(private val colorRes: Int, private val parity: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, colorRes)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && position % 2 == parity) {
                c.drawRect(child.left.toFloat(), child.top + child.translationY,
                        child.right.toFloat(), child.bottom + child.translationY, paint)
            }
        }
    }
}
