/*
 * Holds an error state as observable fields with back and next callbacks, and its companion turns
 * a thrown error into the parameter, node id and decision tree uri fields. Each helper returns
 * null for throwable types it does not handle, so a caller can pass any Throwable. Since validate
 * is empty, this class never changes canGoNext or canGoBack itself.
 */
package com.briviza.srm4m.core.internal.viewmodels

import com.briviza.srm4m.core.external.exceptions.IReadFileException
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeParsingException
import com.briviza.srm4m.core.internal.exceptions.FatalError

class ErrorViewModel(
    override val canGoBack: ViewModelField<Boolean>,
    override val canClose: ViewModelField<Boolean>,
    override var errorMessage: ViewModelField<String>,
    override var errorParameter: ViewModelField<String>,
    override val onBackClickBlock: (IViewModel) -> Unit,
    override val step: ViewModelField<Int>,
    override val canGoNext: ViewModelField<Boolean>,
    override val onNextClickBlock: (IViewModel) -> Unit,
    override val note: ViewModelField<Note>,
    override var errorDTUri: ViewModelField<String>,
    override var errorNodeId: ViewModelField<String>
    ) : IErrorViewModel{

    companion object{
        /**
         * Only FatalError, IReadFileException and DecisionTreeParsingException carry a parameter;
         * for any other throwable the result is null.
         */
        internal fun assignParameter(e:Throwable):ViewModelField<String>?{
            return when (e) {
                is FatalError-> ViewModelField(e.parameter.toString())
                is IReadFileException-> ViewModelField(e.parameter.toString())
                is DecisionTreeParsingException-> ViewModelField(e.parameter.toString())
                else -> null
            }
        }
        /**
         * Only FatalError has a node, so a read or parsing exception still gets null here.
         */
        internal fun assignNodeId(e:Throwable):ViewModelField<String>?{
            return when (e) {
                is FatalError-> ViewModelField(e.node.toString())
                else -> null
            }
        }
        /**
         * Same FatalError-only rule as assignNodeId, applied to the uri.
         */
        internal fun assignDTUri(e:Throwable):ViewModelField<String>?{
            return when (e) {
                is FatalError-> ViewModelField(e.uri.toString())
                else -> null
            }
        }
    }
    override fun validate(isSilent: Boolean) {

    }
}
