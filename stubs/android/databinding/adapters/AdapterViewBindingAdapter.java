// Stand-in for the data-binding adapters' AdapterViewBindingAdapter: the members the generated
// bindings call for android:selectedItemPosition, one-way and two-way.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class AdapterViewBindingAdapter {

    /** The generated bindings pass null for selected and nothingSelected; attrChanged hears both. */
    public static void setOnItemSelectedListener(AdapterView view, OnItemSelected selected,
            OnNothingSelected nothingSelected, final InverseBindingListener attrChanged) {
        if (attrChanged == null) {
            view.setOnItemSelectedListener(null);
            return;
        }
        view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                attrChanged.onChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                attrChanged.onChange();
            }
        });
    }

    /** Sets the adapter first when it is a new one, then the selection if it differs. */
    @SuppressWarnings("unchecked")
    public static void setSelectedItemPosition(AdapterView view, int position, Adapter adapter) {
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
            view.setSelection(position);
        } else if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }

    public interface OnItemSelected {
    }

    public interface OnNothingSelected {
    }
}
