package com.briviza.srm4m.android.viewmodels

import android.databinding.BindingAdapter
import android.databinding.BindingConversion
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.briviza.srm4m.android.services.FileProvider
import com.briviza.srm4m.android.utils.ListDataBindingAdapter
import com.briviza.srm4m.android.utils.ViewModelList
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.viewmodels.Note
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import io.reactivex.subjects.PublishSubject

/**
 * Shared click streams: a subscriber receives clicks from every bound view.
 */
val onNoteSvgClick: PublishSubject<Note.ContentItem.FigureItem> = PublishSubject.create<Note.ContentItem.FigureItem>()
val onNoteFileLinkClick: PublishSubject<Note.ContentItem.FileReferenceItem> = PublishSubject.create<Note.ContentItem.FileReferenceItem>()

/**
 * Lets layouts bind a Boolean to visibility. False maps to GONE, so the view takes no space.
 */
@BindingConversion
fun convertBooleanToVisibility(visible: Boolean): Int {
    return if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

//We use data binding adapter to update the recycler view from data linked in view model
@BindingAdapter("data")
fun <T> setData(recyclerView: RecyclerView, data: ViewModelList<T>) {
    val adapter = recyclerView.adapter
    // Other adapter types are left untouched. A copy is submitted, so the adapter does not hold
    // the view model's backing list.
    if (adapter is ListDataBindingAdapter<*>) {
        (adapter as ListDataBindingAdapter<T>).submitList(data.value.toMutableList())
    }
}

//We use data binding adapter to handle click on a FileReferenceItem of the note
@BindingAdapter("note_link")
fun setNoteFileLink(view: ImageView, fileReferenceItem:Note.ContentItem.FileReferenceItem){
    view.setOnClickListener{
        onNoteFileLinkClick.onNext(fileReferenceItem)
    }
}

//We use data binding adapter to handle click on a figure item of the note and eventually to update layout on note load error
@BindingAdapter("note_svg_figure", "note_error","note_zoom_icon")
fun setNoteSvgFigure(view: SVGImageView, item:Note.ContentItem.FigureItem, errorLayout: ConstraintLayout, zoomIcon:ImageView){
    Log.d("IMAGE",item.uri + " et "+item.format)
    val fileProvider = FileProvider(view.context)
    when(val result = fileProvider.readFile(item.uri)){
        is IFileProvider.Result.Failed -> {
            // On a failed read no SVG is set and no click listener is attached here.
            errorLayout.visibility = View.VISIBLE
            zoomIcon.visibility = View.GONE
        }
        is IFileProvider.Result.Success ->{
            zoomIcon.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            // Only a successfully read file is parsed and made clickable.
            view.setSVG(SVG.getFromString(result.fileContent))
            view.setOnClickListener{
                onNoteSvgClick.onNext(item)
            }
        }
    }
}
