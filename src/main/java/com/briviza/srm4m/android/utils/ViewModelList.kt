/*
 * Keeps one backing list whose contents are replaced in place. Each unequal update notifies data
 * binding and pushes that same list instance to a BehaviorSubject, which replays the latest list
 * to new subscribers.
 */
package com.briviza.srm4m.android.utils

import android.databinding.BaseObservable
import android.support.v7.util.DiffUtil
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

data class ViewModelList<T>(private val listValue : MutableList<T> = mutableListOf()): BaseObservable(), Consumer<List<T>>, Serializable{

    var observable = BehaviorSubject.createDefault<List<T>>(listValue)

    var value: List<T>
        get() = listValue
        set(newValue) {
            if(newValue != listValue){
                listValue.clear()
                listValue.addAll(newValue)
                notifyChange()
                observable.onNext(listValue)
            }
        }

    override fun accept(newValue: List<T>) {
        value = newValue
    }

}

/**
 * Walks the old items in order and pairs each with the first new item that the callback calls the
 * same. Unpaired old items are dropped, and update runs for pairs whose contents differ. For
 * example, old [A,B] and new [B',C] give [B,C].
 */
fun <V : Any> ViewModelList<V>.submitList(newList: List<V>, callback:DiffUtil.ItemCallback<V>,update: (V,V)->Unit){
    val oldList = value.toMutableList()
    val newListCopy = newList.toMutableList()
    val matchingItems = mutableListOf<V>()
    while ( !newListCopy.isEmpty() && !oldList.isEmpty()) {
        val item = oldList.first()
        val matches = mutableListOf<V>()
        newListCopy.filterTo(matches){callback.areItemsTheSame(item,it)}
        val itemFound = matches.firstOrNull()
        if(itemFound != null){
            if(!callback.areContentsTheSame(item,itemFound))
                update(item, itemFound)
            newListCopy.remove(itemFound)
            matchingItems+=item
        }
        oldList.remove(item)
    }
    if(oldList.isEmpty())//There are newly created items
        // Leftover new items are appended after the kept old ones.
        matchingItems.addAll(newListCopy.map { it })
    //Here we can notify specific positions for removal/add/update with programmatic interaction
    value = matchingItems
    notifyChange()
    observable.onNext(matchingItems)
}
