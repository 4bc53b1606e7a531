/*
 * Resolves a layout resource id and its inflated root view to the binding class for that layout,
 * and converts between layout tags, layout ids and bindable property names. A static block fills a
 * sparse table from each R.layout id to a private number from 1 to 22. getDataBinder looks up that
 * number, checks the root view's tag against the one expected string, and constructs the matching
 * binding. getLayoutId goes the other way, from a tag string to an R.layout id, while
 * convertBrIdToString maps the integer ids held in BR back to their names. collectDependencies
 * adds the library's base adapters mapper.
 */
package com.briviza.srm4m.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.briviza.srm4m.android.databinding.ActivityDecisionTreeBindingImpl;
import com.briviza.srm4m.android.databinding.ActivitySearchBindingImpl;
import com.briviza.srm4m.android.databinding.ActivitySynchronisationBindingImpl;
import com.briviza.srm4m.android.databinding.ActivityUnitBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentErrorBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentListInputBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentReportBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentResultBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentSearchByMsnBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentSearchByRegistrationBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentSummaryBindingImpl;
import com.briviza.srm4m.android.databinding.FragmentTextInputBindingImpl;
import com.briviza.srm4m.android.databinding.ItemListInputBindingImpl;
import com.briviza.srm4m.android.databinding.ItemNoteErrorBindingImpl;
import com.briviza.srm4m.android.databinding.ItemNoteFileReferenceBindingImpl;
import com.briviza.srm4m.android.databinding.ItemNoteSvgFigureBindingImpl;
import com.briviza.srm4m.android.databinding.ItemNoteTextBindingImpl;
import com.briviza.srm4m.android.databinding.ItemResultFlagBindingImpl;
import com.briviza.srm4m.android.databinding.ItemSummaryBindingImpl;
import com.briviza.srm4m.android.databinding.ItemSynchronisationBindingImpl;
import com.briviza.srm4m.android.databinding.ItemTextInputBindingImpl;
import com.briviza.srm4m.android.databinding.ItemTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers for each supported layout, used only as switch labels; they start at 1 because
   * a miss in INTERNAL_LAYOUT_ID_LOOKUP returns 0, which has to mean no match.
   */
  private static final int LAYOUT_ACTIVITYDECISIONTREE = 1;

  private static final int LAYOUT_ACTIVITYSEARCH = 2;

  private static final int LAYOUT_ACTIVITYSYNCHRONISATION = 3;

  private static final int LAYOUT_ACTIVITYUNIT = 4;

  private static final int LAYOUT_FRAGMENTERROR = 5;

  private static final int LAYOUT_FRAGMENTLISTINPUT = 6;

  private static final int LAYOUT_FRAGMENTREPORT = 7;

  private static final int LAYOUT_FRAGMENTRESULT = 8;

  private static final int LAYOUT_FRAGMENTSEARCHBYMSN = 9;

  private static final int LAYOUT_FRAGMENTSEARCHBYREGISTRATION = 10;

  private static final int LAYOUT_FRAGMENTSUMMARY = 11;

  private static final int LAYOUT_FRAGMENTTEXTINPUT = 12;

  private static final int LAYOUT_ITEMLISTINPUT = 13;

  private static final int LAYOUT_ITEMNOTEERROR = 14;

  private static final int LAYOUT_ITEMNOTEFILEREFERENCE = 15;

  private static final int LAYOUT_ITEMNOTESVGFIGURE = 16;

  private static final int LAYOUT_ITEMNOTETEXT = 17;

  private static final int LAYOUT_ITEMRESULTFLAG = 18;

  private static final int LAYOUT_ITEMSUMMARY = 19;

  private static final int LAYOUT_ITEMSYNCHRONISATION = 20;

  private static final int LAYOUT_ITEMTEXTINPUT = 21;

  private static final int LAYOUT_ITEMTITLE = 22;

  /**
   * Translates an R.layout resource id into one of the private numbers above; the capacity of 22
   * matches the number of entries put below, so the table need not grow while the static block
   * runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Filled once when the class is loaded; a new layout needs an entry here, a new private
    // number, a case in getDataBinder and a tag in InnerLayoutIdLookup, and without the entry here
    // the lookup gives 0 and no binding is created for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_decision_tree, LAYOUT_ACTIVITYDECISIONTREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_synchronisation, LAYOUT_ACTIVITYSYNCHRONISATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unit, LAYOUT_ACTIVITYUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_error, LAYOUT_FRAGMENTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_input, LAYOUT_FRAGMENTLISTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_by_msn, LAYOUT_FRAGMENTSEARCHBYMSN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_by_registration, LAYOUT_FRAGMENTSEARCHBYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary, LAYOUT_FRAGMENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_input, LAYOUT_FRAGMENTTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_input, LAYOUT_ITEMLISTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_error, LAYOUT_ITEMNOTEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_file_reference, LAYOUT_ITEMNOTEFILEREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_svg_figure, LAYOUT_ITEMNOTESVGFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_text, LAYOUT_ITEMNOTETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result_flag, LAYOUT_ITEMRESULTFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_summary, LAYOUT_ITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_synchronisation, LAYOUT_ITEMSYNCHRONISATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_input, LAYOUT_ITEMTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
  }

  /**
   * Returns the binding for a layout with a single root view, or null when layoutId is not one of
   * the 22 layouts in the table. It throws a RuntimeException when the root view has no tag, and
   * an IllegalArgumentException when the tag is not the exact string for that layout, for instance
   * a view tagged layout/item_title_0 passed with the id of item_summary.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id that was never put, so any unknown layout skips the
    // switch and reaches the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unrelated layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its one literal tag; any other value, including the same layout
      // name with a different suffix, reaches the throw for that case. Calling equals on the
      // literal rather than on the tag means a tag that is not a String just fails the match
      // instead of raising a cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDECISIONTREE: {
          // Example: R.layout.activity_decision_tree maps to 1 in the table, the view's tag must
          // equal layout/activity_decision_tree_0, and a new ActivityDecisionTreeBindingImpl is
          // built from the component and the view.
          if ("layout/activity_decision_tree_0".equals(tag)) {
            return new ActivityDecisionTreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_decision_tree is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNCHRONISATION: {
          if ("layout/activity_synchronisation_0".equals(tag)) {
            return new ActivitySynchronisationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_synchronisation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNIT: {
          if ("layout/activity_unit_0".equals(tag)) {
            return new ActivityUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERROR: {
          if ("layout/fragment_error_0".equals(tag)) {
            return new FragmentErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTINPUT: {
          if ("layout/fragment_list_input_0".equals(tag)) {
            return new FragmentListInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULT: {
          if ("layout/fragment_result_0".equals(tag)) {
            return new FragmentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHBYMSN: {
          if ("layout/fragment_search_by_msn_0".equals(tag)) {
            return new FragmentSearchByMsnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_by_msn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHBYREGISTRATION: {
          if ("layout/fragment_search_by_registration_0".equals(tag)) {
            return new FragmentSearchByRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_by_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMARY: {
          if ("layout/fragment_summary_0".equals(tag)) {
            return new FragmentSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTINPUT: {
          if ("layout/fragment_text_input_0".equals(tag)) {
            return new FragmentTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_input is invalid. Received: " + tag);
        }
        // The item layouts use the same check as the activity and fragment layouts; if the static
        // block and these cases ever disagree about a number, the real tag will not match the
        // literal here and the call fails with the IllegalArgumentException rather than building
        // the wrong binding.
        case  LAYOUT_ITEMLISTINPUT: {
          if ("layout/item_list_input_0".equals(tag)) {
            return new ItemListInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEERROR: {
          if ("layout/item_note_error_0".equals(tag)) {
            return new ItemNoteErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEFILEREFERENCE: {
          if ("layout/item_note_file_reference_0".equals(tag)) {
            return new ItemNoteFileReferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_file_reference is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTESVGFIGURE: {
          if ("layout/item_note_svg_figure_0".equals(tag)) {
            return new ItemNoteSvgFigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_svg_figure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTETEXT: {
          if ("layout/item_note_text_0".equals(tag)) {
            return new ItemNoteTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESULTFLAG: {
          if ("layout/item_result_flag_0".equals(tag)) {
            return new ItemResultFlagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_result_flag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUMMARY: {
          if ("layout/item_summary_0".equals(tag)) {
            return new ItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYNCHRONISATION: {
          if ("layout/item_synchronisation_0".equals(tag)) {
            return new ItemSynchronisationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_synchronisation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTINPUT: {
          if ("layout/item_text_input_0".equals(tag)) {
            return new ItemTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_input is invalid. Received: " + tag);
        }
        // Last case; with 22 table entries and 22 cases, every number the table can return has a
        // case that either returns or throws.
        case  LAYOUT_ITEMTITLE: {
          if ("layout/item_title_0".equals(tag)) {
            return new ItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from the table, since every known number is handled
    // above by a return or a throw.
    return null;
  }

  /**
   * Overload for layouts whose root is an array of views; a null or empty array gives null at
   * once, and for a known layout a missing tag on the first view throws as in the single-view
   * version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as layout/item_title_0 to R.layout.item_title; a null tag or one not in
   * InnerLayoutIdLookup gives 0, the same no-match value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is the first use of InnerLayoutIdLookup, so under Java class
    // initialisation its map is built only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key makes the map return null, which is turned into 0 here rather than unboxed, so
    // an unknown tag cannot raise a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id back into its property name, for example 6 into viewModel; an id with no entry
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: a single instance of the data binding library's
   * base adapters mapper, in a list sized for that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table in its own nested class, which is initialised on the first call
   * to convertBrIdToString rather than when the outer class loads; ids 0 to 6 here must stay in
   * step with the constants in BR.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 8 leaves one spare slot over the seven entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Each key equals the BR constant of the same name, for example item is 1 in both places, so
      // a changed id in BR has to be changed here too.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "errorItem");
      sKeys.put(3, "figureItem");
      sKeys.put(4, "fileReferenceItem");
      sKeys.put(5, "textItem");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Tag to R.layout id table for getLayoutId; each key is the same literal that the matching case
   * in getDataBinder expects, so a renamed tag has to change in both places to keep the two
   * directions consistent.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Twenty-two entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP, so getLayoutId and
      // getDataBinder cover the same set of layouts.
      sKeys.put("layout/activity_decision_tree_0", R.layout.activity_decision_tree);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_synchronisation_0", R.layout.activity_synchronisation);
      sKeys.put("layout/activity_unit_0", R.layout.activity_unit);
      sKeys.put("layout/fragment_error_0", R.layout.fragment_error);
      sKeys.put("layout/fragment_list_input_0", R.layout.fragment_list_input);
      sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
      sKeys.put("layout/fragment_result_0", R.layout.fragment_result);
      sKeys.put("layout/fragment_search_by_msn_0", R.layout.fragment_search_by_msn);
      sKeys.put("layout/fragment_search_by_registration_0", R.layout.fragment_search_by_registration);
      sKeys.put("layout/fragment_summary_0", R.layout.fragment_summary);
      sKeys.put("layout/fragment_text_input_0", R.layout.fragment_text_input);
      sKeys.put("layout/item_list_input_0", R.layout.item_list_input);
      sKeys.put("layout/item_note_error_0", R.layout.item_note_error);
      sKeys.put("layout/item_note_file_reference_0", R.layout.item_note_file_reference);
      sKeys.put("layout/item_note_svg_figure_0", R.layout.item_note_svg_figure);
      sKeys.put("layout/item_note_text_0", R.layout.item_note_text);
      sKeys.put("layout/item_result_flag_0", R.layout.item_result_flag);
      sKeys.put("layout/item_summary_0", R.layout.item_summary);
      sKeys.put("layout/item_synchronisation_0", R.layout.item_synchronisation);
      sKeys.put("layout/item_text_input_0", R.layout.item_text_input);
      sKeys.put("layout/item_title_0", R.layout.item_title);
    }
  }
}
