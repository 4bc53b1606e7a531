/*
 * Models a summary as a title plus an ordered list of content items, each tagged with a content
 * type.
 */
package com.briviza.srm4m.core.external.viewmodels

interface ISummaryViewModel: IViewModel {

    data class ContentItem(
        val type: ViewModelField<ContentType>,
        val content: ViewModelField<String>,
        val valid: ViewModelField<Boolean>? = null) {
        /**
         * Returns only the content text, so type and valid are dropped when an item is printed or
         * joined.
         */
        override fun toString(): String {
            return content.value
        }
    }

    enum class ContentType { Title, Subtitle, Row, ForEachLoop, Result }

    val title: ViewModelField<String>
    val content: ViewModelField<List<ContentItem>>
}
